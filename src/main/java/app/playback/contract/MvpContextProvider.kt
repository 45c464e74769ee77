/*
 * Gives access to a Context, which may be null.
 */
package app.playback.contract

import android.content.Context

interface MvpContextProvider {
    fun getMvpContext(): Context?
}
