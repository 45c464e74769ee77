/*
 * Exposes one string resource identifier from R as a property of a shared object.
 */
package shared

import com.wb.wbfyc.R

object Strings {
    val missingArticleContent = R.string.missingArticleContent
}
