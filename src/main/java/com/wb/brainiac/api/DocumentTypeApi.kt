/*
 * Reads the document-type lookup through Retrofit, either as a page of types chosen by offset and
 * size or as one type by its id. A null bound is left out of the query.
 */
package com.wb.brainiac.api

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

import io.reactivex.Single

import com.wb.brainiac.model.DocumentType

interface DocumentTypeApi {

    @GET("lookup/document-type")
    fun getAllDocumentTypes(
        @Query("offset") Offset: Int?,
        @Query("size") Size: Int?
    ): Single<List<DocumentType>>

    @GET("lookup/document-type/{documentTypeId}")
    fun getDocumentTypeByDocumentTypeId(
        @Path("documentTypeId") LookupDocumentTypeId: Long
    ): Single<DocumentType>
}
