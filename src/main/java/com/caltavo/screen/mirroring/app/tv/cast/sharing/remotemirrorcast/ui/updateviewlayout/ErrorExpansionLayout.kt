/*
 * A scroll container with exactly one child, which it shows or hides by animating its own layout
 * height between zero and the child's height. Each addView overload rejects a second child and
 * hooks a pre-draw listener onto the child. That listener syncs the height once the child is laid
 * out, then keeps following the child's later size changes while expanded and idle. expand and
 * collapse notify listeners, set isExpanded to the target, and either resize at once or run an
 * animator tracked in currentAnimator.
 */
package com.caltavo.screen.mirroring.app.tv.cast.sharing.remotemirrorcast.ui.updateviewlayout

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.widget.NestedScrollView

class ErrorExpansionLayout(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    init {
        requestDisallowInterceptTouchEvent(true)
    }

    /**
     * Null when no animation runs; the child's layout-change callback resizes only while this is
     * null, so it does not fight a running animation.
     */
    private var currentAnimator: Animator? = null
    private val pendingActions = ArrayList<Any>()

    interface ExpansionListener {
        fun onExpansionChanged(layout: ErrorExpansionLayout, isExpanded: Boolean)
    }

    /**
     * One-shot: it removes itself on the first pre-draw, when the child already has a height, and
     * then installs a lasting layout-change listener.
     */
    class PreDrawLayoutListener(
        private val childView: View, private val layout: ErrorExpansionLayout
    ) : ViewTreeObserver.OnPreDrawListener {

        override fun onPreDraw(): Boolean {
            childView.viewTreeObserver.removeOnPreDrawListener(this)
            if (layout.isExpanded) {
                layout.setHeight(childView.height.toFloat())
            }
            childView.addOnLayoutChangeListener { _, _, top, _, bottom, _, _, _, _ ->
                if (layout.isExpanded && layout.currentAnimator == null) {
                    // Posted so the params change happens after the current layout pass; for
                    // example, an expanded child growing from 200 to 260 px makes this layout 260
                    // px tall.
                    layout.post { layout.setHeight((bottom - top).toFloat()) }
                }
            }
            // Returning true lets the pending draw go ahead.
            return true
        }
    }

    private val listeners = ArrayList<ExpansionListener>()
    /**
     * Starts collapsed, and onAttachedToWindow then forces the height to 0 unless expand already
     * ran.
     */
    var isExpanded = false
        private set

    fun addExpansionListener(listener: ExpansionListener?) {
        // Null and duplicate listeners are ignored, so each listener hears a change once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!isExpanded) setHeight(0f)
    }

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        // A single child is required because expand reads its target height from getChildAt(0).
        if (childCount > 0) {
            throw IllegalStateException(
                "ExpansionLayout can host only one direct child"
            )
        }
        super.addView(child, index, params)
        attachPreDrawListener()
    }

    override fun addView(child: View) {
        if (childCount > 0) {
            throw IllegalStateException(
                "ExpansionLayout can host only one direct child"
            )
        }
        super.addView(child)
        attachPreDrawListener()
    }

    override fun addView(child: View, index: Int) {
        if (childCount > 0) {
            throw IllegalStateException(
                "ExpansionLayout can host only one direct child"
            )
        }
        super.addView(child, index)
        attachPreDrawListener()
    }

    override fun addView(child: View, params: ViewGroup.LayoutParams) {
        if (childCount > 0) {
            throw IllegalStateException(
                "ExpansionLayout can host only one direct child"
            )
        }
        super.addView(child, params)
        attachPreDrawListener()
    }

    private fun setHeight(hg: Float) {
        // Does nothing before the view has layout params; assigning the params back makes the view
        // request a new layout with the new height.
        this.layoutParams?.apply {
            height = hg.toInt()
            layoutParams = this
        }
    }

    fun collapse(animate: Boolean) {
        // Disabled or already collapsed means no listener call and no animation.
        if (!isEnabled || !isExpanded) return
        notifyListeners(false)
        if (animate) {
            // Shrinks from the current height, so a collapse during an expand starts from wherever
            // that animation had reached.
            val value = ValueAnimator.ofFloat(height.toFloat(), 0f)
            value.addUpdateListener {
                setHeight(it.animatedValue as Float)
            }
            value.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    currentAnimator = null
                    runPendingActions()
                }
            })
            // Set before the animation starts, so isExpanded reports the target state while
            // animating.
            isExpanded = false
            // Cancelling fires the old animator's end callback, which nulls currentAnimator;
            // assigning the new animator afterwards keeps it tracked.
            currentAnimator?.cancel()
            currentAnimator = value
            value.start()
        } else {
            setHeight(0f)
            isExpanded = false
            runPendingActions()
        }
    }

    fun expand(animate: Boolean) {
        if (!isEnabled || isExpanded) return
        notifyListeners(true)
        if (animate) {
            // Always grows from 0 to the child's current height; a 300 px child animates 0 to 300
            // even if a collapse had left the layout at 120 px.
            val value = ValueAnimator.ofFloat(0f, getChildAt(0).height.toFloat())
            value.addUpdateListener {
                setHeight(it.animatedValue as Float)
            }
            value.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    currentAnimator = null
                    runPendingActions()
                }
            })
            isExpanded = true
            currentAnimator?.cancel()
            currentAnimator = value
            value.start()
        } else {
            setHeight(getChildAt(0).height.toFloat())
            isExpanded = true
            runPendingActions()
        }
    }

    private fun attachPreDrawListener() {
        // No child means nothing to observe.
        if (childCount == 0) return
        val childView = getChildAt(0)
        childView.viewTreeObserver.addOnPreDrawListener(
            PreDrawLayoutListener(childView, this)
        )
    }

    private fun notifyListeners(expanded: Boolean) {
        listeners.forEach { it.onExpansionChanged(this, expanded) }
    }

    // Nothing is ever queued here; a queued entry is not supported and fails
    private fun runPendingActions() {
        val iterator = pendingActions.iterator()
        if (iterator.hasNext()) {
            iterator.next()
            throw NullPointerException()
        }
    }

    /**
     * Reads isExpanded, which already holds the target during an animation, so a second toggle
     * mid-animation reverses the direction.
     */
    fun toggle(animated: Boolean) {
        if (isExpanded) collapse(animated)
        else expand(animated)
    }

}
