package unnamed;

/**
 * Shared constants of the list adapters and the progress dialog.
 */
public interface CommonConstants {
}
