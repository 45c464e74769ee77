/*
 * Reads every Watch Next program from the TV provider and can delete them all one by one.
 */
package com.wb.wbfyc.utils

import android.annotation.SuppressLint
import android.content.Context
import androidx.tvprovider.media.tv.TvContractCompat
import androidx.tvprovider.media.tv.WatchNextProgram
import timber.log.Timber

/**
 * Reads and clears the Watch Next programs shown on the Android TV home screen
 */
class TvLauncherUtils private constructor() {
    companion object {
        /**
         * Queries all rows and columns of the Watch Next table and converts each row into a
         * WatchNextProgram.
         */
        fun getWatchNextPrograms(context: Context): List<WatchNextProgram> {
            val programs = ArrayList<WatchNextProgram>()
            try {
                val cursor = context.contentResolver.query(
                    TvContractCompat.WatchNextPrograms.CONTENT_URI,
                    null,
                    null,
                    null,
                    null
                )

                // A null or empty cursor yields an empty list.
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        val program = WatchNextProgram.fromCursor(cursor)
                        programs.add(program)
                    } while (cursor.moveToNext())
                }

                cursor?.close()
            } catch (iae: IllegalArgumentException) {
                // An IllegalArgumentException is logged, and the programs read so far are
                // returned.
                Timber.e(iae, "Error in getWatchNextPrograms() function")
            }
            return programs
        }

        /**
         * The companion lock stops two removal passes from running at once.
         */
        @SuppressLint("RestrictedApi")
        @Synchronized
        fun removeWatchNextItems(
            context: Context
        ): Boolean {
            return try {
                val programs = getWatchNextPrograms(context)
                for (program in programs) {
                    // Each program is deleted through its own URI built from its id.
                    context.contentResolver.delete(
                        TvContractCompat.buildWatchNextProgramUri(program.id),
                        null, null
                    )
                }
                // This returns true even when there was nothing to delete; any exception returns
                // false, and deletions already done stay in place.
                true
            } catch (exception: Exception) {
                false
            }
        }
    }
}
