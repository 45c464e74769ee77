/*
 * Shows a bottom sheet with a title's header, date, runtime, display name, HTML synopsis and a
 * talent list. newInstance stores every value in the arguments Bundle, and lazy fields read them
 * back on first use. onCreateView fills the views and hides any whose text is null or empty.
 * onViewCreated starts the presenter's talent fetch when the title id is positive, and
 * onLoadFinish passes the result to the adapter. onDestroyView clears the presenter's
 * subscriptions, so a late result cannot reach a destroyed view.
 */
package com.wb.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.wb.brainiac.databinding.SheetSynopsisBinding
import com.wb.brainiac.model.TitleTalent
import android.text.Html
import android.text.method.LinkMovementMethod
import androidx.viewbinding.ViewBinding
import timber.log.Timber

class SynopsisSheet() : AbstractBottomSheet(), SynopsisPresenter.SynopsisView {

  @Suppress("UNUSED_PARAMETER")
  constructor(context: Context) : this()

  private val presenter by lazy { SynopsisPresenter(this, requireContext()) }

  private val talentAdapter = SynopsisTalentAdapter()

  private val date: String? by lazy { arguments?.getString(DATE) }
  private val header: String? by lazy { arguments?.getString(HEADER) }
  private val runtime: String? by lazy { arguments?.getString(RUNTIME) }
  private val synopsis: String? by lazy { arguments?.getString(SYNOPSIS) }
  /**
   * getLong returns 0 for a missing key, and the elvis covers missing arguments, so 0 means "no
   * title".
   */
  private val titleId: Long by lazy { arguments?.getLong(TITLE_ID) ?: 0L }
  private val displayName: String? by lazy { arguments?.getString(DISPLAY_NAME) }

  /**
   * The !! throws while _binding is null, so onCreateView reads this only after calling
   * super.onCreateView.
   */
  private val sheetBinding get() = _binding!! as SheetSynopsisBinding

  override val backgroundAlpha: Int
    get() = 230

  override fun getBinding(): ViewBinding = SheetSynopsisBinding.inflate(LayoutInflater.from(requireContext()))

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    super.onCreateView(inflater, container, savedInstanceState)

    // Inside apply, header, date and runtime resolve to binding views, so the sheet's strings need
    // this@SynopsisSheet. displayName and synopsis have no such clash.
    sheetBinding.apply {
      this@SynopsisSheet.header?.let { header.text = it }

      this@SynopsisSheet.date?.let { date.text = it }
      // isNullOrEmpty hides both cases. For example, an empty date still sets the text to "" but
      // is GONE.
      date.visibility = if (this@SynopsisSheet.date.isNullOrEmpty()) View.GONE else View.VISIBLE

      this@SynopsisSheet.runtime?.let { runtime.text = it }
      runtime.visibility = if (this@SynopsisSheet.runtime.isNullOrEmpty()) View.GONE else View.VISIBLE

      displayName?.let { title.text = it }
      title.visibility = if (displayName.isNullOrEmpty()) View.GONE else View.VISIBLE

      // fromHtml renders the synopsis markup, and LinkMovementMethod makes its links respond to
      // taps.
      synopsis?.let {
        message.movementMethod = LinkMovementMethod.getInstance()
        message.text = Html.fromHtml(it)
      }
      message.visibility = if (synopsis.isNullOrEmpty()) View.GONE else View.VISIBLE

      talentView.apply {
        adapter = talentAdapter
        // With no item animator, swapping placeholder rows for talent rows applies without change
        // animations.
        itemAnimator = null
        // This layout manager refuses vertical scrolling, so the talent list never scrolls on its
        // own.
        layoutManager = object : LinearLayoutManager(root.context) {
          override fun canScrollVertically() = false
        }
      }

      closeButton.setOnClickListener { dismiss() }
    }

    return sheetBinding.root
  }

  override fun onDestroyView() {
    // clear, unlike dispose, leaves the composite usable, so a fetch from a recreated view can
    // still be added and later cleared.
    presenter.disposables.clear()

    super.onDestroyView()
  }

  override fun onLoadFinish(talents: List<TitleTalent>) {
    // The assignment fires the adapter's observable delegate, which rebuilds and submits its rows.
    talentAdapter.talents = talents
  }

  override fun onLoadStart() {
    // No-op
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Negative ids are skipped too, not just the default 0.
    if (titleId > 0L) {
      presenter.fetchData(titleId)
    } else {
      Timber.i("No titleId provided for fetching talent")
    }
  }

  companion object {
    private const val DATE = "date"
    private const val HEADER = "header"
    private const val RUNTIME = "runtime"
    private const val SYNOPSIS = "synopsis"
    private const val TITLE_ID = "titleId"
    private const val DISPLAY_NAME = "displayName"

    /**
     * The context is not kept: the presenter takes the sheet's own context once attached. The
     * other values are read back through arguments, so a recreated sheet shows them too.
     */
    fun newInstance(
      context: Context,
      header: String?,
      runtime: String? = null,
      synopsis: String?,
      displayName: String? = null,
      titleId: Long = 0L,
      date: String? = null
    ) = SynopsisSheet(context).apply {
      arguments = Bundle().apply {
        putString(DATE, date)
        putString(HEADER, header)
        // Always written, so an omitted titleId stores 0 and no fetch happens.
        putLong(TITLE_ID, titleId)
        putString(RUNTIME, runtime)
        putString(SYNOPSIS, synopsis)
        putString(DISPLAY_NAME, displayName)
      }
    }
  }
}
