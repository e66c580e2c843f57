package functional;

/**
 * Extends f9.g_2 with one method that maps an Object to an Object.
 */
public interface Function extends f9.g_2 {
    Object invoke(Object input);
}
