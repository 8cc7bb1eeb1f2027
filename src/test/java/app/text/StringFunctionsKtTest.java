/*
 * Calls the $default bridges of StringFunctionsKt directly with mask arguments, checking that a
 * set bit makes the matching parameter fall back to its default. It also checks padStart and
 * charToDigit.
 */
package app.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StringFunctionsKtTest {

    @Test
    public void defaultMaskBitsPickTheKotlinDefaults() {
        // bit 2 set: ignoreCase takes its default (false) whatever was passed
        assertFalse(StringFunctionsKt.startsWith$default("Hello", "he", true, 2, null));
        assertTrue(StringFunctionsKt.startsWith$default("Hello", "he", true, 0, null));
        // missing delimiter: the default answer is the text itself
        assertEquals("a-b", StringFunctionsKt.substringBefore$default("a-b", ':', "none", 2, null));
        assertEquals("none", StringFunctionsKt.substringBefore$default("a-b", ':', "none", 0, null));
        assertEquals("[a, b, c]", StringFunctionsKt.split$default("a,b,c", new char[]{','}, false, 9, 6, null).toString());
        // With mask 6, both start index 7 and ignoreCase true are replaced by defaults. A
        // case-sensitive search from 0 finds 'B' at 3; ignoreCase would have found 'b' at 1, and
        // start 7 would have found nothing.
        assertEquals(3, StringFunctionsKt.indexOf$default("abcB", 'B', 7, true, 6, null));
        assertEquals("0042", StringFunctionsKt.padStart("42", 4, '0'));
        assertEquals(2, CharFunctionsKt.charToDigit('2'));
    }
}
