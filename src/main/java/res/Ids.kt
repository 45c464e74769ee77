package res

import com.wb.wbfyc.R

object Ids {
    val logoView = R.id.logo
}
