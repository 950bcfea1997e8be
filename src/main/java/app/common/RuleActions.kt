package app.common

/** Rule actions as the rules name them. */
object RuleActions {
    /** A rule with this action is recorded but never reaches the app's listener. */
    const val IGNORE = "Ignore"

    fun ignore(): String = IGNORE

    /** The detail sent when the OS version is at or below the blocked one. */
    fun action(): String = "Block"
}
