/*
 * A Timber tree that formats each log call as one text line and stores it in a buffer shared by
 * all instances, which dumpLog joins with newlines.
 */
package com.wb.logger

import android.util.Log
import timber.log.Timber

/**
 * Keeps the latest log lines in memory, so that a support ticket can carry them.
 */
class InMemoryTree : Timber.Tree() {

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // A priority missing from the map prints as its number, and a throwable adds its stack
        // trace.
        val line = "${levels[priority] ?: priority} ${tag ?: ""}: $message" + (t?.let { "\n" + Log.getStackTraceString(it) } ?: "")
        synchronized(lines) {
            lines.addLast(line)
            // The 501st line evicts the oldest, which caps the buffer at 500.
            if (lines.size > MAX_LINES) lines.removeFirst()
        }
    }

    companion object {
        private const val MAX_LINES = 500
        private val lines = ArrayDeque<String>()
        private val levels = mapOf(Log.VERBOSE to "V", Log.DEBUG to "D", Log.INFO to "I", Log.WARN to "W", Log.ERROR to "E", Log.ASSERT to "A")

        fun dumpLog(): String = synchronized(lines) { lines.joinToString("\n") }
    }
}
