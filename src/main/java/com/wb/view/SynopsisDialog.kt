/*
 * Shows a full-screen synopsis sheet with a header, date, runtime, title, HTML synopsis and a
 * talent list, with D-pad scrolling of the content. Construction creates a SynopsisPresenter and
 * stores it on the root view's tag. setup then fills the views and, for a positive title id, asks
 * the presenter to fetch talents. onLoadFinish hands those talents to the adapter.
 */
package com.wb.view

import android.app.AlertDialog
import android.content.Context
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.descendants
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import com.wb.brainiac.R
import com.wb.brainiac.databinding.SheetSynopsisBinding
import com.wb.brainiac.model.TitleTalent
import android.text.Html

/**
 * The dismiss lambda reads the presenter stored on the root view's tag in init, so it disposes the
 * presenter created in init.
 */
class SynopsisDialog(
    private val context: Context,
    private var presenter: SynopsisPresenter? = null,
    private val binding: SheetSynopsisBinding = SheetSynopsisBinding.inflate(LayoutInflater.from(context))
) : AbstractDialog(context, binding, { (binding.root.tag as? SynopsisPresenter)?.disposables?.dispose() }, R.style.TVAbstractDialogFull, object : AlertDialog(context, R.style.TVAbstractDialogFull) {

    // Returning false leaves the key unconsumed. If no NestedScrollView is found, every key gets
    // the default dialog handling.
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Find the scrollable content among the root's descendants
        val nestedScrollView = binding.root.descendants.firstOrNull { it is NestedScrollView } as? NestedScrollView ?: return super.onKeyDown(keyCode, event)

        return when (keyCode) {
            KeyEvent.KEYCODE_DPAD_UP -> {
                when {
                    // canScrollVertically(-1) is true while content remains above. Each press then
                    // scrolls 200 px over 500 ms and consumes the key.
                    nestedScrollView.canScrollVertically(-1) -> {
                        nestedScrollView.smoothScrollBy(0, -200, 500)
                        true
                    }
                    else -> {
                        // At the top, focus moves to the close button and the key is left
                        // unconsumed.
                        binding.closeButton.requestFocus()
                        false
                    }
                }
            }
            KeyEvent.KEYCODE_DPAD_DOWN -> {
                when {
                    nestedScrollView.canScrollVertically(1) -> {
                        nestedScrollView.smoothScrollBy(0, 200, 500)
                        // After the scroll starts, focus goes to the header. At the bottom, the
                        // key is not consumed.
                        binding.header.requestFocus()
                        true
                    }
                    else -> false
                }
            }
            else -> super.onKeyDown(keyCode, event)
        }
    }

}), SynopsisPresenter.SynopsisView {

    private val talentAdapter = SynopsisTalentAdapter()

    init {
        // This replaces any presenter that was passed to the constructor.
        this.presenter = SynopsisPresenter(this, context)
        binding.root.tag = this.presenter
    }

    override fun getBackgroundAlpha(): Int = 242

    // This is a colour resource id, not a resolved colour.
    override fun getSheetBackgroundColor(): Int = R.color.dark_quarter

    override fun onLoadStart() {}

    override fun onLoadFinish(talents: List<TitleTalent>) {
        talentAdapter.talents = talents
    }

    fun setup(
        date: String? = null,
        header: String?,
        runtime: String? = null,
        synopsis: String?,
        displayName: String? = null,
        titleId: Long = 0L
    ): SynopsisDialog {
        header?.let { binding.header.text = it }
        date?.let { binding.date.text = it }
        // A null value keeps the previous text, and both null and empty values hide the view. The
        // same applies to runtime, title and message, while the header is never hidden.
        binding.date.visibility = if (date?.isNotEmpty() == true) View.VISIBLE else View.GONE
        runtime?.let { binding.runtime.text = it }
        binding.runtime.visibility = if (runtime?.isNotEmpty() == true) View.VISIBLE else View.GONE
        displayName?.let { binding.title.text = it }
        binding.title.visibility = if (displayName?.isNotEmpty() == true) View.VISIBLE else View.GONE
        synopsis?.let { binding.message.text = Html.fromHtml(it) }
        binding.message.visibility = if (synopsis?.isNotEmpty() == true) View.VISIBLE else View.GONE

        // Set up recycler view
        with (binding.talentView) {
            adapter = talentAdapter
            // The list has no item animations and cannot scroll vertically by itself. Vertical
            // movement comes from the NestedScrollView that onKeyDown drives.
            itemAnimator = null
            layoutManager = object : LinearLayoutManager(binding.root.context) {
                override fun canScrollVertically(): Boolean = false
            }
        }
        binding.closeButton.setOnClickListener { dialog.dismiss() }
        // This is posted so that focus is requested after the view is laid out.
        binding.root.post { binding.header.requestFocus() }
        
        // The default titleId of 0 skips the fetch. Returning this allows chaining setup directly
        // after the constructor.
        if (titleId > 0) presenter?.fetchData(titleId)
        return this
    }

}
