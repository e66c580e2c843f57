package functional;

/**
 * Adds nothing of its own; it only extends kotlin.Function.
 */
public interface Callback extends kotlin.Function {
}
