/*
 * Reads document metadata by id, optionally tied to an order number, and downloads a document's
 * file content, both as RxJava Singles built by Retrofit.
 */
package com.wb.brainiac.api

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

import io.reactivex.Single

import com.wb.brainiac.model.Document
import com.wb.brainiac.model.ModelByte

interface DocumentApi {

    /**
     * Retrofit omits a null order number from the query string.
     */
    @GET("asset/document/{documentId}")
    fun getDocumentByDocumentId(
        @Path("documentId") DocumentId: Long,
        @Query("order-number") OrderNumber: Long?
    ): Single<Document>

    /**
     * Download Document
    */
    @GET("asset/document/{documentId}/file")
    fun downloadFile2(
        @Path("documentId") DocumentId: Long
    ):Single<List<ModelByte>>
}
