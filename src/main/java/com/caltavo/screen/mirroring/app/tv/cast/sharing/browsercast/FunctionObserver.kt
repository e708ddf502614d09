package com.caltavo.screen.mirroring.app.tv.cast.sharing.browsercast

import androidx.lifecycle.z_2
import kotlin.jvm.internal.FunctionAdapter

/** Adapter that forwards observed values to a function. */
internal class FunctionObserver(private val function: (Any?) -> Unit) :
    z_2<Any?>, FunctionAdapter {

    override fun b(value: Any?): Unit = function(value)

    override val functionDelegate: Function<*>
        get() = function

    /**
     * Equality follows the wrapped function, so two wrappers of the same function compare equal
     * and hash alike.
     */
    override fun equals(other: Any?): Boolean =
        other is z_2<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate

    override fun hashCode(): Int = functionDelegate.hashCode()
}
