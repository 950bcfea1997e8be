/*
 * Relative layout that clears its child views on every size change and then, 50 ms later, hands
 * the rebuild to the subclass through onLayoutReady.
 */
package app.layout

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.widget.RelativeLayout
import app.ui.DimensionUtils

abstract class ResizeAwareLayout(
    context: Context,
    attr: AttributeSet,
) : RelativeLayout(context, attr) {

    fun toPixels(dp: Int): Int = DimensionUtils.dpToPx(context, dp)

    /** Rebuild asynchronously: clear children, post [runAfterLayout]. */
    fun scheduleUpdate() {
        removeAllViews()
        val self = this
        // Handler() is bound to the calling thread's looper, so onLayoutReady runs on that thread
        // after the size-change pass has returned, not inside it.
        Handler().postDelayed({ runAfterLayout(self) }, 50)
    }

    public override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        scheduleUpdate()
    }

    abstract fun onLayoutReady()

    private fun runAfterLayout(layout: ResizeAwareLayout) {
        layout.onLayoutReady()
    }
}
