/*
 * Lists four home screen content cases, one meaning no content and no default.
 */
package com.wb.brainiac.model.v2

enum class HomeScreenContentType {
    HOME_SCREEN_PUBLISH_LIST,
    SINGLE_TITLE,
    MULTIPLE_TITLES,
    NO_CONTENT_NO_DEFAULT
}
