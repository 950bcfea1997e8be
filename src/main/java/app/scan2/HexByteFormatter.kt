/*
 * Formats a byte as two lowercase hex digits; -1 gives "ff" and 10 gives "0a".
 */
package app.scan2

fun Byte.formatHex() = "%02x".format(this)
