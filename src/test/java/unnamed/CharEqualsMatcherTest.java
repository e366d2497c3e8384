/*
 * Checks that a CharEqualsMatcher matches only its own character, with case counted, counts how
 * often that character occurs in a string, and prints itself as a Java unicode escape.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CharEqualsMatcherTest {

    @Test
    public void matchesOnlyItsOwnCharacter() {
        CharEqualsMatcher matcher = new CharEqualsMatcher('a');
        assertTrue(matcher.matches('a'));
        assertFalse(matcher.matches('A'));
        assertEquals(3, matcher.countIn("banana"));
    }

    @Test
    public void printsItselfAsUnicodeEscape() {
        assertEquals("CharMatcher.is('\\u0061')", new CharEqualsMatcher('a').toString());
        // The hex digits print in upper case, whatever case the char literal used.
        assertEquals("CharMatcher.is('\\uBEEF')", new CharEqualsMatcher('\ubeef').toString());
    }
}
