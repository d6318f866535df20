/*
 * Runs invoice item DAO work on the disk IO executor through one lazily created instance. Reads
 * deliver their rows on the main-thread executor through InvoiceItemsListener. Delete and save
 * return at once and signal nothing when done, so whether a later fetch sees their effect depends
 * on how the disk executor orders tasks.
 */
package app.data.repository;

import app.core.AppExecutors;
import app.data.callback.InvoiceItemsListener;
import app.data.dao.InvoiceItemDao;
import app.order.model.InvoiceItem;

import java.util.ArrayList;
import java.util.List;

import tech.ralrofen.datamodule.aqsati.database.core.AppDatabase;

public class InvoiceItemRepository {
    private static InvoiceItemRepository INSTANCE;

    private InvoiceItemDao invoiceItemsDao;


    private InvoiceItemRepository() {
        // The item DAO is obtained from getBillsDao on the shared database.
        invoiceItemsDao = AppDatabase.getInstance().getBillsDao();
    }


    /**
     * The first call builds the instance, and every later call returns that same object and its
     * DAO.
     */
    public static InvoiceItemRepository getInstance() {
        if (INSTANCE == null)
            INSTANCE = new InvoiceItemRepository();

        return INSTANCE;
    }


    public void deleteInvoiceItems() {
        Runnable runnable = () -> invoiceItemsDao.deleteAllItems();
        AppExecutors.getInstance().getDiskIoExecutor().execute(runnable);
    }


    /**
     * The disk thread copies the DAO rows for groupId into a new list and then posts the listener
     * call to the main thread. The listener therefore runs only after the query has finished, and
     * never on the disk thread.
     */
    public void fetchInvoiceItems(String groupId, InvoiceItemsListener listener) {
        List<InvoiceItem> items = new ArrayList<>();

        Runnable runnable = () -> {
            items.addAll(invoiceItemsDao.getItemsByGroup(groupId));

            Runnable mainThreadRunnable = () -> listener.loadInvoiceItemsLocally(items);
            AppExecutors.getInstance().getMainThreadExecutor().execute(mainThreadRunnable);
        };

        AppExecutors.getInstance().getDiskIoExecutor().execute(runnable);
    }


    /**
     * The caller's list is handed to the DAO later on the disk thread, so changing it after this
     * call can change what gets inserted.
     */
    public void saveInvoiceItems(List<InvoiceItem> invoiceItems) {
        Runnable runnable = () -> invoiceItemsDao.insertItems(invoiceItems);
        AppExecutors.getInstance().getDiskIoExecutor().execute(runnable);
    }

}
