package app.util

internal open class LazyKt {
    /**
     * The factory never passes a lock, so each returned instance synchronizes on itself.
     */
    companion object {
        /**
         * Creates a new instance of the [Lazy] that uses the specified initialization function [initializer].
         *
         * The returned instance uses itself to synchronize on.
         *
         * If the initialization of a value throws an exception, it will attempt to reinitialize the value at
         * next access.
         */
        @JvmStatic
        public fun <T> lazy(initializer: () -> T): Lazy<T> = SynchronizedLazy(initializer)
    }
}
