/*
 * Adapts a (Boolean?) -> Unit function into a LiveData Observer whose equality and hash follow the
 * wrapped function, so separate wrappers of one function count as the same observer.
 */
package com.caltavo.screen.mirroring.app.tv.cast.sharing.screencasting

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/** Wraps a function so it can be registered as a LiveData [Observer]. */
internal class FunctionObserver(
    private val function: (Boolean?) -> Unit,
) : Observer<Boolean?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: Boolean?) {
        function.invoke(value)
    }

    /**
     * Equal only to another Observer that also exposes a function delegate, and only when both
     * delegates are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
