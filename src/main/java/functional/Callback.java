package functional;

/**
 * Adds nothing of its own; it only extends f9.g_2.
 */
public interface Callback extends f9.g_2 {
}
