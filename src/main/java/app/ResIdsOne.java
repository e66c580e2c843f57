package app;

/**
 * Resource identifier used by the app.
 */
public abstract class ResIdsOne {
    /**
     * Not final, so it is read at runtime rather than inlined, and any reassignment is seen by
     * every reader.
     */
    public static int resId1 = 2130903040;
}
