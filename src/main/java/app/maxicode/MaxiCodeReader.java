package app.maxicode;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;

import com.google.zxing.maxicode.decoder.Decoder;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.ResultMetadataType;

import java.util.Map;

/**
 * Reads MaxiCodes from pure monochrome images.
 */
public final class MaxiCodeReader implements Reader {

	/**
	 * Every image is resampled to a fixed grid of 30 modules by 33 rows, whatever its pixel size.
	 */
	private static final int MATRIX_WIDTH = 30;
	private static final int MATRIX_HEIGHT = 33;

	/**
	 * A pure-image read reports no locator points, so every result shares this one empty array.
	 */
	public static final ResultPoint[] NO_POINTS = new ResultPoint[0];

	public final Decoder decoder = new Decoder();

	/**
	 * Locates and decodes a MaxiCode in an image.
	 *
	 * @return the result decoded from the MaxiCode
	 * @throws NotFoundException
	 *          if a MaxiCode cannot be found
	 * @throws FormatException
	 *          if a MaxiCode cannot be decoded
	 * @throws ChecksumException
	 *          if error correction fails
	 */
	@Override
	public Result decode(BinaryBitmap image) throws NotFoundException, ChecksumException, FormatException {
		return decode(image, null);
	}

	/**
	 * Locates and decodes a MaxiCode within an image, passing the given hints on to the decoder.
	 *
	 * @param image image to decode
	 * @param hints decoding hints, may be null
	 * @return the result decoded from the MaxiCode
	 * @throws NotFoundException if no MaxiCode can
	 *  be found
	 * @throws FormatException if a MaxiCode cannot be decoded
	 * @throws ChecksumException if error correction fails
	 */
	@Override
	public Result decode(BinaryBitmap image, Map hints)
	throws NotFoundException, ChecksumException, FormatException {

		// The whole black area is taken as the symbol, with no rotation or skew correction.
		BitMatrix bits = extractBits(image.getBlackMatrix());
		DecoderResult decoderResult = decoder.decode(bits, hints);
		Result result = new Result(decoderResult.getText(),
				decoderResult.getRawBytes(),
				NO_POINTS,
				BarcodeFormat.MAXICODE);

		result.putMetadata(ResultMetadataType.ERRORS_CORRECTED, decoderResult.getErrorsCorrected());
		String ecLevel = decoderResult.getECLevel();
		if (ecLevel != null) {
			result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
		}
		return result;
	}

	@Override
	public void reset() {
	}

	/** 
	 * This method detects a code in a "pure" image -- that is, pure monochrome image
	 * which contains only an unrotated, unskewed, image of a code, with some white border
	 * around it.
	 *
	 * @throws NotFoundException if the image has no enclosing rectangle
	 */
	public static BitMatrix extractBits(BitMatrix image) throws NotFoundException {
		// The rectangle is read as [left, top, width, height]; a null rectangle is reported as no
		// code found.
		int[] enclosingRectangle = image.getEnclosingRectangle();
		if (enclosingRectangle == null) {
			throw NotFoundException.getNotFoundInstance();
		}
		int left = enclosingRectangle[0];
		int top = enclosingRectangle[1];
		int width = enclosingRectangle[2];
		int height = enclosingRectangle[3];

		// Now just read off the bits
		BitMatrix bits = new BitMatrix(MATRIX_WIDTH, MATRIX_HEIGHT);
		for (int y = 0; y < MATRIX_HEIGHT; y++) {
			// Each row samples the centre of its band, e.g. height 66: row 0 -> (0 + 33) / 33 = 1,
			// row 32 -> (2112 + 33) / 33 = 65.
			int iy = top + Math.min((y * height + height / 2) / MATRIX_HEIGHT, height - 1);
			// Odd rows sample half a module further right, e.g. width 60, x 0: even row -> 30 / 30
			// = 1, odd row -> 60 / 30 = 2.
			for (int x = 0; x < MATRIX_WIDTH; x++) {	
				// The formula can walk off the image if left + width is the right boundary, so cap it.
				int ix = left + Math.min((x * width + width / 2 + (y & 0x01) * width / 2) / MATRIX_WIDTH, width - 1);
				if (image.get(ix, iy)) {
					bits.set(x, y);
				}
			}
		}
		return bits;
	}

}
