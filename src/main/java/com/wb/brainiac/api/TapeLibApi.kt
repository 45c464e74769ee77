/*
 * Looks up tape library records matching one caller-supplied value through a GET returning an
 * RxJava Single.
 */
package com.wb.brainiac.api

import io.reactivex.Single
import com.wb.brainiac.model.TapeLib
import retrofit2.http.GET
import retrofit2.http.Query

interface TapeLibApi {
    @GET("asset/video/tapelib")
    fun findTapeLib(@Query("value") value: String): Single<List<TapeLib>>
}
