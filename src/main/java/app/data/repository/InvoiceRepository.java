/*
 * Runs invoice DAO work on the disk IO executor through one lazily created instance. The two read
 * methods copy the query rows into a new list and pass it to InvoicesListener on the main-thread
 * executor. Delete and save are fire-and-forget, and whether a fetch issued right after them sees
 * the change depends on the disk executor's task order.
 */
package app.data.repository;

import app.core.AppExecutors;
import app.data.callback.InvoicesListener;
import app.data.dao.InvoiceDao;
import app.order.model.InvoiceEntity;

import java.util.ArrayList;
import java.util.List;

import tech.ralrofen.datamodule.aqsati.database.core.AppDatabase;

public class InvoiceRepository {
    private static InvoiceRepository INSTANCE;

    private InvoiceDao invoicesDao;


    private InvoiceRepository() {
        invoicesDao = AppDatabase.getInstance().getInvoicesDao();
    }


    /**
     * Creates the instance on first use and returns the same one after that, so every caller
     * shares one DAO.
     */
    public static InvoiceRepository getInstance() {
        if (INSTANCE == null)
            INSTANCE = new InvoiceRepository();

        return INSTANCE;
    }


    public void deleteInvoices() {
        Runnable runnable = () -> invoicesDao.deleteAllInvoices();
        AppExecutors.getInstance().getDiskIoExecutor().execute(runnable);
    }


    /**
     * The query runs on the disk thread. Only once its rows have been copied is
     * loadInvoicesLocally posted to the main thread with the filled list.
     */
    public void fetchAllInvoices(InvoicesListener listener) {
        List<InvoiceEntity> invoices = new ArrayList<>();

        Runnable runnable = () -> {
            invoices.addAll(invoicesDao.getAllInvoices());

            Runnable mainThreadRunnable = () -> listener.loadInvoicesLocally(invoices);
            AppExecutors.getInstance().getMainThreadExecutor().execute(mainThreadRunnable);
        };

        AppExecutors.getInstance().getDiskIoExecutor().execute(runnable);
    }


    /**
     * Same two-thread path as fetchAllInvoices, but the DAO filters by cardNumber. The listener
     * receives whatever rows match, copied into a new list.
     */
    public void fetchInvoicesByCard(String cardNumber, InvoicesListener listener) {
        List<InvoiceEntity> invoices = new ArrayList<>();

        Runnable runnable = () -> {
            invoices.addAll(invoicesDao.getInvoicesByCardNumber(cardNumber));

            Runnable mainThreadRunnable = () -> listener.loadInvoicesLocally(invoices);
            AppExecutors.getInstance().getMainThreadExecutor().execute(mainThreadRunnable);
        };

        AppExecutors.getInstance().getDiskIoExecutor().execute(runnable);
    }


    /**
     * Insertion happens later on the disk thread, using the list the caller passed in.
     */
    public void saveInvoices(List<InvoiceEntity> invoices) {
        Runnable runnable = () -> invoicesDao.insertInvoices(invoices);
        AppExecutors.getInstance().getDiskIoExecutor().execute(runnable);
    }
}
