/*
 * Shows a themed message dialog with a title, a message, and one or two buttons. `Builder` packs
 * the texts, the cancel flag and an optional layout id into the fragment arguments, and `onCreate`
 * reads them back into fields. `onCreateDialog` then inflates the layout, fills it, and styles the
 * buttons differently for television devices, for apps whose package name contains "wbfyc", and
 * for the vertical layout. It wraps the result in an `AlertDialog`. The button callbacks are set
 * on the instance through `setLeftAction` and `setRightAction` and are never written to the
 * arguments. `show` drops duplicate or late calls.
 */
package com.wb.view

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Space
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toDrawable
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.google.android.material.button.MaterialButton
import com.wb.brainiac.R
import com.wb.extension.dpToPx
import com.wb.extension.isTelevision

class MessageDialog : DialogFragment() {
    /**
     * Layout resource id read from the "view" argument; null selects `R.layout.dialog_message`.
     */
    private var dialogLayout: Int? = null
    var title : String? = null
    var message: String? = null
    var firstText: String? = null
    var secondText : String? = null
    var onFirstClick: (() -> Unit)? = null
    var onSecondClick: (() -> Unit)? = null

    /**
     * Overwritten in `onCreate` from the arguments, which gives false when the fragment has no
     * arguments.
     */
    var canCancel: Boolean  = true


    /**
     * Evaluates to false when the fragment has no context yet.
     */
    private val isFycTheme: Boolean
        get() = context?.applicationContext?.packageName?.contains("wbfyc") ?: false

    private val isVerticalLayout : Boolean
        get() = dialogLayout != null && dialogLayout == R.layout.dialog_message_vertical

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set on the hosting activity before `super.onCreate`, and the cast requires
        // that the context is a `FragmentActivity`.
        val dialogStyle:Int = if(isFycTheme) R.style.FYCRoundedDialog else R.style.WBDRoundedDialog
        (context as FragmentActivity).setTheme(dialogStyle)

        arguments?.let {
            val viewKey = it.getInt("view")

            // `getInt` returns 0 for a missing key, so 0 means no custom layout and `dialogLayout`
            // stays null.
            if (viewKey != 0){
                dialogLayout = it.getInt("view")
            }
        }

        title  = arguments?.getString("title")
        message  = arguments?.getString("message")
        firstText  = arguments?.getString("firstText")
        secondText  = arguments?.getString("secondText")
        // `Builder.build` always writes "cancelable", so the false fallback applies only to
        // dialogs created without it.
        canCancel = arguments?.getBoolean("cancelable") ?: false
        super.onCreate(savedInstanceState)
    }

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = layoutInflater
        val outerLayout = dialogLayout ?: R.layout.dialog_message
        // Inflated without a parent because the view is attached later through
        // `AlertDialog.setView`, which is why the lint warning is suppressed.
        val rootView = inflater.inflate(outerLayout, null)

        val buttonSpace = rootView.findViewById<Space>(R.id.buttonSpace)

        val primaryTitle = rootView.findViewById<TextView>(R.id.title)
        // A null title hides the title view, while a null message is still assigned and leaves the
        // message text empty.
        if (title != null){
            primaryTitle.text = title
        }else{
            primaryTitle.visibility = View.GONE
        }
        if (isFycTheme){
            primaryTitle.typeface = ResourcesCompat.getFont(primaryTitle.context, R.font.proximanova_semibold)
        }

        val primaryMessage = rootView.findViewById<TextView>(R.id.message)
        primaryMessage.text = message
        if (isFycTheme){
            primaryMessage.typeface = ResourcesCompat.getFont(primaryMessage.context, R.font.proximanova_regular)
        }

        val primaryBtn = rootView.findViewById<MaterialButton>(R.id.firstButton)
        primaryBtn.text = firstText
        // The dialog is dismissed before the callback runs, so the callback starts with the dialog
        // already dismissing.
        primaryBtn.setOnClickListener {
            dismiss()
            onFirstClick?.invoke()
        }
        // Television devices get 40dp buttons with 4dp corners. On focus a button scales to 1.1
        // over 200ms and scales back to 1 when focus leaves.
        if (primaryBtn.context.isTelevision()) {
            val params = primaryBtn.layoutParams as ConstraintLayout.LayoutParams
            params.height = 40.dpToPx(requireContext())
            primaryBtn.layoutParams = params

            primaryBtn.cornerRadius = 4.dpToPx(requireContext())

            primaryBtn.rippleColor = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.light_full))
            primaryBtn.setOnFocusChangeListener { v, hasFocus ->
                v?.animate()?.scaleX(if (hasFocus) 1.1f else 1f)?.scaleY(if (hasFocus) 1.1f else 1f)?.setDuration(200)?.start()
                // For the first button, the text colour follows focus only in the vertical layout.
                if (isVerticalLayout) {
                    (v as? MaterialButton)?.let {
                        it.setTextColor(ContextCompat.getColor(requireContext(), if (hasFocus) R.color.dark_blue_full else R.color.light_full))
                    }
                }
            }
        } else if (isFycTheme){
            primaryBtn.rippleColor = ColorStateList.valueOf(ContextCompat.getColor(primaryBtn.context, R.color.whiteGrey))
            primaryBtn.cornerRadius = 5.dpToPx(primaryBtn.context)

            primaryBtn.typeface = ResourcesCompat.getFont(primaryBtn.context, R.font.proximanova_regular)
            primaryBtn.setTextColor(ContextCompat.getColor(primaryBtn.context, R.color.darkJungleGreen))
            primaryBtn.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(primaryBtn.context, R.color.goldenDark))

            if (isVerticalLayout){
                primaryBtn.strokeColor = ColorStateList.valueOf(Color.TRANSPARENT)
                primaryBtn.rippleColor = ColorStateList.valueOf(ContextCompat.getColor(primaryBtn.context, R.color.goldenDark))
                primaryBtn.backgroundTintList = ColorStateList.valueOf(Color.TRANSPARENT)
                primaryBtn.setTextColor(ContextCompat.getColor(primaryBtn.context, R.color.goldenDark))
                primaryBtn.typeface = ResourcesCompat.getFont(primaryBtn.context, R.font.proximanova_semibold)
            }
        }

        val secondaryBtn = rootView.findViewById<MaterialButton>(R.id.secondButton)
        // The second button and its spacer exist only when `secondText` is set, and otherwise both
        // are removed from the layout.
        if (secondText != null) {
            secondaryBtn.text = secondText
            secondaryBtn.setOnClickListener {
                dismiss()
                onSecondClick?.invoke()
            }

            if (secondaryBtn.context.isTelevision()){
                val params = secondaryBtn.layoutParams as ConstraintLayout.LayoutParams
                params.height = 40.dpToPx(requireContext())
                secondaryBtn.layoutParams = params

                secondaryBtn.cornerRadius = 4.dpToPx(requireContext())

                secondaryBtn.rippleColor = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.light_full))
                // Unlike the first button, the second button swaps its text colour on focus in
                // every layout.
                secondaryBtn.setOnFocusChangeListener { v, hasFocus ->
                    v?.animate()?.scaleX(if (hasFocus) 1.1f else 1f)?.scaleY(if (hasFocus) 1.1f else 1f)?.setDuration(200)?.start()
                    (v as? MaterialButton)?.let {
                        it.setTextColor(ContextCompat.getColor(requireContext(), if (hasFocus) R.color.dark_blue_full else R.color.light_full))
                    }
                }
            } else if (isFycTheme){
                secondaryBtn.rippleColor = ColorStateList.valueOf(ContextCompat.getColor(secondaryBtn.context, R.color.goldenDark))
                secondaryBtn.strokeColor = ColorStateList.valueOf(ContextCompat.getColor(secondaryBtn.context, R.color.goldenDark))
                secondaryBtn.cornerRadius = 5.dpToPx(secondaryBtn.context)

                secondaryBtn.typeface = ResourcesCompat.getFont(secondaryBtn.context, R.font.proximanova_regular)
                secondaryBtn.setTextColor(ContextCompat.getColor(secondaryBtn.context, android.R.color.white))

                if (isVerticalLayout){
                    secondaryBtn.strokeColor = ColorStateList.valueOf(Color.TRANSPARENT)
                    secondaryBtn.typeface = ResourcesCompat.getFont(secondaryBtn.context, R.font.proximanova_semibold)
                }
            }
        } else {
            buttonSpace.visibility = View.GONE
            secondaryBtn.visibility = View.GONE
        }

        val alertDialog = AlertDialog.Builder(requireContext()).create()
        // The transparent window background lets the inflated layout's own shape and corners show.
        alertDialog.window?.setBackgroundDrawable(Color.TRANSPARENT.toDrawable())
        // Set on the fragment rather than on the `AlertDialog`, so the `DialogFragment` applies
        // the flag to the dialog it shows.
        isCancelable = canCancel
        alertDialog.setView(rootView)
        return alertDialog
    }

    /**
     * Both setters return this so they can be chained after `Builder.build()`. "Left" maps to the
     * first button and "right" to the second.
     */
    fun setLeftAction(onFirstClick: () -> Unit):MessageDialog {
        this.onFirstClick = onFirstClick
        return this
    }

    fun setRightAction(onSecondClick: () -> Unit) : MessageDialog {
        this.onSecondClick = onSecondClick
        return this
    }

    override fun show(manager: FragmentManager, tag: String?) {

        // A second call with the same tag while a `MessageDialog` is already present is ignored.
        val fragmentWithTag: Fragment? = manager.findFragmentByTag(tag)
        if (fragmentWithTag != null && fragmentWithTag is MessageDialog) return

        // After the manager has saved its state, the call is dropped instead of committing the
        // transaction.
        if (!manager.isStateSaved) {
            super.show(manager, tag)
        }
    }

    /**
     * Each text has two forms: a `String` overload and an `Int` overload that resolves a string
     * resource through `context`.
     */
    data class Builder (
        var context: Context,
        var title: String ? = null,
        var message: String ? = null,
        var cancelable: Boolean = true,
        var view: Int ? = null,
        var leftText: String? = null,
        var rightText: String? = null,
    ){

        fun message(message:Int):Builder {
            this.message = context.getString(message)
            return this
        }

        fun title(title:Int): Builder{
            this.title = context.getString(title)
            return this
        }

        fun view(view:Int): Builder{
            this.view = view
            return this
        }

        fun message(message:String): Builder{
            this.message = message
            return this
        }

        fun cancelable(cancelable:Boolean): Builder {
            this.cancelable = cancelable
            return this
        }

        fun setCancelable(cancelable: Boolean): Builder = cancelable(cancelable)

        fun setLeftText(leftText: Int): Builder {
            this.leftText = context.getString(leftText)
            return this
        }

        fun setRightText(rightText: Int): Builder {
            this.rightText = context.getString(rightText)
            return this
        }

        fun title(title:String): Builder{
            this.title = title
            return this
        }

        fun leftText(leftText: String): Builder {
            this.leftText = leftText
            return this
        }

        fun rightText(rightText: String): Builder {
            this.rightText = rightText
            return this
        }

        /**
         * Title, message and the cancel flag are always written, even when null. The layout id and
         * button texts are added only when set, so a missing right text later hides the second
         * button.
         */
        fun build(): MessageDialog {
            val args = Bundle()
            args.putString("title", title)
            args.putString("message", message)
            args.putBoolean("cancelable", cancelable)
            view?.let {
                args.putInt("view", it)
            }
            leftText?.let {
                args.putString("firstText", it)
            }
            rightText?.let {
                args.putString("secondText", it)
            }

            val messageDialog = MessageDialog()
            messageDialog.arguments = args
            return messageDialog
        }
    }
}
