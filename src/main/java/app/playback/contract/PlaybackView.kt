/*
 * Playback view contract that also supplies a Context; getCurrentProgress may return null.
 */
package app.playback.contract

import mfa.MfaAuthenticator

interface PlaybackView : MvpContextProvider {
    fun onPlay()
    fun onErrorLoading(throwable: Throwable)
    fun getCurrentProgress(): Double?
    fun onCheckAutoPlay()
    fun onToolbarTitle(title: String)
    fun onMfaEvent(mfaState: MfaAuthenticator.MfaState)
}
