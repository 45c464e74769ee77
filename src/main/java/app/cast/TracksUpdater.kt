package app.cast

import com.google.android.gms.cast.MediaTrack
import com.google.android.gms.cast.tv.media.d_2
import com.google.android.gms.cast.tv.media.n_2
import com.google.android.gms.cast.tv.media.s_2
import y6.e_2
import y6.h_2

class TracksUpdater : d_2() {
    /**
     * Receives the int and track list passed to l; null means none.
     */
    private var listener: ((Int, List<MediaTrack>) -> Unit)? = null
    override fun j(string: String?, requestData: n_2): e_2<Void> {
        return super.j(string, requestData)
    }

    override fun l(string: String?, i: Int, list: MutableList<MediaTrack>): e_2<Void> {
        return h_2.a<Void> {
            // With no listener set, the call does nothing; the string argument is never used.
            this.listener?.let { it(i, list) }
            null
        }
    }

    override fun r(string: String?, userActionData: s_2): e_2<Void> {
        return super.r(string, userActionData)
    }

    fun setListener(listener: ((Int, List<MediaTrack>) -> Unit)?) {
        this.listener = listener
    }


}
