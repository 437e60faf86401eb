package unnamed;

/**
 * The file-system path of a picked file, given as a path or a file:// URI.
 */
public class FilePathUtils {

	public static String getFilePath(String path) {
		if (path != null && path.startsWith("file://")) {
			return path.substring("file://".length());
		}
		return path;
	}
}
