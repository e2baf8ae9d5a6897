package unnamed;

/**
 * What a caller hands to ConnectScreen's open methods. ConnectScreen keeps it and calls nothing on
 * it.
 */
public interface Callback {
}
