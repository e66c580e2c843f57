/*
 * Two static methods that forward a float or double to the inherited floatToInt and doubleToLong
 * helpers.
 */
package app.bits;

public abstract class NumberBits extends NumericBase {
    public static int floatToIntBits(float value) {
        return floatToInt(value);
    }

    public static long doubleToLongBits(double value) {
        return doubleToLong(value);
    }
}
