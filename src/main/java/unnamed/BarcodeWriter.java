/*
 * Turns text into a one-row barcode bitmap. encode checks its input, takes the margin from the
 * hints or from getDefaultMargin, asks the subclass for the modules through encodeToBits, and
 * passes them to renderMatrix for scaling. Subclasses can build their module array with
 * fillModules.
 */
package unnamed;

import com.google.zxing.*;
import com.google.zxing.common.BitMatrix;
import java.util.Map;

public abstract class BarcodeWriter implements Writer {
  @Override
  public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map hints) {
    
    if (contents.isEmpty()) {
      throw new IllegalArgumentException("Found empty contents");
    }

    if (width < 0 || height < 0) {
      throw new IllegalArgumentException("Negative size is not allowed. Input: "
          + width + "x" + height);
    }

    int sidesMargin = getDefaultMargin();
    // A margin hint may be any object; its toString text is parsed, so a non-numeric hint throws
    // NumberFormatException.
    if (hints != null && hints.containsKey(EncodeHintType.MARGIN)) {
      sidesMargin = Integer.parseInt(hints.get(EncodeHintType.MARGIN).toString());
    }

    boolean[] code = encodeToBits(contents);
    return renderMatrix(code, width, height, sidesMargin);
  }

  /**
   * Encodes the contents as a row of modules; true marks a set module.
   */
  public abstract boolean[] encodeToBits(String contents);

  public int getDefaultMargin() {
    return 10;
  }

  /**
   * Scales the row of modules across the requested width, centred within the margin.
   */
  public static BitMatrix renderMatrix(boolean[] code, int targetWidth, int targetHeight, int sidesMargin) {
    // The margin is added once to the module count. Example: 20 modules, margin 10, target width
    // 100 gives fullWidth 30, a scale of 3 and leftPadding (100 - 60) / 2 = 20. A target narrower
    // than 30 widens the output to 30, with scale 1 and padding 5.
    int inputWidth = code.length;
    int fullWidth = inputWidth + sidesMargin;
    int outputWidth = Math.max(targetWidth, fullWidth);
    // A zero height is raised to one row.
    int outputHeight = Math.max(1, targetHeight);

    int multiple = outputWidth / fullWidth;
    int leftPadding = (outputWidth - (inputWidth * multiple)) / 2;

    BitMatrix output = new BitMatrix(outputWidth, outputHeight);
    for (int inputX = 0, outputX = leftPadding; inputX < inputWidth; inputX++, outputX += multiple) {
      if (code[inputX]) {
        output.setRegion(outputX, 0, multiple, outputHeight);
      }
    }
    return output;
  }

  /**
   * Writes alternating runs of modules from startPos on and returns the number of modules written.
   */
  public static int fillModules(boolean[] code, int startPos, int[] runs, boolean startWhite) {
    // The first run is written with the value of startWhite, and each later run with the opposite
    // value. Example: runs {1, 2} from position 0 with startWhite true write true, false, false
    // and return 3. The array must have room for startPos plus the sum of runs.
    int numModules = 0;
    for (int run : runs) {
      for (int j = 0; j < run; j++) {
        code[startPos++] = startWhite;
      }
      numModules += run;
      startWhite = !startWhite;
    }
    
    return numModules;
  }
}
