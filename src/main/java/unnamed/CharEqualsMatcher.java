/*
 * A Guava CharMatcher that matches exactly one fixed character. Its toString prints CharMatcher.is
 * with that character written as a four-digit hex escape.
 */
package unnamed;

import com.google.common.base.CharMatcher;

public final class CharEqualsMatcher extends CharMatcher {
    public final char match;

    public CharEqualsMatcher(char c) {
        this.match = c;
    }

    @Override
    public final boolean matches(char c) {
        return c == this.match;
    }

    @Override
    public final String toString() {
        int value = this.match;
        // the matched char is written as a \\uXXXX escape
        char[] escaped = {'\\', 'u', '\0', '\0', '\0', '\0'};
        for (int i = 0; i < 4; i++) {
            escaped[5 - i] = "0123456789ABCDEF".charAt(value & 0xf);
            value >>= 4;
        }
        return "CharMatcher.is('" + String.copyValueOf(escaped) + "')";
    }
}
