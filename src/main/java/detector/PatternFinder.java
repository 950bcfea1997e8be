/*
 * Searches a binarized image for pairs of vertical bar patterns and holds no mutable state. detect
 * tries each rotation and keeps the first one where findPatterns finds something. findPatterns
 * calls findPatternPoints repeatedly, first moving right past each hit and then down past all
 * hits. findPatternPoints runs findEdgePatterns once per pattern and files the corners into eight
 * slots. findEdgePatterns follows a pattern row by row using scanRatioRun, which tests one row's
 * alternating runs with patternVariance.
 */
package detector;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public abstract class PatternFinder {
  /**
   * Slots for the first scan's top-start, top-end, bottom-start and bottom-end corners; the second
   * scan's corners go to SIDE_SLOTS in the same order.
   */
  public static final int[] CORNER_SLOTS = {0, 4, 1, 5};
  public static final int[] SIDE_SLOTS = {6, 2, 7, 3};
  /**
   * Relative widths of the alternating runs, starting with set pixels; they total 17 units, so a
   * 34-pixel match has 2-pixel units.
   */
  public static final int[] FIRST_SCAN_OFFSETS = {8, 1, 1, 1, 1, 1, 1, 3};
  public static final int[] SECOND_SCAN_OFFSETS = {7, 1, 1, 3, 1, 1, 1, 2, 1};
  public static final int[] ROTATION_ANGLES = {0, 180, 270, 90};

  /**
   * Any multiple of 360 returns the input itself; other angles rotate a clone, leaving the
   * caller's matrix unchanged.
   */
  public static BitMatrix rotate(BitMatrix image, int rotation) {
    if ((rotation % 360) == 0) {
      return image;
    }
    BitMatrix rotated = image.clone();
    rotated.rotate(rotation);
    return rotated;
  }

  public static void scatterPatterns(ResultPoint[] resultPoints,
                                     ResultPoint[] patterns, int[] map) {
    for (int i = 0; i < map.length; i++) {
      resultPoints[map[i]] = patterns[i];
    }
  }

  public static List findPatterns(boolean tryHarder, BitMatrix image) {
    int rowOffset = 0;
    int columnOffset = 0;
    boolean foundInRow = false;
    List results = new ArrayList();
    while (rowOffset < image.getHeight()) {
      ResultPoint[] startPattern = findPatternPoints(image, rowOffset, columnOffset);
      // Slot 0 is the first scan's top-start and slot 3 is the second scan's bottom-end, so both
      // empty means neither scan found anything.
      if (startPattern[0] == null && startPattern[3] == null) {
        if (!foundInRow) {
          break;
        }
        foundInRow = false;
        // Continue below every pattern found so far.
        for (ResultPoint[] previous : (List<ResultPoint[]>) results) {
          if (previous[1] != null) {
            rowOffset = (int) Math.max(rowOffset, previous[1].getY());
          }
          if (previous[3] != null) {
            rowOffset = Math.max(rowOffset, (int) previous[3].getY());
          }
        }
        // For example, earlier hits whose bottoms reach rows 120 and 140 restart the search at row
        // 145, column 0.
        rowOffset += 5;
        columnOffset = 0;
        continue;
      }
      results.add(startPattern);
      if (!tryHarder) {
        break;
      }
      foundInRow = true;
      // Slot 2 is filled whenever the second scan succeeded and slot 4 whenever the first did, so
      // one is set here; the search resumes from that top-end point.
      if (startPattern[2] != null) {
        columnOffset = (int) startPattern[2].getX();
        rowOffset = (int) startPattern[2].getY();
      } else {
        columnOffset = (int) startPattern[4].getX();
        rowOffset = (int) startPattern[4].getY();
      }
    }
    return results;
  }

  /**
   * When no rotation yields a hit, this returns the unrotated matrix with an empty list and
   * rotation 0 rather than throwing.
   */
  public static DetectionResult detect(BinaryBitmap image,
                                       Map hints,
                                       boolean tryHarder) throws NotFoundException {
    BitMatrix matrix = image.getBlackMatrix();
    for (int rotation : ROTATION_ANGLES) {
      BitMatrix rotated = rotate(matrix, rotation);
      List patternStartList = findPatterns(tryHarder, rotated);
      if (!patternStartList.isEmpty()) {
        return new DetectionResult(rotated, patternStartList, rotation);
      }
    }
    return new DetectionResult(matrix, new ArrayList(), 0);
  }

  /**
   * Returns {start, end} of the first run sequence in row y matching pattern, or null; counters is
   * scratch space the same length as pattern.
   */
  public static int[] scanRatioRun(BitMatrix image, int x, int y,
                                   int width, int[] pattern, int[] counters) {
    Arrays.fill(counters, 0, counters.length, 0);
    int patternLength = pattern.length;
    int xOffset = x;
    int backSteps = 0;
    // Step back over at most three set pixels to find the run's start.
    while ((image.get(xOffset, y)) && (xOffset > 0) && (backSteps < 3)) {
      xOffset--;
      backSteps++;
    }
    int patternStart = xOffset;
    boolean currentValue = false;
    int currentRun = 0;
    while (xOffset < width) {
      if (image.get(xOffset, y) != currentValue) {
        counters[currentRun]++;
      } else {
        if (currentRun == patternLength - 1) {
          if (patternVariance(counters, pattern) < (float) 0.42) {
            return new int[]{patternStart, xOffset};
          } else {
            // On a mismatch the oldest pair of runs is dropped: their widths move patternStart
            // forward and the other counters shift down two places.
            patternStart += counters[0] + counters[1];
            System.arraycopy(counters, 2, counters, 0, currentRun - 1);
            counters[currentRun - 1] = 0;
            counters[currentRun] = 0;
            currentRun--;
          }
        } else {
          currentRun++;
        }
        counters[currentRun] = 1;
        currentValue = !currentValue;
      }
      xOffset++;
    }
    if (currentRun == patternLength - 1) {
      if (patternVariance(counters, pattern) < (float) 0.42) {
        return new int[]{patternStart, xOffset - 1};
      }
    }
    return null;
  }

  /**
   * Returns one pattern's {top-start, top-end, bottom-start, bottom-end}, or all nulls if it is
   * absent or spans fewer than minLength rows.
   */
  public static ResultPoint[] findEdgePatterns(BitMatrix image,
                                               int height,
                                               int width,
                                               int y,
                                               int x,
                                               int minLength,
                                               int[] pattern) {
    ResultPoint[] result = new ResultPoint[4];
    int counterLength = pattern.length;
    int[] counters = new int[counterLength];
    boolean start = false;
    while (y < height) {
      int[] location = scanRatioRun(image, x, y, width, pattern, counters);
      if (location != null) {
        // A match on a row sampled every 5 rows is walked back upward so that the top corner sits
        // on the first matching row.
        while (y > 0) {
          int[] previousLocation = scanRatioRun(image, x, --y, width, pattern, counters);
          if (previousLocation == null) {
            y++;
            break;
          }
          location = previousLocation;
        }
        result[0] = new ResultPoint(location[0], (float) y);
        result[1] = new ResultPoint(location[1], (float) y);
        start = true;
        break;
      }
      y += 5;
    }
    int stopRow = y + 1;
    if (start) {
      int[] previousCounters = {(int) result[0].getX(), (int) result[1].getX()};
      int stopBy = 0;
      while (stopRow < height) {
        int[] loopCounters =
            scanRatioRun(image, previousCounters[0], stopRow, width, pattern, counters);
        // A row continues the pattern only if both of its ends stay within 4 pixels of the last
        // accepted row.
        if (loopCounters != null &&
            Math.abs(previousCounters[0] - loopCounters[0]) < 5 &&
            Math.abs(previousCounters[1] - loopCounters[1]) < 5) {
          previousCounters = loopCounters;
          stopBy = 0;
        } else {
          if (stopBy > 25) {
            break;
          }
          stopBy ++;
        }
        stopRow++;
      }
      // This puts the bottom on the last accepted row: a match at row 200 followed by 27 misses
      // leaves stopRow at 227, and 227 − 27 = 200.
      stopRow -= (stopBy + 1);
      result[2] = new ResultPoint(previousCounters[0], (float) stopRow);
      result[3] = new ResultPoint(previousCounters[1], (float) stopRow);
    }
    // For example, with minLength 10 a pattern spanning rows 40 to 45 is discarded.
    if (stopRow - y < minLength) {
      Arrays.fill(result, null);
    }
    return result;
  }

  /**
   * Runs the first scan, then the second, and merges both sets of corners into eight slots; any
   * part not found stays null.
   */
  public static ResultPoint[] findPatternPoints(BitMatrix image,
                                                int startingRow,
                                                int startingColumn) {
    int height = image.getHeight();
    int width = image.getWidth();
    ResultPoint[] result = new ResultPoint[8];
    ResultPoint[] patterns =
        findEdgePatterns(image, height, width, startingRow, startingColumn, 10, FIRST_SCAN_OFFSETS);
    scatterPatterns(result, patterns, CORNER_SLOTS);
    int measure;
    // The second scan starts from the first scan's result when there is one.
    if (result[4] != null) {
      startingColumn = (int) result[4].getX();
      startingRow = (int) result[4].getY();
      // For example, a first pattern spanning rows 100 to 160 requires the second to span 30 rows;
      // heights under 20 fall back to 10.
      measure = result[5] == null ? 10 :
          (int) Math.max(0.5f * ((int) result[5].getY() - startingRow), 10);
    } else {
      measure = 10;
    }
    patterns = findEdgePatterns(image, height, width, startingRow, startingColumn, measure, SECOND_SCAN_OFFSETS);
    scatterPatterns(result, patterns, SIDE_SLOTS);
    return result;
  }

  /**
   * Returns the summed absolute difference between each run and its ideal width, divided by the
   * total run length; infinity means no fit.
   */
  public static float patternVariance(int[] counters, int[] pattern) {
    int width = counters.length;
    int totalRunLength = 0;
    int totalPatternLength = 0;
    for (int i = 0; i < width; i++) {
      totalRunLength += counters[i];
      totalPatternLength += pattern[i];
    }
    if (totalRunLength < totalPatternLength) {
      return Float.POSITIVE_INFINITY;
    }
    float unitBarWidth = (float) totalRunLength / (float) totalPatternLength;
    float totalVariance = 0.0f;
    // A single run off by more than 0.8 units rejects the whole sequence.
    float maxDeviation = (float) 0.8 * unitBarWidth;
    for (int x = 0; x < width; x++) {
      int counter = counters[x];
      float scaledPattern = pattern[x] * unitBarWidth;
      float variance = (float) counter > scaledPattern ? counter - scaledPattern : scaledPattern - counter;
      if (variance > maxDeviation) {
        return Float.POSITIVE_INFINITY;
      }
      totalVariance += variance;
    }
    // For example, runs {17,2,2,2,2,2,2,5} against FIRST_SCAN_OFFSETS give 34 pixels and a unit of
    // 2, with deviations summing to 2, so the result is 2/34 ≈ 0.059.
    return totalVariance / totalRunLength;
  }
}
