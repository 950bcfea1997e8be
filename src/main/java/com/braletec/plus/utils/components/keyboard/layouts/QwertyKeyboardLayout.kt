package com.braletec.plus.utils.components.keyboard.layouts

/**
 * QWERTY keyboard layout, with its caps and symbol states.
 */
class QwertyKeyboardLayout {

    /**
     * Caps and symbol states are separate private enums, so only this class reads them.
     */
    private enum class CapsState {
        /**
         * Indicates that caps are disabled.
         */
        CAPS_DISABLED,
        /**
         * Indicates that caps are enabled.
         */
        CAPS_ENABLED,
        /**
         * Indicates that caps lock is enabled.
         */
        CAPS_LOCK_ENABLED
    }

    /**
     * SYMBOLS_DISABLED shows no symbol page; the other two values each select one of two pages.
     */
    private enum class SymbolState {
        /**
         * Indicates that Symbols are disabled.
         */
        SYMBOLS_DISABLED,
        /**
         * Indicates that the first symbol page is displayed.
         */
        SYMBOL_ONE_DISPLAYED,
        /**
         * Indicates that the second symbol page is displayed.
         */
        SYMBOL_TWO_DISPLAYED
    }
}
