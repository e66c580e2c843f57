package functional;

/**
 * Marker type: declares no methods beyond those inherited from kotlin.Function.
 */
public interface Listener extends kotlin.Function {
}
