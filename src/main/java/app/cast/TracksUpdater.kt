package app.cast

import com.google.android.gms.cast.MediaTrack
import com.google.android.gms.cast.tv.media.EditTracksInfoData
import com.google.android.gms.cast.tv.media.MediaCommandCallback
import com.google.android.gms.cast.tv.media.UserActionRequestData
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class TracksUpdater : MediaCommandCallback() {
    /**
     * Receives the track type and track list passed to onSelectTracks; null means none.
     */
    private var listener: ((Int, List<MediaTrack>) -> Unit)? = null
    override fun onEditTracksInfo(senderId: String?, requestData: EditTracksInfoData): Task<Void> {
        return super.onEditTracksInfo(senderId, requestData)
    }

    override fun onSelectTracks(senderId: String?, trackType: Int, tracks: MutableList<MediaTrack>): Task<Void> {
        return Tasks.call<Void> {
            // With no listener set, the call does nothing; the sender id is never used.
            this.listener?.let { it(trackType, tracks) }
            null
        }
    }

    override fun onUserAction(senderId: String?, userActionData: UserActionRequestData): Task<Void> {
        return super.onUserAction(senderId, userActionData)
    }

    fun setListener(listener: ((Int, List<MediaTrack>) -> Unit)?) {
        this.listener = listener
    }


}
