/*
 * Builds a MaxiCode image for a string and checks that MaxiCodeReader reads the same text back; an
 * all-white image must throw NotFoundException instead.
 */
package app.maxicode;

import static org.junit.Assert.assertEquals;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.common.reedsolomon.GenericGF;
import com.google.zxing.common.reedsolomon.ReedSolomonEncoder;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import org.junit.Test;

/**
 * zxing core has no MaxiCode writer, so the symbol is built by hand: mode 4 codewords in code set
 * A, Reed-Solomon check words from zxing's encoder, and modules placed where zxing's own bit matrix
 * parser reads each codeword bit (found by probing it one module at a time).
 */
public class MaxiCodeReaderTest {

    static BinaryBitmap image(BitMatrix matrix) {
        int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                pixels[y * matrix.getWidth() + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        return new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(matrix.getWidth(), matrix.getHeight(), pixels)));
    }

    /**
     * Takes every step-th codeword from start + first, encodes them with zxing's Reed-Solomon
     * encoder over the MaxiCode field, and writes the check words back into the same interleave.
     * For (20, 84, 40, 2, 1) the block has 62 entries: data from 21, 23 up to 103, and 20 check
     * words at 105 up to 143.
     */
    static void addChecks(int[] codewords, int start, int data, int ec, int step, int first) {
        int[] block = new int[(data + ec) / step];
        for (int i = 0; i < block.length; i++) {
            block[i] = i < data / step ? codewords[start + first + i * step] : 0;
        }
        new ReedSolomonEncoder(GenericGF.MAXICODE_FIELD_64).encode(block, ec / step);
        for (int i = data / step; i < block.length; i++) {
            codewords[start + first + i * step] = block[i];
        }
    }

    static BitMatrix symbol(String text) throws Exception {
        int[] codewords = new int[144];
        codewords[0] = 4; // mode 4: standard symbol, message from data word 1 on
        for (int i = 1; i < 94; i++) {
            char c = i <= text.length() ? text.charAt(i - 1) : 0;
            // For "ACCOUNT 0012 3456 7890" this gives 1 for 'A', 3 for 'C', 32 for a space and 48
            // for '0'; positions past the 22 characters are padded.
            int value = c == 0 ? 33 : (c >= 'A' && c <= 'Z') ? c - 'A' + 1 : c; // 33 = pad
            // The first nine characters follow the mode word at 1 to 9; later ones skip the
            // primary check words at 10 to 19, so i = 10 goes to 20 and i = 93 to 103.
            codewords[i < 10 ? i : i + 10] = value;
        }
        addChecks(codewords, 0, 10, 10, 1, 0);
        addChecks(codewords, 20, 84, 40, 2, 0);
        addChecks(codewords, 20, 84, 40, 2, 1);

        Class<?> parserClass = Class.forName("com.google.zxing.maxicode.decoder.BitMatrixParser");
        Constructor<?> parser = parserClass.getDeclaredConstructor(BitMatrix.class);
        Method read = parserClass.getDeclaredMethod("readCodewords");
        parser.setAccessible(true);
        read.setAccessible(true);
        int scale = 4;
        // Four pixels per module, a 10-pixel border and two extra pixels for the half-module shift
        // of odd rows give 142 by 152 pixels.
        BitMatrix image = new BitMatrix(30 * scale + scale / 2 + 20, 33 * scale + 20);
        for (int y = 0; y < 33; y++) {
            for (int x = 0; x < 30; x++) {
                BitMatrix probe = new BitMatrix(30, 33);
                probe.set(x, y);
                byte[] read1 = (byte[]) read.invoke(parser.newInstance(probe));
                for (int i = 0; i < 144; i++) {
                    // A one-module probe reveals which codeword bit that module feeds; the module
                    // is painted only when that bit is set in the wanted codeword.
                    if ((read1[i] & codewords[i]) != 0) {
                        image.setRegion(10 + x * scale + (y & 1) * scale / 2, 10 + y * scale, scale, scale);
                    }
                }
            }
        }
        return image;
    }

    @Test
    public void readsHandMadeSymbol() throws Exception {
        String text = "ACCOUNT 0012 3456 7890";
        assertEquals(text, new MaxiCodeReader().decode(image(symbol(text))).getText());
    }

    @Test(expected = NotFoundException.class)
    public void blankImageIsNotFound() throws Exception {
        new MaxiCodeReader().decode(image(new BitMatrix(150, 150)));
    }
}
