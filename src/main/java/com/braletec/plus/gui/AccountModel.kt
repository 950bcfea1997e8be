/*
 * Holds five nullable account strings; only accEnabled can change after construction, which also
 * changes equals and hashCode.
 */
package com.braletec.plus.gui

data class AccountModel(
    val accNum :String?,
    val accType : String?,
    var accEnabled :String?,
    val liteBal :String?,
    val encLogo : String?
) {
    /**
     * Replaces the generated string form and labels the output Model.
     */
    override fun toString(): String =
        "Model(accNum=$accNum, accType=$accType, accEnabled=$accEnabled, liteBal=$liteBal, encLogo=$encLogo)"
}
