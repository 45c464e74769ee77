package res

import com.wb.wbfyc.R

object Layouts {
    val castLauncher = R.layout.activity_tv_launcher
}
