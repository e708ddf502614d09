/*
 * A language option; isSelected is a var so the selection can change in place.
 */
package app.models

data class LanguageItem(
    val id: Int,
    val name: String,
    val languageCode: String,
    val flag: String,
    var isSelected: Boolean
)
