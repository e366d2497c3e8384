/*
 * Renders text as a PDF417 barcode BitMatrix. encode rejects every other format and copies
 * optional hints into the PDF417 encoder or into the margin and error-correction values.
 * encodeToMatrix then builds the barcode and rotates it when its shape disagrees with the
 * requested box. It picks the largest whole scale that fits, and buildMatrix copies the dark
 * modules into a bit matrix with a margin on all four sides.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.Map;

public final class Pdf417Writer implements Writer {
    @Override
    public BitMatrix encode(String contents, BarcodeFormat barcodeFormat, int width, int height, Map map) {
        if (barcodeFormat != BarcodeFormat.PDF_417) {
            throw new IllegalArgumentException("Can only encode PDF_417, but got ".concat(String.valueOf(barcodeFormat)));
        }
        PDF417 pdf417 = new PDF417();
        // Defaults used when no hint overrides them: a margin of 30 cells and error correction
        // level 2.
        int margin = 30;
        int errorCorrectionLevel = 2;
        if (map != null) {
            EncodeHintType encodeHintType = EncodeHintType.PDF417_COMPACT;
            if (map.containsKey(encodeHintType)) {
                pdf417.setCompact(Boolean.valueOf(map.get(encodeHintType).toString()));
            }
            EncodeHintType encodeHintType2 = EncodeHintType.PDF417_COMPACTION;
            if (map.containsKey(encodeHintType2)) {
                pdf417.setCompaction(Compaction.valueOf(map.get(encodeHintType2).toString()));
            }
            EncodeHintType encodeHintType3 = EncodeHintType.PDF417_DIMENSIONS;
            if (map.containsKey(encodeHintType3)) {
                // The dimensions hint must be a Dimensions object, or the cast throws. The other
                // hints are read through toString, so either strings or boxed values work.
                Dimensions dimensions = (Dimensions) map.get(encodeHintType3);
                pdf417.setDimensions(dimensions.getMaxCols(), dimensions.getMinCols(), dimensions.getMaxRows(), dimensions.getMinRows());
            }
            EncodeHintType encodeHintType4 = EncodeHintType.MARGIN;
            if (map.containsKey(encodeHintType4)) {
                margin = Integer.parseInt(map.get(encodeHintType4).toString());
            }
            EncodeHintType encodeHintType5 = EncodeHintType.ERROR_CORRECTION;
            if (map.containsKey(encodeHintType5)) {
                errorCorrectionLevel = Integer.parseInt(map.get(encodeHintType5).toString());
            }
            EncodeHintType encodeHintType6 = EncodeHintType.CHARACTER_SET;
            if (map.containsKey(encodeHintType6)) {
                pdf417.setEncoding(Charset.forName(map.get(encodeHintType6).toString()));
            }
        }
        return encodeToMatrix(pdf417, contents, errorCorrectionLevel, width, height, margin);
    }

    public static BitMatrix encodeToMatrix(PDF417 pdf417, String contents, int errorCorrectionLevel, int width, int height, int margin) {
        pdf417.generateBarcodeLogic(contents, errorCorrectionLevel);
        // The base matrix is scaled 1 horizontally and 4 vertically. It is used to measure the
        // barcode's natural shape.
        byte[][] generate = pdf417.getBarcodeMatrix().getScaledMatrix(1, 4);
        boolean rotated;
        // Rotates when exactly one of these holds: the box is taller than wide, or the barcode is
        // taller than wide. For example, a box of width 100 and height 300 with a barcode 200 wide
        // and 20 tall gets rotated.
        if ((height > width) != (generate[0].length < generate.length)) {
            generate = rotate(generate);
            rotated = true;
        } else {
            rotated = false;
        }
        // The largest whole scale that fits both sides. For example, a 60-wide, 20-tall matrix in
        // a 300 by 100 box gives min(5, 5) = 5. A scale of 0 or 1 keeps the base matrix.
        int scale = Math.min(width / generate[0].length, height / generate.length);
        if (scale > 1) {
            // Rescales through the encoder so the height stays four times the width scale, then
            // repeats the rotation chosen above.
            byte[][] scaled = pdf417.getBarcodeMatrix().getScaledMatrix(scale, scale << 2);
            return buildMatrix(rotated ? rotate(scaled) : scaled, margin);
        }
        return buildMatrix(generate, margin);
    }

    // Turns the matrix by a quarter, rows become columns
    public static byte[][] rotate(byte[][] matrix) {
        int length = matrix[0].length;
        int length2 = matrix.length;
        byte[][] rotated = new byte[length][length2];
        for (int i = 0; i < length2; i++) {
            // Source row i becomes column length2 - 1 - i, so the first row ends up as the
            // rightmost column: a clockwise quarter turn.
            int column = (length2 - i) - 1;
            for (int j = 0; j < length; j++) {
                rotated[j][column] = matrix[i][j];
            }
        }
        return rotated;
    }

    public static BitMatrix buildMatrix(byte[][] matrix, int margin) {
        // The margin is added on both sides of each dimension. For example, a matrix 10 wide and 5
        // tall with margin 2 gives a bit matrix 14 wide and 9 tall.
        int fullMargin = margin + margin;
        BitMatrix bitMatrix = new BitMatrix(matrix[0].length + fullMargin, matrix.length + fullMargin);
        bitMatrix.clear();
        // Rows are written from the bottom up inside the margin, so the first source row lands on
        // the lowest row. Only cells equal to 1 are set.
        int height = (bitMatrix.getHeight() - margin) - 1;
        for (byte[] row : matrix) {
            for (int x = 0; x < matrix[0].length; x++) {
                if (row[x] == 1) {
                    bitMatrix.set(x + margin, height);
                }
            }
            height--;
        }
        return bitMatrix;
    }
}
