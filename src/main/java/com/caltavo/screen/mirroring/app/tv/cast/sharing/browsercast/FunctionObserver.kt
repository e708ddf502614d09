/*
 * Wraps a plain function as a LiveData Observer and passes each observed value straight to it.
 * Equality and hash code come from the wrapped function, so two wrappers around one function
 * compare equal.
 */
package com.caltavo.screen.mirroring.app.tv.cast.sharing.browsercast

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/** Adapter that forwards observed values to a function. */
internal class FunctionObserver(private val function: (Any?) -> Unit) :
    Observer<Any?>, FunctionAdapter {

    override fun onChanged(value: Any?): Unit = function(value)

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
