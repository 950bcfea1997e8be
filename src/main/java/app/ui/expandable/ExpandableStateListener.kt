package app.ui.expandable

import com.braletec.plus.utils.components.expandableView.ExpandableState

/** Told by an ExpandableLayout of each state change (written from its callers). */
interface ExpandableStateListener {
    fun onStateChanged(state: ExpandableState)
}
