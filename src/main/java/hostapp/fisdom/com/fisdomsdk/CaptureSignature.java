/*
 * Captures a freehand signature from touch. Finger-down starts a fresh path, moves extend it with
 * smoothed curves that onDraw shows live, and finger-up stamps the path onto an offscreen bitmap
 * made in onSizeChanged, which onDraw paints underneath. Each instance picks a random stroke width
 * and gradient palette, and getBytes exports the parent view as PNG.
 */
package hostapp.fisdom.com.fisdomsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;
import java.util.Random;

public class CaptureSignature extends View {

    /**
     * The field is static, so every instance shares it. Each constructor resets it and each
     * touch-down sets it.
     */
    public static boolean drawn;

    private Paint _paint;
    private Bitmap _Bitmap;
    private Canvas _Canvas;
    private Path _Path;
    private Paint _BitmapPaint;

    private float _mX, _mY;
    private float TouchTolerance = 2;
    /**
     * Field initializers run in source order, so result must be computed before the two fields
     * that copy from it.
     */
    private int[] result = geParameters();
    private int LineThickness = result[0];
    private int paletteChosen = result[1];
    private int[][] colourPalette = new int[5][];


    public CaptureSignature(Context c, AttributeSet attrs) {
        super(c, attrs);
        _Path = new Path();
        _BitmapPaint = new Paint(Paint.DITHER_FLAG);
        _paint = new Paint();
        _paint.setAntiAlias(true);
        _paint.setDither(true);
        _paint.setColor(Color.argb(255, 0, 0, 0));
        _paint.setStyle(Paint.Style.STROKE);
        _paint.setStrokeJoin(Paint.Join.ROUND);
        _paint.setStrokeCap(Paint.Cap.ROUND);
        _paint.setStrokeWidth(LineThickness);
        drawn = false;
        createColourPalette();
    }



    private void TouchMove(float x, float y) {
        float dx = Math.abs(x - _mX);
        float dy = Math.abs(y - _mY);

        // Moves under 2 pixels on both axes are skipped. From (10,10) to (14,10), the curve uses
        // (10,10) as its control point and ends at the midpoint (12,10), which smooths the line.
        if (dx >= TouchTolerance || dy >= TouchTolerance) {
            _Path.quadTo(_mX, _mY, (x + _mX)/2, (y + _mY)/2);
            // The single paint holds one shader, so each move replaces the gradient, and onDraw
            // paints the whole live path with the latest one.
            LinearGradient lg=new LinearGradient(  _mX, _mY, (x+_mX)/2, (y+_mY)/2, colourPalette[paletteChosen], null, Shader.TileMode.REPEAT);
            _paint.setShader(lg);
            _mX = x;
            _mY = y;
        }
    }


    private void TouchStart(float x, float y) {
        drawn = true;
        _Path.reset();
        _Path.moveTo(x, y);
        _mX = x;
        _mY = y;
    }

    private void TouchUp() {
        try {
            // A path holding only its moveTo counts as empty, so a tap without movement is stamped
            // as a single point.
            if(!_Path.isEmpty()){
                _Path.lineTo(_mX, _mY);
                _Canvas.drawPath(_Path, _paint);
            }
            else
                _Canvas.drawPoint(_mX, _mY, _paint);
            // Once the path is on the bitmap, the live path is cleared, so onDraw shows the stroke
            // only from the bitmap.
            _Path.reset();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void createColourPalette()
    {
        // Every palette has at least two colours, which LinearGradient requires.
        int[] colourPaletteOne = {Color.parseColor("#121c4d"),Color.parseColor("#001e62"),Color.parseColor("#1c1475"),Color.parseColor("#2e0099"),Color.parseColor("#2a2722"),Color.parseColor("#00205b"),Color.parseColor("#012169"),Color.parseColor("#171796"),Color.parseColor("#003087")};
        colourPalette[0] = colourPaletteOne;
        int[] colourPaletteTwo = {Color.parseColor("#000000"),Color.parseColor("#131f43"),Color.parseColor("#273f87"),Color.parseColor("#3a5eca")};
        colourPalette[1] = colourPaletteTwo;
        int[] colourPaletteThree = {Color.parseColor("#002855"),Color.parseColor("#003882"),Color.parseColor("#003da5")};
        colourPalette[2] = colourPaletteThree;
        int[] colourPaletteFour = {Color.parseColor("#000b92"),Color.parseColor("#152088"),Color.parseColor("#152074"),Color.parseColor("#152faa")};
        colourPalette[3] = colourPaletteFour;

        int[] colourPaletteReplace = {Color.parseColor("#000000"),Color.parseColor("#000001")};
        colourPalette[4] = colourPaletteReplace;

    }

    // Picks a random stroke width (15..20) and palette index (0..4)
    private int[] geParameters()
    {
        int[] result = new int[2];
        Random random = new SecureRandom();
        int LineThickness = random.nextInt(6) + 15;
        // (4 - 0) + 1 is 5, matching the five palette slots, so the index stays in 0..4.
        int paletteChosen = random.nextInt((4 - 0) + 1) + 0;

        result[0] = LineThickness;
        result[1] = paletteChosen;
        return result;
    }

    public void clearCanvas() {
        // MULTIPLY with a fully transparent colour multiplies every pixel's alpha and colour by
        // zero, which erases the committed strokes.
        _Canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.MULTIPLY);
        invalidate();
    }

    public Bitmap getBitmap() {
        // This captures the parent, not just this view, so the parent's background and siblings
        // appear in the image. The parent must be a View of non-zero size, or createBitmap throws.
        View v = (View) getParent();
        Bitmap returnedBitmap = Bitmap.createBitmap( v.getWidth(),  v.getHeight(),Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(returnedBitmap);
        v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());v.draw(c);
        return returnedBitmap;
    }

    public byte[] getBytes() {
        Bitmap bitmap = getBitmap();
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte[] bytemap = stream.toByteArray();
        return bytemap;
    }

    @Override
    public void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
            canvas.drawColor(Color.TRANSPARENT);
            canvas.drawBitmap(_Bitmap, 0, 0, _BitmapPaint);
            canvas.drawPath(_Path, _paint);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // A zero height falls back to the parent's height. Each resize makes a new bitmap, which
        // drops strokes drawn before it.
        if(height <= 0) height = ((View) getParent()).getHeight();
        _Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        _Canvas = new Canvas(_Bitmap);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                TouchStart(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                TouchMove(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                TouchUp();
                invalidate();
                break;
        }
        // Returning true, including for ACTION_DOWN, keeps the following MOVE and UP events coming
        // to this view.
        return true;
    }

}
