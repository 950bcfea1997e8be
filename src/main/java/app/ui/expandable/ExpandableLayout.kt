package app.ui.expandable

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.layout.ResizeAwareLayout
import com.braletec.plus.utils.components.expandableView.ExpandableState

abstract class ExpandableLayout(
    context: Context, attr: AttributeSet
) : ResizeAwareLayout(context, attr) {
    private var state = ExpandableState.EXPANDED
    val listeners: ArrayList<ExpandableStateListener> = ArrayList()


    init {
        // Starts expanded but invisible; onFinishInflate then slides it out, so it is never seen
        // in the expanded position at startup.
        visibility = View.INVISIBLE
    }

    fun isExpanded(): Boolean {
        return state == ExpandableState.EXPANDED
    }

    /**
     * Adds a listener to track state changes of this view
     *
     * @param listener the listener to be added
     */
    fun addStateListener(listener: ExpandableStateListener) {
        listeners.add(listener)
    }

    fun animateToggle() {
        // Toggles during an animation are dropped, so only the running animation's end action
        // settles the state.
        if (state == ExpandableState.EXPANDING || state == ExpandableState.COLLAPSING) {
            return
        }

        // The same converted value is used as the slide distance in pixels and as the duration in
        // milliseconds.
        val duration = toPixels(200)
        when (state) {
            ExpandableState.EXPANDED -> {
                setState(ExpandableState.COLLAPSING)
                animate()
                    .translationY((duration).toFloat())
                    .setDuration(duration.toLong())
                    .withEndAction {
                        // Hidden only after the slide-out ends; INVISIBLE keeps its layout space.
                        collapseAndHide()
                    }
                    .start()
            }

            ExpandableState.COLLAPSED -> {
                setState(ExpandableState.EXPANDING)
                // Made visible before sliding back to 0 so the slide-in can be seen.
                visibility = View.VISIBLE
                animate()
                    .translationY(0f)
                    .setDuration(duration.toLong())
                    .withEndAction {
                        expandFromAnimation()
                    }
                    .start()
            }

            else -> {}
        }
    }

    private fun collapseAndHide() {
        setState(ExpandableState.COLLAPSED)
        visibility = View.INVISIBLE
    }

    /**
     * End Action for #animateToggle() - expand from the animation
     */
    private fun expandFromAnimation() {
        setState(ExpandableState.EXPANDED)
    }

    /**
     * Sets the given state for this view and fires callbacks
     *
     * @param newState the new state
     */
    fun setState(newState: ExpandableState) {
        // Listeners are called synchronously in the order added, for the transient EXPANDING and
        // COLLAPSING states too.
        state = newState
        for (listener in listeners) {
            listener.onStateChanged(newState)
        }
    }

    public override fun onFinishInflate() {
        super.onFinishInflate()
        // toggles away from the initial expanded state, so the view ends up collapsed
        animateToggle()
    }

}
