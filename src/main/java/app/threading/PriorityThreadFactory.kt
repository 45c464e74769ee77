/*
 * Creates named daemon threads that first set their own Android priority and then run the task.
 * Thread names end in a per-factory counter starting at 1.
 */
package app.threading

import android.os.Process
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

class PriorityThreadFactory(private val prefix: String, private val priority: Int) : ThreadFactory {
    private val threadCounter = AtomicInteger()

    override fun newThread(runnable: Runnable?) = Thread({ runWithPriority(runnable) },
            "$prefix ${threadCounter.incrementAndGet()}").apply { isDaemon = true }

    private fun runWithPriority(runnable: Runnable?) {
        // This runs on the new thread, so the priority applies to that thread and not to the
        // caller.
        Process.setThreadPriority(priority)
        runnable?.run()
    }
}
