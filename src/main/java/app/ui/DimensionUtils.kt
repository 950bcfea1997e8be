/*
 * Converts dp to pixels. With the pixel unit, applyDimension returns dp unchanged, so 10 dp at
 * density 2.75 becomes 27.5 and is truncated to 27.
 */
package app.ui

import android.content.Context
import android.util.TypedValue

abstract class DimensionUtils {

    companion object {

        fun dpToPx(context: Context, dp: Int): Int {
            val unscaledResult = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_PX, dp.toFloat(), context.resources.displayMetrics
            )
            val scale = context.resources.displayMetrics.density
            return (unscaledResult * scale).toInt()
        }
    }

}
