package functional;

/**
 * Marker type: declares no methods beyond those inherited from f9.g_2.
 */
public interface Listener extends f9.g_2 {
}
