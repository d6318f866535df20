package tech.ralrofen.datamodule.aqsati.database.core;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.data.dao.InvoiceDao;
import app.data.dao.InvoiceItemDao;
import app.data.dao.MerchantDao;
import app.data.dao.OrderDao;
import app.payroll.labels.AppContext;

/**
 * Aqsati's own database: invoices, invoice items, the user's merchant info, orders and their
 * replies. The entities carry no Room annotations, so AppDatabase_Impl is written by hand.
 */
public abstract class AppDatabase extends RoomDatabase {
    /**
     * The database file name. Renaming it opens a new, empty file and leaves the old one behind.
     */
    private static final String DATABASE_NAME = "aqsati.db";

    /**
     * Volatile so the unlocked null check never sees a half-built instance.
     */
    private static volatile AppDatabase mInstance;
    private static final Object LOCK = new Object();

    public static AppDatabase getInstance() {
        if (mInstance == null) {
            synchronized (LOCK) {
                if (mInstance == null) {
                    // Room.databaseBuilder loads AppDatabase_Impl by name, so that class must stay
                    // in this package with this name.
                    mInstance = Room.databaseBuilder(AppContext.getContext(), AppDatabase.class, DATABASE_NAME).build();
                }
            }
        }
        return mInstance;
    }

    public abstract InvoiceDao getInvoicesDao();
    public abstract InvoiceItemDao getBillsDao();
    public abstract MerchantDao getMerchantsDao();
    public abstract OrderDao getOrdersDao();
}
