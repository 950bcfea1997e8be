/*
 * Checks that the package's Pdf417Writer output decodes back to the same text through its
 * Pdf417Reader, once with default settings and once with shape and margin hints. A blank image
 * must throw NotFoundException. The image helper renders a BitMatrix as the BinaryBitmap the
 * reader takes.
 */
package app.barcode.pdf417;

import static org.junit.Assert.assertEquals;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.EncodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.pdf417.encoder.Dimensions;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class Pdf417RoundTripTest {

    static BinaryBitmap image(BitMatrix matrix) {
        int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                // Set modules become opaque black and unset ones opaque white, stored row by row:
                // in a 400-wide matrix, module (2, 1) lands at index 402.
                pixels[y * matrix.getWidth() + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        return new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(matrix.getWidth(), matrix.getHeight(), pixels)));
    }

    @Test
    public void writerOutputReadsBackToTheSameText() throws Exception {
        String first = "ACCOUNT 0012 3456 7890";
        BitMatrix plain = new Pdf417Writer().encode(first, BarcodeFormat.PDF_417, 400, 200);
        assertEquals(first, new Pdf417Reader().decode(image(plain)).getText());

        // The dimensions hint (once a bare throw) now shapes the symbol.
        String second = "upi://pay?pa=merchant@bank&pn=Shop&am=250.00";
        Map<EncodeHintType, Object> hints = new HashMap<>();
        // Dimensions(3, 3, 3, 90) asks for exactly three data columns and three to ninety rows, a
        // narrow symbol drawn into a 300 by 600 target.
        hints.put(EncodeHintType.PDF417_DIMENSIONS, new Dimensions(3, 3, 3, 90));
        hints.put(EncodeHintType.MARGIN, 10);
        BitMatrix shaped = new Pdf417Writer().encode(second, BarcodeFormat.PDF_417, 300, 600, hints);
        assertEquals(second, new Pdf417Reader().decode(image(shaped)).getText());
    }

    @Test(expected = NotFoundException.class)
    public void blankImageIsNotFound() throws Exception {
        new Pdf417Reader().decode(image(new BitMatrix(300, 200)));
    }
}
