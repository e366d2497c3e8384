/*
 * Tests BarcodeWriter's shared layout code through OnesWriter, a small subclass that maps each '1'
 * to a set module. The tests check scaling modules across the requested width inside the margin,
 * the margin hint, the refusal of empty contents and negative sizes, and how fillModules writes
 * runs into an array.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import java.util.Collections;
import java.util.Map;
import org.junit.Test;

public class BarcodeWriterTest {

    /** The library caller's part: a writer whose code is one module per character, '1' set. */
    static class OnesWriter extends BarcodeWriter {
        /**
         * Each character becomes one module, set only for '1', which makes expected pixel
         * positions easy to work out.
         */
        @Override
        public boolean[] encodeToBits(String contents) {
            boolean[] code = new boolean[contents.length()];
            for (int i = 0; i < code.length; i++) {
                code[i] = contents.charAt(i) == '1';
            }
            return code;
        }

        @Override
        public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) {
            // Passes null hints, so the default margin applies.
            return encode(contents, format, width, height, null);
        }
    }

    @Test
    public void encodeScalesModulesAcrossWidthInsideMargin() {
        // 4 modules + default margin 10 = 14; width 28 gives 2 pixels a module, centred: padding 10
        BitMatrix m = new OnesWriter().encode("1001", BarcodeFormat.CODE_128, 28, 3);
        assertEquals(28, m.getWidth());
        assertEquals(3, m.getHeight());
        for (int x = 0; x < 28; x++) {
            // Set modules 0 and 3 land at 10 + 0×2 = 10..11 and 10 + 3×2 = 16..17, in every row.
            boolean set = x == 10 || x == 11 || x == 16 || x == 17;
            for (int y = 0; y < 3; y++) {
                assertEquals("x=" + x, set, m.get(x, y));
            }
        }
    }

    @Test
    public void encodeTakesMarginHint() {
        // The margin arrives as the string "0" and is still used.
        Map<EncodeHintType, Object> hints = Collections.singletonMap(EncodeHintType.MARGIN, "0");
        BitMatrix m = new OnesWriter().encode("11", BarcodeFormat.CODE_128, 0, 0, hints);
        // Requested sizes of 0 are raised to what the code needs: width 2 for two modules and no
        // margin, height 1.
        assertEquals(2, m.getWidth());
        assertEquals(1, m.getHeight());
        assertTrue(m.get(0, 0) && m.get(1, 0));
    }

    @Test
    public void encodeRefusesEmptyContentsAndNegativeSizes() {
        OnesWriter w = new OnesWriter();
        assertThrows(IllegalArgumentException.class, () -> w.encode("", BarcodeFormat.CODE_128, 10, 10));
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                () -> w.encode("1", BarcodeFormat.CODE_128, -1, 20));
        // The message reports the requested width and height as given.
        assertEquals("Negative size is not allowed. Input: -1x20", e.getMessage());
    }

    @Test
    public void fillModulesWritesAlternatingRunsAndReturnsTotal() {
        boolean[] code = new boolean[7];
        // Runs of 2, 1 and 3 alternate starting with set, from index 1: 1-2 set, 3 clear, 4-6 set;
        // the return is 2 + 1 + 3 = 6.
        assertEquals(6, BarcodeWriter.fillModules(code, 1, new int[] {2, 1, 3}, true));
        assertArrayEquals(new boolean[] {false, true, true, false, true, true, true}, code);
        // Index 0 comes before the start position and is left untouched.
        assertFalse(code[0]);
    }
}
