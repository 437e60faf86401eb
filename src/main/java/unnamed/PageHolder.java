package unnamed;

/**
 * The account page keeps a field of this type; nothing is stored in it.
 */
public class PageHolder {
}
