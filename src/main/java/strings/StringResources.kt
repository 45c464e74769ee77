/*
 * Exposes three string resource identifiers from R as properties of one object.
 */
package strings

import com.wb.wbfyc.R

object StringResources {
    val confirmTitle = R.string.confirmTitle
    val confirmMessage = R.string.confirmMessage
    val confirmButton = R.string.confirmButton
}
