/*
 * Runs merchant DAO work on the disk IO executor through one lazily created instance. Reads copy
 * the rows into a new list and hand it to MerchantsListener on the main-thread executor. Delete
 * and save return at once without any completion callback.
 */
package app.data.repository;

import app.core.AppExecutors;
import app.data.callback.MerchantsListener;
import app.data.dao.MerchantDao;
import app.order.model.Merchant;

import java.util.ArrayList;
import java.util.List;

import tech.ralrofen.datamodule.aqsati.database.core.AppDatabase;

public class MerchantRepository {
    private static MerchantRepository INSTANCE;

    private MerchantDao merchantsDao;


    private MerchantRepository() {
        merchantsDao = AppDatabase.getInstance().getMerchantsDao();
    }


    /**
     * Builds the instance on the first call; later calls reuse it and its DAO.
     */
    public static MerchantRepository getInstance() {
        if (INSTANCE == null)
            INSTANCE = new MerchantRepository();

        return INSTANCE;
    }



    public void deleteMerchants() {
        Runnable runnable = () -> merchantsDao.deleteAllMerchants();
        AppExecutors.getInstance().getDiskIoExecutor().execute(runnable);
    }


    /**
     * Loads every merchant on the disk thread, then posts the listener call with the copied list
     * to the main thread, so the callback runs only after the read finishes.
     */
    public void fetchMerchants(MerchantsListener listener) {
        List<Merchant> merchants = new ArrayList<>();

        Runnable runnable = () -> {
            merchants.addAll(merchantsDao.getAllMerchants());

            Runnable mainThreadRunnable = () -> listener.loadMerchantsLocally(merchants);
            AppExecutors.getInstance().getMainThreadExecutor().execute(mainThreadRunnable);
        };

        AppExecutors.getInstance().getDiskIoExecutor().execute(runnable);
    }


    /**
     * The DAO insert runs later on the disk thread, using the list object the caller passed in.
     */
    public void saveMerchants(List<Merchant> merchants) {
        Runnable runnable = () -> merchantsDao.insertMerchants(merchants);
        AppExecutors.getInstance().getDiskIoExecutor().execute(runnable);
    }

}
