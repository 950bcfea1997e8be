/*
 * An on-screen keyboard panel built on ExpandableLayout. When its layout is ready, or when it
 * reaches EXPANDED, it scrolls the nearest enclosing ScrollView so that the externally set
 * focusedEditText sits above the panel. onLayoutReady first clears child views and validates the
 * keyboardLayouts entry for that field. Scrolling does nothing while focusedEditText is null.
 */
package com.braletec.plus.utils.components.keyboard

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewParent
import android.widget.EditText
import android.widget.ScrollView
import app.ui.expandable.ExpandableLayout
import app.ui.expandable.ExpandableStateListener
import com.braletec.plus.utils.components.expandableView.ExpandableState
import validation.HintValidator
import layout.LayoutHolder

class CustomKeyboardView(context: Context, attr: AttributeSet) : ExpandableLayout(context, attr) {

    enum class KeyboardType {
        NUMBER, NUMBER_DECIMAL, QWERTY
    }

    /**
     * resetKeyboard looks this up by focusedEditText, and a missing key passes null to
     * HintValidator.validate.
     */
    val keyboardLayouts = HashMap<Any?, Any?>()

    init {
        // The literal exceeds Int range as a Long, so toInt() keeps its bits as an opaque ARGB
        // colour.
        setBackgroundColor(0xfff8f9fa.toInt())
    }

    val layoutHolder = object : LayoutHolder { }
    var focusedEditText: EditText? = null

    companion object {
        fun onExpanded(customKeyboardView: CustomKeyboardView) {
            customKeyboardView.scrollToEditText()

        }

        fun onKeyboardClick(view: View) {

        }
    }

    override fun onLayoutReady() {
        // Remove the existing keyboard view
        resetKeyboard()

        // Move the ScrollView to the focused EditText
        scrollToEditText()
    }

    fun resetKeyboard() {
        // remove any existing keyboard view
        removeAllViews()

        HintValidator.validate(keyboardLayouts[focusedEditText])
    }

    fun scrollToEditText() {
        // This local copy lets the mutable property be smart-cast to non-null.
        val focusedEditText : EditText = focusedEditText ?: return

        // Find the nearest enclosing ScrollView
        var parent: ViewParent? = focusedEditText.parent
        // This climbs the parents until it finds a ScrollView or runs out at the root.
        while (parent != null && parent !is ScrollView) parent = parent.parent
        val scrollView = parent as? ScrollView ?: return
        if (!scrollView.isSmoothScrollingEnabled) return

        // Get the location of the EditText on screen
        val targetEditText = IntArray(2).apply { focusedEditText.getLocationOnScreen(this) }
        val myLocation     = IntArray(2).apply {                   getLocationOnScreen(this) }
        // Only a field whose top lies below the panel's top is scrolled. For a field at y=900, 100
        // tall, a panel at y=600 and toPixels(10)=30, scrollTo is 430, so the field's bottom ends
        // at 570.
        if (targetEditText[1] > myLocation[1]) {
            // scroll so that the EditText ends a little above the top of this keyboard
            val scrollTo = (targetEditText[1] - myLocation[1]) + focusedEditText.measuredHeight + toPixels(10)

            // smoothScrollTo takes an absolute position, so the offset is added to the current
            // scrollY.
            scrollView.smoothScrollTo(0, scrollView.getScrollY() + scrollTo)
        }
    }

    init {
        addStateListener(object : ExpandableStateListener {
            override fun onStateChanged(state: ExpandableState) {
                if (state == ExpandableState.EXPANDED) { onExpanded(this@CustomKeyboardView) }
            }
        })
        setOnClickListener { Companion.onKeyboardClick(it) }
        setSoundEffectsEnabled(false)
    }
}
