/*
 * Renders text as a PDF417 BitMatrix. encode checks the format and reads optional hints: compact
 * mode, compaction, dimensions and charset go onto the zxing encoder, while margin,
 * error-correction level and auto-ECI become plain values. encodeToMatrix builds the symbol,
 * rotates it when its orientation differs from the requested area, and scales it by the largest
 * whole factor that fits. buildMatrix then copies the modules into a bordered BitMatrix, drawing
 * rows from the bottom up.
 */
package app.barcode.pdf417;

import com.google.zxing.Writer;
import com.google.zxing.WriterException;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.pdf417.encoder.Compaction;

import com.google.zxing.pdf417.encoder.Dimensions;

import com.google.zxing.common.BitMatrix;

import java.lang.reflect.Array;
import java.nio.charset.Charset;
import java.util.Map;

import com.google.zxing.pdf417.encoder.PDF417;

public final class Pdf417Writer implements Writer {
    public static BitMatrix buildMatrix(byte[][] input, int margin) {
        // Output size is input size plus the margin on each side; a 100-column by 30-row input
        // with margin 30 gives a 160 by 90 matrix.
        BitMatrix bitMatrix = new BitMatrix(input[0].length + (margin * 2), input.length + (margin * 2));
        bitMatrix.clear();
        // Drawing starts at the last row above the bottom margin and moves up one row per input
        // row, so input row 0 ends at the bottom. With height 90 and margin 30 the first row is
        // drawn at y = 59 and the last at y = 30.
        int height = (bitMatrix.getHeight() - margin) - 1;
        for (int y = 0; y < input.length; y++) {
            byte[] row = input[y];
            for (int x = 0; x < input[0].length; x++) {
                // Only a value of exactly 1 sets a module; any other byte leaves it unset.
                if (row[x] == 1) {
                    bitMatrix.set(x + margin, height);
                }
            }
            height--;
        }
        return bitMatrix;
    }

    public static BitMatrix encodeToMatrix(PDF417 pdf417Encoder, String contents, int errorCorrectionLevel, int width, int height, int margin, boolean autoEci) throws WriterException {
        pdf417Encoder.generateBarcodeLogic(contents, errorCorrectionLevel, autoEci);
        // A first pass at scale 1 horizontally and 4 vertically gives the base size used for the
        // orientation check and the fit.
        byte[][] scaledMatrix = pdf417Encoder.getBarcodeMatrix().getScaledMatrix(1, 4);
        boolean rotated = false;
        // Rotate when the barcode's orientation does not match the requested area
        if ((height > width) != (scaledMatrix[0].length < scaledMatrix.length)) {
            scaledMatrix = transpose(scaledMatrix);
            rotated = true;
        }
        // The scale is the smaller whole-number ratio on the two axes, measured after any
        // rotation. A 600 by 300 area and a 300 by 100 matrix give min(2, 3) = 2.
        int min = Math.min(width / scaledMatrix[0].length, height / scaledMatrix.length);
        // At a factor of 1 or 0 the base matrix is kept and never shrunk, so the output can be
        // larger than the requested area.
        if (min > 1) {
            // The matrix is rebuilt at the chosen factor, keeping the 1:4 ratio, and rotated again
            // if the base was rotated, so both passes share one orientation.
            byte[][] scaledMatrix2 = pdf417Encoder.getBarcodeMatrix().getScaledMatrix(min, min * 4);
            return buildMatrix(rotated ? transpose(scaledMatrix2) : scaledMatrix2, margin);
        }
        return buildMatrix(scaledMatrix, margin);
    }

    public static byte[][] transpose(byte[][] matrix) {
        // The result has the row and column counts swapped.
        byte[][] rotated = (byte[][]) Array.newInstance(byte.class, matrix[0].length, matrix.length);
        for (int i = 0; i < matrix.length; i++) {
            // Row i becomes column n-1-i, which turns the matrix a quarter turn clockwise rather
            // than giving a plain transpose. In a 2-row matrix, element [0][2] lands at [2][1].
            int length = (matrix.length - i) - 1;
            for (int j = 0; j < matrix[0].length; j++) {
                rotated[j][length] = matrix[i][j];
            }
        }
        return rotated;
    }

    @Override // barcode.Writer
    public BitMatrix encode(String contents, BarcodeFormat barcodeFormat, int width, int height) throws WriterException {
        return encode(contents, barcodeFormat, width, height, null);
    }

    @Override // barcode.Writer
    public BitMatrix encode(String contents, BarcodeFormat barcodeFormat, int width, int height, Map map) throws WriterException {
        if (barcodeFormat == BarcodeFormat.PDF_417) {
            PDF417 pdf417Encoder = new PDF417();
            // Defaults used when no hint overrides them: auto-ECI off, a margin of 30 modules, and
            // error-correction level 2.
            boolean autoEci = false;
            int margin = 30;
            int errorCorrectionLevel = 2;
            if (map != null) {
                EncodeHintType encodeHintType = EncodeHintType.PDF417_COMPACT;
                if (map.containsKey(encodeHintType)) {
                    // The value goes through toString and parseBoolean, so both Boolean and String
                    // hints work; anything other than "true" (any case) means false.
                    pdf417Encoder.setCompact(Boolean.parseBoolean(map.get(encodeHintType).toString()));
                }
                EncodeHintType encodeHintType2 = EncodeHintType.PDF417_COMPACTION;
                if (map.containsKey(encodeHintType2)) {
                    // Compaction.valueOf throws IllegalArgumentException for a name that is not a
                    // Compaction constant.
                    pdf417Encoder.setCompaction(Compaction.valueOf(map.get(encodeHintType2).toString()));
                }
                EncodeHintType encodeHintType3 = EncodeHintType.PDF417_DIMENSIONS;
                if (map.containsKey(encodeHintType3)) {
                    // The hint value must be a Dimensions object, otherwise the cast throws
                    // ClassCastException.
                    Dimensions dimensions = (Dimensions) map.get(encodeHintType3);
                    pdf417Encoder.setDimensions(dimensions.getMaxCols(), dimensions.getMinCols(), dimensions.getMaxRows(), dimensions.getMinRows());
                }
                EncodeHintType encodeHintType4 = EncodeHintType.MARGIN;
                if (map.containsKey(encodeHintType4)) {
                    // parseInt throws NumberFormatException if the margin hint's text is not an
                    // integer; the error-correction hint is parsed the same way.
                    margin = Integer.parseInt(map.get(encodeHintType4).toString());
                }
                EncodeHintType encodeHintType5 = EncodeHintType.ERROR_CORRECTION;
                if (map.containsKey(encodeHintType5)) {
                    errorCorrectionLevel = Integer.parseInt(map.get(encodeHintType5).toString());
                }
                EncodeHintType encodeHintType6 = EncodeHintType.CHARACTER_SET;
                if (map.containsKey(encodeHintType6)) {
                    // Charset.forName throws for a charset name that is unknown or malformed.
                    pdf417Encoder.setEncoding(Charset.forName(map.get(encodeHintType6).toString()));
                }
                EncodeHintType encodeHintType7 = EncodeHintType.PDF417_AUTO_ECI;
                if (map.containsKey(encodeHintType7) && Boolean.parseBoolean(map.get(encodeHintType7).toString())) {
                    autoEci = true;
                }
            }
            return encodeToMatrix(pdf417Encoder, contents, errorCorrectionLevel, width, height, margin, autoEci);
        }
        // Every other barcode format is rejected with IllegalArgumentException.
        throw new IllegalArgumentException("Can only encode PDF_417, but got " + barcodeFormat);
    }
}
