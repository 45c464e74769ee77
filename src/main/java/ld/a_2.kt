package ld

open class a_2 : kd.a_2() {

    /**
     * Attaches exception to cause as a suppressed exception, leaving cause thrown.
     */
    override fun a(cause: Throwable, exception: Throwable) {
        cause.addSuppressed(exception)
    }
}
