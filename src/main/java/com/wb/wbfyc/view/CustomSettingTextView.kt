/*
 * A Preference that renders with custom_textview_settings, set in init at construction; attrs must
 * be non-null.
 */
package com.wb.wbfyc.view

import android.content.Context
import android.util.AttributeSet
import androidx.preference.Preference
import com.wb.wbfyc.R

class CustomSettingTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int = 0)  : Preference(context, attrs, defStyleAttr) {

    init {
        layoutResource =  R.layout.custom_textview_settings
    }
}
