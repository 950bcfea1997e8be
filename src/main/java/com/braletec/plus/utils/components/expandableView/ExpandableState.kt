package com.braletec.plus.utils.components.expandableView

/**
 * A [ExpandableLayout]'s state.
 */
enum class ExpandableState {

    /**
     * Indicates that this layout is currently [COLLAPSED].
     */
    COLLAPSED,
    /**
     * Indicates that this layout is currently [COLLAPSING].
     */
    COLLAPSING,
    /**
     * Indicates that this layout is currently [EXPANDED].
     */
    EXPANDED,
    /**
     * Indicates that this layout is currently [EXPANDING].
     */
    EXPANDING
}
