/*
 * Property delegate that creates a view binding on first read and caches it, tying it to a
 * lifecycle owner that subclasses supply. The first read registers an observer on that owner. On
 * destroy the observer unregisters itself and clears the cache, so a later read binds again and
 * registers again.
 */
package com.caltavo.screen.mirroring.app.tv.cast.sharing.remotemirrorcast.ui

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

abstract class ViewBindingProperty<ViewBindingHolder, out V : ViewBinding>(
    private val viewBinder: (ViewBindingHolder) -> V
) : ReadOnlyProperty<ViewBindingHolder, V> {

    private var binding: V? = null
    private val observer = ClearOnDestroyLifecycleObserver()

    override fun getValue(thisRef: ViewBindingHolder, property: KProperty<*>): V {
        // Only a cache miss registers the observer and runs the binder, so each created binding
        // adds exactly one observer.
        return binding ?: {
            getLifecycleOwner(thisRef).lifecycle.addObserver(observer)
            viewBinder(thisRef).also { binding = it }
        }()
    }

    abstract fun getLifecycleOwner(thisRef: ViewBindingHolder): LifecycleOwner

    inner class ClearOnDestroyLifecycleObserver : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            owner.lifecycle.removeObserver(this)
            // Clearing is posted to the main looper instead of done at once, so code still running
            // in the same destroy dispatch can read the cached binding.
            Handler(Looper.getMainLooper()).post {
                binding = null
            }
        }
    }

}
