/*
 * An app tile: its icon drawable, package name and locked flag.
 */
package app.models

import android.graphics.drawable.Drawable

data class AppEntry(val icon: Drawable, val packageName: String, val isLocked: Boolean)
