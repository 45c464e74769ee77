/*
 * Keeps results without a success wrapper. A success is the raw value, and a failure is a Failure
 * holding the exception. The helpers tell the two apart only by checking for the Failure type.
 */
package app.util

import java.io.Serializable

/**
 * Helpers for result values, which hold either the value itself or a [Failure].
 */
public class Result<out T> : Serializable {
    public class Failure(@JvmField val exception: Throwable) : Serializable {
        override fun equals(other: Any?): Boolean = other is Failure && exception == other.exception
        override fun hashCode(): Int = exception.hashCode()
        override fun toString(): String = "Failure($exception)"
    }

    companion object {
        @JvmStatic
        fun <T> success(value: T): Any? = value

        /**
         * null and any other value that is not a Failure count as success.
         */
        @JvmStatic
        fun isSuccess(result: Any?): Boolean = result !is Failure

        @JvmStatic
        fun isFailure(result: Any?): Boolean = result is Failure

        @JvmStatic
        public fun exceptionOrNull(result: Any?): Throwable? {
            return when (result) {
                is Failure -> result.exception
                else -> null
            }
        }
    }

}
