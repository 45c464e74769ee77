/*
 * Retrofit endpoints for one event by id and for that event's titles, each delivered as an RxJava
 * Single.
 */
package com.wb.brainiac.api

import com.wb.brainiac.model.Event
import com.wb.brainiac.model.EventTitle
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path

interface EventApi {

    @GET("event/{eventId}")
    fun getEvent(@Path("eventId") eventId: Int): Single<Event>

    @GET("event/{eventId}/title")
    fun getEventTitles(@Path("eventId") eventId: Int): Single<List<EventTitle>>
}
