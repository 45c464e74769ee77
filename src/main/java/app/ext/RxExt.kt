package app.ext

import cc.j_2
import gc.a_2
import gc.b_2
import java.util.concurrent.TimeUnit

fun b_2.addTo(compositeDisposable: a_2): b_2 {
    compositeDisposable.c(this)
    // The receiver is returned so the call can be chained.
    return this
}

/**
 * Debounces emissions by 300 ms on the computation scheduler
 */
fun <T> j_2<T>.debounceWithDelay(): j_2<T> =
    this.g(300, TimeUnit.MILLISECONDS, bd.a_2.a())
