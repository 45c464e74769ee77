/*
 * Fetches one client rep group by its id through Retrofit and emits it once as an RxJava Single.
 */
package com.wb.brainiac.api

import retrofit2.http.GET
import retrofit2.http.Path

import io.reactivex.Single

import com.wb.brainiac.model.ClientRepGroup

interface ClientRepGroupsApi {

    @GET("security/client-rep-group/{id}")
    fun getClientRepGroupById(@Path("id") pathId: Long): Single<ClientRepGroup>
}
