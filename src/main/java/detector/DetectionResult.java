/*
 * Holds one detection outcome: the bit matrix that was searched after any rotation, the list of
 * point arrays found in it, and that rotation in degrees.
 */
package detector;

import com.google.zxing.common.BitMatrix;

import java.util.List;

public final class DetectionResult {

  public final BitMatrix matrix;
  public final List patterns;
  public final int rotation;

  public DetectionResult(BitMatrix matrix, List patterns, int rotation) {
    this.matrix = matrix;
    this.patterns = patterns;
    this.rotation = rotation;
  }

  public BitMatrix getMatrix() {
    return matrix;
  }

  public List getPatterns() {
    return patterns;
  }

  public int getRotation() {
    return rotation;
  }
}
