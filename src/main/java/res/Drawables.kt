package res

import com.wb.wbfyc.R

object Drawables {
    val logo = R.drawable.im_logo_medium
}
