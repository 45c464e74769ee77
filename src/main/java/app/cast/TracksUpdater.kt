package app.cast

import com.google.android.gms.cast.MediaTrack
import com.google.android.gms.cast.tv.media.EditTracksInfoData
import com.google.android.gms.cast.tv.media.MediaCommandCallback
import com.google.android.gms.cast.tv.media.UserActionRequestData
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class TracksUpdater : MediaCommandCallback() {
    /**
     * Receives the int and track list passed to l; null means none.
     */
    private var listener: ((Int, List<MediaTrack>) -> Unit)? = null
    override fun onEditTracksInfo(string: String?, requestData: EditTracksInfoData): Task<Void> {
        return super.onEditTracksInfo(string, requestData)
    }

    override fun onSelectTracks(string: String?, i: Int, list: MutableList<MediaTrack>): Task<Void> {
        return Tasks.call<Void> {
            // With no listener set, the call does nothing; the string argument is never used.
            this.listener?.let { it(i, list) }
            null
        }
    }

    override fun onUserAction(string: String?, userActionData: UserActionRequestData): Task<Void> {
        return super.onUserAction(string, userActionData)
    }

    fun setListener(listener: ((Int, List<MediaTrack>) -> Unit)?) {
        this.listener = listener
    }


}
