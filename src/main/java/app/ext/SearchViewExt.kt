/*
 * Installs one query text listener whose two callbacks both pass the text to onSearchListener and
 * return false. The listener is returned so the caller can keep it.
 */
package app.ext

import androidx.appcompat.widget.SearchView

fun SearchView.addQueryListener(onSearchListener: (String?) -> Unit): SearchView.OnQueryTextListener {
    val listener: SearchView.OnQueryTextListener = object : SearchView.OnQueryTextListener {
        override fun a(text: String?): Boolean {
            onSearchListener.invoke(text)
            return false
        }

        override fun b(text: String?): Boolean {
            onSearchListener.invoke(text)
            return false
        }
    }
    setOnQueryTextListener(listener)
    return listener
}
