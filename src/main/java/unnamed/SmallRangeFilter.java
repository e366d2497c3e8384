/*
 * Protobuf enum verifier that accepts only the numbers 0, 1 and 2; any other value, including a
 * negative one, is out of range.
 */
package unnamed;

import com.google.protobuf.Internal;

public final class SmallRangeFilter implements Internal.EnumVerifier {
    public static final Internal.EnumVerifier INSTANCE = new SmallRangeFilter();

    @Override
    public final boolean isInRange(int number) {
        switch (number) {
            case 0:
            case 1:
            case 2:
                return true;
            default:
                return false;
        }
    }
}
