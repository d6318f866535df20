/*
 * Lazily builds one shared pair of executors: one hands runnables to the Android main looper, the
 * other is a single background thread for disk work. Callers fetch the instance with getInstance
 * and pick an executor; the disk executor has one thread, so its tasks run one at a time in
 * submission order.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AppExecutors {

    private static AppExecutors mInstance;
    private static final Object LOCK = new Object();

    private final Executor mainThread;
    private final Executor diskIO;

    private AppExecutors(Executor mainThread, Executor diskIO) {
        this.mainThread = mainThread;
        this.diskIO = diskIO;
    }

    public static AppExecutors getInstance() {
        if (mInstance == null) {
            synchronized (LOCK) {
                if (mInstance == null) {
                    mInstance = new AppExecutors(new MainThreadExecutor(), Executors.newSingleThreadExecutor());
                }
            }
        }
        return mInstance;
    }

    public Executor getDiskIoExecutor() {
        return diskIO;
    }

    public Executor getMainThreadExecutor() {
        return mainThread;
    }

    private static class MainThreadExecutor implements Executor {

        /**
         * Bound to the main looper, so posted runnables run on the UI thread whichever thread
         * calls execute.
         */
        private final Handler mThreadHandler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable runnable) {
            mThreadHandler.post(runnable);
        }
    }
}
