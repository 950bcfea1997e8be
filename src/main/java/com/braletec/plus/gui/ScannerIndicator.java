/*
 * Custom view that bounces a scanner image up and down. onDraw paints the image at scanOffset and
 * posts animTick, animTick calls advanceScan, and advanceScan moves the offset 5px, then calls
 * invalidate, which brings about the next onDraw. The view size is taken from the canvas on each
 * draw, so the bounds used by advanceScan follow the latest draw.
 */
package com.braletec.plus.gui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

/** Renders an animated scanner beam that sweeps vertically on screen. */
public class ScannerIndicator extends View {

    public Paint paint = new Paint();

    public Bitmap scannerBitmap;
    public Bitmap flippedBitmap;

    public int viewWidth;
    public int viewHeight;

    public int scanOffset = 0;

    public boolean running = true;
    public boolean visible = true;

    public Handler animHandler;
    public Runnable animTick;

    public boolean movingDown = true;

    public ScannerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        // initBitmaps reads this bitmap, so the resource must decode before that call.
        scannerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.scanner0);

        initBitmaps();
    }

    public static void tick(ScannerIndicator indicator) {
        indicator.advanceScan();
    }

    public final void initBitmaps() {

        Matrix matrix = new Matrix();
        // A scale of (1, -1) mirrors the image vertically. The drawn bitmap therefore starts as an
        // upside-down copy of the resource.
        matrix.preScale(1, -1);

        flippedBitmap =
                Bitmap.createBitmap(
                        scannerBitmap,
                        0,
                        0,
                        scannerBitmap.getWidth(),
                        scannerBitmap.getHeight(),
                        matrix,
                        true);

        // The no-argument Handler binds to the looper of the thread that constructs the view.
        animHandler = new Handler();

        animTick =
                new Runnable() {

                    @Override
                    public void run() {
                        // Advances the scan position by 5px increments and flips the beam vertically at each extrema
                        ScannerIndicator.tick(ScannerIndicator.this);
                    }
                };
    }

    public final void advanceScan() {

        if (movingDown) {

            scanOffset += 5;

            // With viewHeight 400 and a 40px image, the limit is 360. An offset of 355 steps to
            // 360 and stays in range; the next step, to 365, clamps back to 360, mirrors the image
            // and reverses direction.
            if (scanOffset > (viewHeight - flippedBitmap.getHeight())) {

                scanOffset = viewHeight - flippedBitmap.getHeight();

                Matrix matrix = new Matrix();
                matrix.preScale(1, -1);

                flippedBitmap =
                        Bitmap.createBitmap(
                                flippedBitmap,
                                0,
                                0,
                                flippedBitmap.getWidth(),
                                flippedBitmap.getHeight(),
                                matrix,
                                true);

                movingDown = false;
            }

        } else {

            scanOffset -= 5;

            // Going up, 5 steps to 0 and stays in range; the next step, to -5, clamps to 0,
            // mirrors the image back and reverses downward.
            if (scanOffset < 0) {

                scanOffset = 0;

                Matrix matrix = new Matrix();
                matrix.preScale(1, -1);

                flippedBitmap =
                        Bitmap.createBitmap(
                                flippedBitmap,
                                0,
                                0,
                                flippedBitmap.getWidth(),
                                flippedBitmap.getHeight(),
                                matrix,
                                true);

                movingDown = true;
            }
        }

        invalidate();
    }

    public void startScanning() {

        running = true;
        visible = true;

        invalidate();
    }

    /**
     * Draws the beam at the current offset and schedules the next animation step.
     *
     * @param canvas the Canvas object
     */
    @Override
    public void onDraw(Canvas canvas) {

        // Refreshes the bounds that advanceScan clamps against.
        viewWidth = canvas.getWidth();
        viewHeight = canvas.getHeight();

        if (visible) {

            canvas.drawBitmap(flippedBitmap, 0, scanOffset, paint);
        }

        if (running) {

            // A zero delay queues the next step right after this draw, so the animation speed
            // depends on the frame rate rather than on a timer.
            animHandler.postDelayed(animTick, 0);
        }
    }
}
