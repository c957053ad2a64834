package app.db

import n.a_2
import java.util.ArrayDeque
import java.util.concurrent.Executor

/**
 * Runs the submitted tasks one after another on the given executor.
 */
class SerialExecutor(val executor: a_2) : Executor {
    val tasks = ArrayDeque<Runnable>()
    var active: Runnable? = null
    val lock: Any = Any()

    fun scheduleNext() {
        synchronized(lock) {
            val task = tasks.poll()
            // active becomes null once the queue is empty, which lets the next execute restart the
            // chain.
            active = task
            if (task != null) {
                executor.execute(task)
            }
        }
    }

    override fun execute(command: Runnable) {
        synchronized(lock) {
            // Each task is wrapped before queueing. The finally block starts the next queued task
            // even when this one throws, and the exception still propagates.
            tasks.offer(Runnable {
                try {
                    command.run()
                } finally {
                    scheduleNext()
                }
            })
            // A task only starts at once when nothing is active; otherwise it waits its turn.
            if (active == null) {
                scheduleNext()
            }
        }
    }
}
