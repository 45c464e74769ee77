/*
 * Shows a bottom sheet with a titled list, marks the current selection, and reports a tap on any
 * other entry through a text or resource-id callback before closing. newInstance stores title,
 * selection and items in the fragment arguments, and the lazy fields read them back. The click
 * callbacks are plain fields set by chaining onItemClick and onResItemClick, so a recreated sheet
 * has only the empty defaults. super.onCreateView must run first, because it fills the _binding
 * that sheetBinding casts.
 */
package com.wb.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.viewbinding.ViewBinding
import com.wb.brainiac.databinding.SheetListSelectionBinding
import java.util.Objects

class ListSelectionSheet : AbstractBottomSheet() {

    private val title: String? by lazy { arguments?.getString(SHEET_TITLE) }
    private val selected: String? by lazy { arguments?.getString(SELECTED_KEY) }
    /**
     * getInt returns 0 for a missing key, and any value that is not positive means there is no
     * resource selection.
     */
    private val selectedRes: Int by lazy { arguments?.getInt(SELECTED_RES_KEY) ?: 0 }
    private val items: List<ListSheetItem> by lazy {
        arguments?.getParcelableArrayList(SHEET_ITEMS) ?: emptyList()
    }

    private var onItemClick: (String) -> Unit = {}
    private var onResItemClick: (Int) -> Unit = {}

    override fun getBinding(): ViewBinding = SheetListSelectionBinding.inflate(LayoutInflater.from(requireContext()))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // A text selection wins over a resource one: with selected "A" and a nonzero selectedRes,
        // the result is Text("A").
        val selectedItem = when {
            !selected.isNullOrEmpty() -> ListOption.Text(Objects.requireNonNull(selected))
            selectedRes > 0 -> ListOption.Res(selectedRes)
            else -> null
        }

        sheetBinding().apply {
            val listAdapter = ListSheetAdapter(selectedItem) { item ->
                when(item) {
                    // Data-class equality matches the current selection, so tapping it calls
                    // neither callback but still dismisses the sheet.
                    selectedItem -> Unit
                    is ListOption.Text -> this@ListSelectionSheet.onItemClick.invoke(item.text)
                    is ListOption.Res -> this@ListSelectionSheet.onResItemClick.invoke(item.resId)
                }
                // dismissAllowingStateLoss does not throw if the fragment's state has already been
                // saved.
                dismissAllowingStateLoss()
            }

            sheetTitle.text = title
            itemList.apply {
                adapter = listAdapter
                itemAnimator = null
            }
            listAdapter.submitList(items)
        }

        return sheetBinding().root
    }

    /**
     * The cast is valid only between onCreateView and onDestroyView; outside that window the !!
     * throws.
     */
    private fun sheetBinding(): SheetListSelectionBinding = _binding!! as SheetListSelectionBinding

    fun onItemClick(itemClick: (String) -> Unit): ListSelectionSheet =
        this.apply {
            this@ListSelectionSheet.onItemClick = itemClick
        }

    fun onResItemClick(itemClick: (Int) -> Unit): ListSelectionSheet =
        this.apply {
            this@ListSelectionSheet.onResItemClick = itemClick
        }

    companion object {
        fun newInstance(
            title: String,
            items: List<ListSheetItem>,
            selected: String? = null,
            @StringRes selectedRes: Int? = null
        ): ListSelectionSheet =
            ListSelectionSheet().apply {
                arguments = Bundle().apply {
                    putString(SHEET_TITLE, title)
                    putString(SELECTED_KEY, selected)
                    // A null selectedRes is stored as 0, which the lazy getter reads as no
                    // selection.
                    putInt(SELECTED_RES_KEY, selectedRes ?: 0)
                    putParcelableArrayList(SHEET_ITEMS, ArrayList(items))
                }
            }

        private const val SHEET_TITLE = "sheetTitle"
        private const val SELECTED_KEY = "selected"
        private const val SELECTED_RES_KEY = "selectedRes"
        private const val SHEET_ITEMS = "sheetItems"
    }
}
