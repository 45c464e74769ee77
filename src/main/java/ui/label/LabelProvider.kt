/*
 * Supplies a label text and its matching value text as strings.
 */
package ui.label

interface LabelProvider {
    fun getLabel(): String
    fun getValue(): String
}
