package app.toast

import android.content.Context
import android.widget.Toast

/** Stand-in for a Toasty-like toast (that library is served only by JitPack): a plain message toast. */
object CustomToast {
    fun makeText(context: Context, message: CharSequence, duration: Int, withIcon: Boolean): Toast =
        Toast.makeText(context, message, duration)

    fun info(context: Context, message: CharSequence, duration: Int, withIcon: Boolean): Toast =
        makeText(context, message, duration, withIcon)

    fun success(context: Context, message: CharSequence, duration: Int): Toast =
        makeText(context, message, duration, true)

    fun error(context: Context, message: CharSequence, duration: Int, withIcon: Boolean): Toast =
        makeText(context, message, duration, withIcon)
}
