/*
 * Shows a settings row of six city and phone-number pairs taken from string resources, with a
 * toggle that expands or collapses a further group of entries. The layout is set once at
 * construction. Each time the row is bound, onBindViewHolder attaches a view binding to the item
 * view, chooses an order for the six resource pairs from the stored country code, and wires the
 * toggle to dropDown, which keeps the group's visibility and the arrow's rotation in step.
 */
package com.wb.wbfyc.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.Group
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.wb.wbfyc.R
import com.wb.wbfyc.databinding.SettingsPhoneSupportBinding
import com.wb.wbfyc.preferences.FYCPreferences

class PhoneSupport @JvmOverloads constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int = 0) :
    Preference(context, attrs, defStyleAttr) {

    init {
        // Set in init so it is in place before the row is inflated;
        // SettingsPhoneSupportBinding.bind below expects this layout's views.
        layoutResource = R.layout.settings_phone_support
    }


    /**
     * The group's current visibility is the only toggle state. Visible becomes gone and the arrow
     * turns back to 0 degrees; gone or invisible becomes visible and the arrow turns to -180
     * degrees.
     */
    private fun dropDown(additionalGroup: Group, imgdropdwn: ImageView) {
        if (additionalGroup.visibility == View.VISIBLE) {
            additionalGroup.visibility = View.GONE
            imgdropdwn.animate().rotation(0f).start()
        } else {
            additionalGroup.visibility = View.VISIBLE
            imgdropdwn.animate().rotation(-180f).start()
        }    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        // A fresh binding is made on each bind because the item view can be recycled. All twelve
        // text fields are overwritten below, so no text from an earlier bind remains.
        val binding = SettingsPhoneSupportBinding.bind(holder.itemView)
        val preferences = FYCPreferences.from(context)
        // If FYCPreferences.from returns null, the safe call gives null and the else branch runs,
        // as it does for any code other than "UK", "CA" or "MX".
        when (preferences?.countryCode) {
            "UK" -> {
                // Every branch uses the same six resource pairs and changes only their order. City
                // and number in a slot always share a suffix, so each slot stays a matched pair.
                // Here the order is 6, 1, 2, 3, 4, 5.
                with(binding) {
                    city1.text = context.resources.getString(R.string.phone_city_uk6)
                    number1.text = context.resources.getString(R.string.phone_number_uk6)
                    city2.text = context.resources.getString(R.string.phone_city_uk1)
                    number2.text = context.resources.getString(R.string.phone_number_uk1)
                    city3.text = context.resources.getString(R.string.phone_city_uk2)
                    number3.text = context.resources.getString(R.string.phone_number_uk2)
                    city4.text = context.resources.getString(R.string.phone_city_uk3)
                    number4.text = context.resources.getString(R.string.phone_number_uk3)
                    city5.text = context.resources.getString(R.string.phone_city_uk4)
                    number5.text = context.resources.getString(R.string.phone_number_uk4)
                    city6.text = context.resources.getString(R.string.phone_city_uk5)
                    number6.text = context.resources.getString(R.string.phone_number_uk5)
                }
            }
            "CA" -> {
                // Order for "CA": 3, 4, 1, 2, 5, 6.
                with(binding) {
                    city1.text = context.resources.getString(R.string.phone_city_uk3)
                    number1.text = context.resources.getString(R.string.phone_number_uk3)
                    city2.text = context.resources.getString(R.string.phone_city_uk4)
                    number2.text = context.resources.getString(R.string.phone_number_uk4)
                    city3.text = context.resources.getString(R.string.phone_city_uk1)
                    number3.text = context.resources.getString(R.string.phone_number_uk1)
                    city4.text = context.resources.getString(R.string.phone_city_uk2)
                    number4.text = context.resources.getString(R.string.phone_number_uk2)
                    city5.text = context.resources.getString(R.string.phone_city_uk5)
                    number5.text = context.resources.getString(R.string.phone_number_uk5)
                    city6.text = context.resources.getString(R.string.phone_city_uk6)
                    number6.text = context.resources.getString(R.string.phone_number_uk6)
                }
            }
            "MX" -> {
                // Order for "MX": 5, 1, 2, 3, 4, 6.
                with(binding) {
                    city1.text = context.resources.getString(R.string.phone_city_uk5)
                    number1.text = context.resources.getString(R.string.phone_number_uk5)
                    city2.text = context.resources.getString(R.string.phone_city_uk1)
                    number2.text = context.resources.getString(R.string.phone_number_uk1)
                    city3.text = context.resources.getString(R.string.phone_city_uk2)
                    number3.text = context.resources.getString(R.string.phone_number_uk2)
                    city4.text = context.resources.getString(R.string.phone_city_uk3)
                    number4.text = context.resources.getString(R.string.phone_number_uk3)
                    city5.text = context.resources.getString(R.string.phone_city_uk4)
                    number5.text = context.resources.getString(R.string.phone_number_uk4)
                    city6.text = context.resources.getString(R.string.phone_city_uk6)
                    number6.text = context.resources.getString(R.string.phone_number_uk6)
                }
            }
            else -> {
                // Default order, 1 through 6.
                with(binding) {
                    city1.text = context.resources.getString(R.string.phone_city_uk1)
                    number1.text = context.resources.getString(R.string.phone_number_uk1)
                    city2.text = context.resources.getString(R.string.phone_city_uk2)
                    number2.text = context.resources.getString(R.string.phone_number_uk2)
                    city3.text = context.resources.getString(R.string.phone_city_uk3)
                    number3.text = context.resources.getString(R.string.phone_number_uk3)
                    city4.text = context.resources.getString(R.string.phone_city_uk4)
                    number4.text = context.resources.getString(R.string.phone_number_uk4)
                    city5.text = context.resources.getString(R.string.phone_city_uk5)
                    number5.text = context.resources.getString(R.string.phone_number_uk5)
                    city6.text = context.resources.getString(R.string.phone_city_uk6)
                    number6.text = context.resources.getString(R.string.phone_number_uk6)
                }
            }
        }

        // Turns off click handling on the row's root, so the row itself does not react to taps as
        // a whole.
        binding.root.isClickable = false

        // The listener captures this bind's binding, so it acts on the views currently bound. The
        // next bind replaces it.
        binding.additionalNumber.setOnClickListener {
            dropDown(binding.additionalGroup, binding.imgdropdwn)
        }
    }
}
