package app.cast

class VttTracks : y5.a_2() {
    companion object {
        /**
         * A computed getter; every read returns the literal text/vtt.
         */
        val vttMimeType: String
            get() = "text/vtt"
    }

}
