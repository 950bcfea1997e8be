/*
 * Checks whether a FLAG_SECURE window's content can be read back through a virtual display.
 * startDetection creates a 10×10 image reader and a virtual display that renders into it, then
 * adds a red secure overlay view to that display. New frames at the reader and the overlay's first
 * draw both lead to checkFrame, which reads one pixel and either reports the rule through
 * ProtectChecks or marks the state leaked. The integer state field is shared by main-thread
 * callbacks and coroutines, records how far setup got, and limits teardown to what exists. Each
 * check also schedules a 5-second coroutine that releases everything.
 */
package app.security

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PixelFormat
import android.hardware.display.DisplayManager
import android.hardware.display.VirtualDisplay
import android.media.ImageReader
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import app.scan.AppGlobals
import app.scan2.ProtectChecks
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.common.Logger
import p.FilterRule

class ScreenSharePrevention {

    private val tag = "ScreenSharePreventionUtils"

    /**
     * The values rise with setup progress: idle once the reader exists, overlay-shown once the
     * display exists, started once the view is added.
     */
    private var state = 0
    private val stateIdle = 1
    private val stateOverlayShown = 2
    private val stateStarted = 3
    private val stateChecking = 4
    private val stateLeaked = 5
    private val stateDone = 6
    private val stateStopped = 7

    /**
     * The delayed check does nothing while state equals this value.
     */
    private var pendingState = 0

    private lateinit var wm: WindowManager
    private lateinit var viewOfVd: View
    private lateinit var reader: ImageReader
    private lateinit var virtualDisplay: VirtualDisplay

    class OverlayView(
        context: Context,
        private val screenSharePrevention: ScreenSharePrevention,
        private val ruleItem: FilterRule
    ) : View(context) {

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            // Only the first draw after setup completes starts a check, and moving to checking
            // stops later redraws from posting again.
            if (screenSharePrevention.state != screenSharePrevention.stateStarted) return

            screenSharePrevention.state = screenSharePrevention.stateChecking

            // After 500 ms the check runs only if no frame callback or teardown has changed the
            // state in the meantime.
            Handler(Looper.getMainLooper()).postDelayed({
                if (screenSharePrevention.state == screenSharePrevention.stateChecking) {
                    screenSharePrevention.checkFrame(ruleItem)
                }
            }, 500)
        }
    }

    fun startDetection(ruleItem: FilterRule) {
        try {
            val displayManager = AppGlobals.contextHolder.let {
                it.context().getSystemService(DisplayManager::class.java)!!
            }

            // A single 10×10 buffer is enough because only the top-left pixel is read.
            reader = ImageReader.newInstance(10, 10, PixelFormat.RGBA_8888, 1)
            state = stateIdle

            virtualDisplay = displayManager.createVirtualDisplay(
                "detect", 10, 10, 1, reader.surface, 0
            )
            state = stateOverlayShown

            val ctx = AppGlobals.contextHolder.context()
                .createDisplayContext(virtualDisplay.display)
            wm = ctx.getSystemService(WindowManager::class.java)!!

            viewOfVd = OverlayView(ctx, this, ruleItem).apply {
                setBackgroundColor(android.graphics.Color.RED)
            }

            reader.setOnImageAvailableListener({ checkFrame(ruleItem) }, null)

            val layoutParams = WindowManager.LayoutParams().apply {
                type = 2030
                width = 10
                height = 10
                x = 0
                y = 0
                format = PixelFormat.RGBA_8888
                title = "detect"
                flags = WindowManager.LayoutParams.FLAG_SECURE
            }
            wm.addView(viewOfVd, layoutParams)

            state = stateStarted

        } catch (e: Exception) {
            Logger.logError(tag, e.message.toString())
            releaseResources(GlobalScope)
        }
    }

    private fun checkFrame(ruleItem: FilterRule) {
        try {
            scheduleDelayedCheck()

            // Checking ends once the state is done or the resources have been released.
            if (state >= stateDone) return

            // If no image can be acquired, this check simply ends.
            val image = runCatching {
                reader.acquireLatestImage()
            }.getOrNull() ?: return

            image.use {
                runCatching {
                    val plane = image.planes[0]
                    val buffer = plane.buffer
                    val pixelStride = plane.pixelStride
                    val rowStride = plane.rowStride
                    // Rows may be padded past 10 pixels. With rowStride 64 and pixelStride 4, the
                    // padding is 24 bytes and the bitmap is 6 + 10 = 16 pixels wide, so the whole
                    // buffer fits.
                    val rowPadding = rowStride - pixelStride * 10

                    val bitmap = Bitmap.createBitmap(
                        rowPadding / pixelStride + 10,
                        10,
                        Bitmap.Config.ARGB_8888
                    )

                    bitmap.copyPixelsFromBuffer(buffer)
                    val pixel = bitmap.getPixel(0, 0)

                    // The red overlay is readable through the virtual display despite FLAG_SECURE
                    if (pixel == android.graphics.Color.RED) {
                        ProtectChecks.reportResult(ruleItem, "")
                        scheduleDelayedCheck()
                    } else {
                        // Any other colour sets the state to leaked. Later frames are still
                        // checked, because leaked is below done.
                        state = stateLeaked
                    }
                }
            }
        } catch (e: Exception) {
            Logger.logError(tag, e.message.toString())
        }
    }

    fun scheduleDelayedCheck() {
        GlobalScope.launch {
            try {
                delay(5000)
                // After 5 s, teardown runs on the current activity's UI thread unless the state
                // equals pendingState or is already stopped. A missing activity throws, and the
                // exception is logged.
                if (state == pendingState) return@launch
                if (state < stateStopped) {
                    val activity = AppGlobals.contextHolder.currentActivity()!!
                    activity.runOnUiThread { releaseResources(this) }
                }
            } catch (e: Exception) {
                Logger.logError(tag, e.message.toString())
            }
        }
    }

    /**
     * Releases resources in reverse order of creation, with each step gated by the state. For
     * example, if addView fails at state 2, view removal is skipped but the display and the reader
     * are still released. Errors are swallowed, and the state always ends as stopped.
     */
    private fun releaseResources(scope: CoroutineScope) {
        scope.runCatching {
            if (state >= stateStarted) wm.removeViewImmediate(viewOfVd)
            if (state >= stateOverlayShown) virtualDisplay.release()
            if (state >= stateIdle) reader.close()
        }
        state = stateStopped
    }

}
