package com.wb.wbfyc.extensions

import androidx.appcompat.widget.SearchView

/**
 * Add an onCloseListener to the SearchView
 *
 * @receiver SearchView
 * @param onClearTextClickListener callback when close search view is clicked
 * @return OnCloseListener
 */
fun SearchView.addOnCloseListener(onClearTextClickListener: () -> Unit): SearchView.OnCloseListener =
        SearchView.OnCloseListener {
            onClearTextClickListener()
            // Returning true overrides the SearchView's default close handling, which would clear
            // the text and dismiss the view.
            true
        }.run {
            setOnCloseListener(this)
            this
        }

/**
 * Add an onQueryTextListener to the SearchView
 *
 * @receiver SearchView
 * @param onSearchListener callback when text is entered in search view
 */
fun SearchView.addOnQueryTextListener(onSearchListener: (String) -> Unit): SearchView.OnQueryTextListener =
        object : SearchView.OnQueryTextListener {
            // Typing and submitting both pass the current text to the same callback; returning
            // false keeps the SearchView's default suggestion and submit handling.
            override fun onQueryTextChange(newText: String): Boolean {
                onSearchListener(newText)
                return false
            }

            override fun onQueryTextSubmit(query: String): Boolean {
                onSearchListener(query)
                return false
            }
        }.run {
            setOnQueryTextListener(this)
            this
        }
