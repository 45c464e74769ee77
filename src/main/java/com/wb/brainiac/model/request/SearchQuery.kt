/*
 * Adds a one-argument searchWBTVDTitles to TitleWebApi. It unpacks a SearchQuery into the API's
 * long positional parameter list and returns the resulting p_2<SearchResults<BrowseTitle>>
 * unchanged, so callers can build one query object instead of passing every filter.
 */
package com.wb.brainiac.model.request

import P7.p_2

import com.wb.brainiac.api.TitleWebApi
import com.wb.brainiac.model.BrowseTitle
import com.wb.brainiac.model.SearchResults

/**
 * Passes all 44 query fields by position, so this order must match the member function's parameter
 * order exactly. The inner call resolves to that member, not back to this extension, because it
 * supplies 44 arguments. Nothing is checked or defaulted here, and every field value is forwarded
 * as it is.
 */
fun TitleWebApi.searchWBTVDTitles(searchQuery: SearchQuery): p_2<SearchResults<BrowseTitle>> =
    searchWBTVDTitles(
        searchQuery.mpmNumber,
        searchQuery.decade,
        searchQuery.year,
        searchQuery.title,
        searchQuery.startDateCreated,
        searchQuery.endDateCreated,
        searchQuery.timeFrame,
        searchQuery.startReleaseDate,
        searchQuery.endReleaseDate,
        searchQuery.operator,
        searchQuery.sortDirection,
        searchQuery.startDateUpdated,
        searchQuery.endDateUpdated,
        searchQuery.genre,
        searchQuery.genreOperator,
        searchQuery.genreNot,
        searchQuery.theme,
        searchQuery.themeOperator,
        searchQuery.country,
        searchQuery.startBoxOffice,
        searchQuery.endBoxOffice,
        searchQuery.language,
        searchQuery.languageOperator,
        searchQuery.talent,
        searchQuery.talentOperator,
        searchQuery.standardId,
        searchQuery.standardIdOperator,
        searchQuery.scripted,
        searchQuery.unscripted,
        searchQuery.screenerTitles,
        searchQuery.titleCatalog,
        searchQuery.new,
        searchQuery.returning,
        searchQuery.library,
        searchQuery.download,
        searchQuery.titleId,
        searchQuery.offset,
        searchQuery.size,
        searchQuery.category,
        searchQuery.sortFieldName,
        searchQuery.active,
        searchQuery.actionType,
        searchQuery.madeFor,
        searchQuery.subscriptionContentType
    )
