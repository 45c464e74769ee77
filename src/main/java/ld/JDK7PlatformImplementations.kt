/*
 * Forwards Kotlin's internal addSuppressed hook to Throwable.addSuppressed; the suppressions let
 * it subclass the internal class.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")

package ld

open class JDK7PlatformImplementations : kotlin.internal.PlatformImplementations() {

    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        cause.addSuppressed(exception)
    }
}
