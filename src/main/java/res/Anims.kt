/*
 * Exposes the fade-in animation resource identifier from R as a named property.
 */
package res

import com.wb.wbfyc.R

object Anims {
    val fadeIn = R.anim.fade_in
}
