/*
 * Checks that SmallRangeFilter accepts exactly 0, 1 and 2, trying every n from -2 to 4.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SmallRangeFilterTest {

    @Test
    public void acceptsZeroOneAndTwoOnly() {
        for (int n = -2; n <= 4; n++) {
            assertEquals("n=" + n, n >= 0 && n <= 2, SmallRangeFilter.INSTANCE.isInRange(n));
        }
    }
}
