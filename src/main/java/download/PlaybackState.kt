/*
 * Holds mutable playback flags and positions for one item, read and written through paired getters
 * and setters.
 */
package download

class PlaybackState(
        private var active: Boolean = false,
        private var lastPositionSeconds: Int? = null,
    private var runtimeSeconds: Int? = null,
        private var anonymous: Boolean? = false,
    private var episode: String? = null

        ) {

    fun setRuntimeSeconds(runtime: Int?){
        runtimeSeconds = runtime
    }

    fun getRuntimeSeconds():Int?{
            return runtimeSeconds

    }

    fun setLastPositionSeconds(last:Int?){
        lastPositionSeconds = last
    }

    fun getLastPositionSeconds(): Int? {
        return lastPositionSeconds
    }

    fun setActive(active: Boolean){
        this.active = active
    }

    fun setAnonymous(anon:Boolean?){
        anonymous = anon
    }

    fun isActive():Boolean{
        return active
    }

    /**
     * A null anonymous flag counts as false, so this never throws despite the nullable field.
     */
    fun isAnonymous():Boolean{
        return anonymous!=null && anonymous!!
    }

    fun getEpisode(): String? {
        return episode
    }

    fun setEpisode(episodeNum:String?) {
       this.episode = episodeNum
    }
}
