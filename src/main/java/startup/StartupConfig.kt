package startup

/**
 * Holds the values the application hands over at start-up.
 */
object StartupConfig {
    var values: Array<String> = emptyArray()
        private set

    fun configure(values: Array<String>) {
        this.values = values
    }
}
