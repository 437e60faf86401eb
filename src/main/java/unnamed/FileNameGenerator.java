package unnamed;

/**
 * Names for new picture files: the current time, so each shot gets its own file.
 */
public class FileNameGenerator {

    public static String generate() {
        return "IMG_" + System.currentTimeMillis() + ".jpg";
    }
}
