/*
 * Checks floatToIntBits and doubleToLongBits against known IEEE 754 patterns, including negative
 * fractions and the canonical NaN.
 */
package app.bits;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NumberBitsTest {
    @Test
    public void givesTheIeeeBitPatterns() {
        assertEquals(0x3f800000, NumberBits.floatToIntBits(1.0f));
        assertEquals(0xbdcccccd, NumberBits.floatToIntBits(-0.1f));
        assertEquals(0x7fc00000, NumberBits.floatToIntBits(Float.NaN));
        assertEquals(0x4000000000000000L, NumberBits.doubleToLongBits(2.0));
        assertEquals(0xbfb999999999999aL, NumberBits.doubleToLongBits(-0.1));
    }
}
