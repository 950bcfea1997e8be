/*
 * Decodes PDF417 symbols from a binary bitmap. decodeAll asks PatternFinder for the image matrix
 * and a list of candidate point sets. For each set it runs the zxing scanning decoder with a
 * codeword-width range estimated from those points, and wraps the decoded text and its metadata in
 * a Result. decode runs a single-symbol search and returns the first result, or throws
 * NotFoundException. The width helpers measure horizontal distance only; a missing point gives 0
 * to the max path and Integer.MAX_VALUE to the min path.
 */
package app.barcode.pdf417;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.pdf417.PDF417ResultMetadata;
import com.google.zxing.pdf417.decoder.PDF417ScanningDecoder;

import detector.DetectionResult;
import detector.PatternFinder;

import com.google.zxing.common.DecoderResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class Pdf417Reader implements Reader {
    /**
     * Serves as the type argument to toArray; being zero-length it is never written into, so one
     * shared instance is enough.
     */
    public static final Result[] EMPTY_RESULT_ARRAY = new Result[0];

    public static Result[] decodeAll(BinaryBitmap binaryBitmap, Map map, boolean multiple) throws NotFoundException, ChecksumException, FormatException {
        ArrayList results = new ArrayList();
        DetectionResult detectionResult = PatternFinder.detect(binaryBitmap, map, multiple);
        // Each point set is indexed 0 to 7; points 4 to 7 are handed to the decoder as the symbol
        // bounds, and all eight feed the width estimates.
        for (ResultPoint[] points : (List<ResultPoint[]>) detectionResult.getPatterns()) {
            // A decode failure throws out of the loop, so any results already built for earlier
            // symbols are not returned.
            DecoderResult decoderResult = PDF417ScanningDecoder.decode(detectionResult.getMatrix(), points[4], points[5], points[6], points[7], computeMinWidth(points), computeMaxWidth(points));
            Result result = new Result(decoderResult.getText(), decoderResult.getRawBytes(), points, BarcodeFormat.PDF_417);
            result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, decoderResult.getECLevel());
            result.putMetadata(ResultMetadataType.ERRORS_CORRECTED, decoderResult.getErrorsCorrected());
            result.putMetadata(ResultMetadataType.ERASURES_CORRECTED, decoderResult.getErasures());
            PDF417ResultMetadata pdf417ResultMetadata = (PDF417ResultMetadata) decoderResult.getOther();
            if (pdf417ResultMetadata != null) {
                result.putMetadata(ResultMetadataType.PDF417_EXTRA_METADATA, pdf417ResultMetadata);
            }
            result.putMetadata(ResultMetadataType.ORIENTATION, detectionResult.getRotation());
            // The identifier is "]L" followed by the decoder's modifier, for example "]L2" when
            // the modifier is 2.
            result.putMetadata(ResultMetadataType.SYMBOLOGY_IDENTIFIER, "]L" + decoderResult.getSymbologyModifier());
            results.add(result);
        }
        return (Result[]) results.toArray(EMPTY_RESULT_ARRAY);
    }

    public static int computeMaxWidth(ResultPoint[] points) {
        // Spans 0–4 and 1–5 are used as measured, while spans 6–2 and 7–3 are scaled by 17/18,
        // multiplying before dividing to keep integer precision: a 180-pixel span gives 180*17/18
        // = 170. A null point yields 0, so that pair cannot raise the maximum.
        return Math.max(Math.max(pairDistance(points[0], points[4]), (pairDistance(points[6], points[2]) * 17) / 18), Math.max(pairDistance(points[1], points[5]), (pairDistance(points[7], points[3]) * 17) / 18));
    }

    public static int pairDistance(ResultPoint first, ResultPoint second) {
        // Only the x difference is used, truncated toward zero by the int cast, so 12.9 becomes
        // 12.
        return (first == null || second == null) ? 0 : (int) Math.abs(first.getX() - second.getX());
    }

    public static int computeMinWidth(ResultPoint[] points) {
        // Takes the smallest of the same four spans, with the same 17/18 scaling on the 6–2 and
        // 7–3 pairs, but measured with pairDistanceOrMax.
        return Math.min(Math.min(pairDistanceOrMax(points[0], points[4]), (pairDistanceOrMax(points[6], points[2]) * 17) / 18), Math.min(pairDistanceOrMax(points[1], points[5]), (pairDistanceOrMax(points[7], points[3]) * 17) / 18));
    }

    public static int pairDistanceOrMax(ResultPoint first, ResultPoint second) {
        // Returns Integer.MAX_VALUE for a missing point, where pairDistance returns 0.
        return (first == null || second == null) ? Integer.MAX_VALUE : (int) Math.abs(first.getX() - second.getX());
    }

    /**
     * The reader keeps no instance state, so there is nothing to reset.
     */
    @Override
    public void reset() {
    }

    @Override
    public Result decode(BinaryBitmap binaryBitmap) throws NotFoundException, ChecksumException, FormatException {
        // Null hints are passed straight through to the detector.
        return decode(binaryBitmap, null);
    }

    @Override
    public Result decode(BinaryBitmap binaryBitmap, Map map) throws NotFoundException, ChecksumException, FormatException {
        // multiple is false, so the detector is asked for a single symbol; an empty array or a
        // null first entry both end in NotFoundException.
        Result[] results = decodeAll(binaryBitmap, map, false);
        if (results.length != 0) {
            Result result = results[0];
            if (result != null) {
                return result;
            }
        }
        throw NotFoundException.getNotFoundInstance();
    }
}
