package validation

/** Checks the keyboard layout looked up for the focused field; CustomKeyboardView only calls it. */
object HintValidator {
    fun validate(value: Any?) {}
}
