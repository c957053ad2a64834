package app.thread;

import android.os.Process;

/**
 * Runnable qui exécute la tâche donnée avec la priorité de thread d'arrière-plan d'Android.
 * */
public final class PriorityRunnable implements Runnable {

    public final Runnable runnable;

    public PriorityRunnable(final Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        // Lowers the calling thread's own priority, which stays lowered after the wrapped task
        // returns.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        runnable.run();
    }
}
