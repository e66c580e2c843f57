package functional;

/**
 * Extends kotlin.Function with one method that maps an Object to an Object.
 */
public interface Function extends kotlin.Function {
    Object invoke(Object input);
}
