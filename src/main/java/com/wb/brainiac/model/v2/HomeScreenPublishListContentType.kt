/*
 * Names the kinds of content a home screen publish response carries.
 */
package com.wb.brainiac.model.v2

enum class HomeScreenPublishListContentType {
    HOME_SCREEN_PUBLISH_LIST,
    SINGLE_TITLE,
    MULTIPLE_TITLES,
    MUILTIPLE_TITLES,
    NO_CONTENT_NO_DEFAULT
}
