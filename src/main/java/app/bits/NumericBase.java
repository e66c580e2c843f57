package app.bits;

/**
 * Gives the IEEE 754 bit patterns of floating-point values.
 */
public abstract class NumericBase {
    public static int floatToInt(float value) {
        return Float.floatToIntBits(value);
    }

    public static long doubleToLong(double value) {
        return Double.doubleToLongBits(value);
    }
}
