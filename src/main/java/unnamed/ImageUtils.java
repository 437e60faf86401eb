package unnamed;

/**
 * Paths of edited images.
 */
public class ImageUtils {

	/** The crop output path beside the source: "/a/b/pic.jpg" gives "/a/b/pic_crop.jpg". */
	public static String getOutputPath(String path) {
		if (path == null) {
			return AppUrls.TEMP_DIR_PATH + "/crop_" + System.currentTimeMillis() + ".jpg";
		}
		int slash = path.lastIndexOf('/');
		int dot = path.lastIndexOf('.');
		if (dot <= slash) {
			return path + "_crop.jpg";
		}
		return path.substring(0, dot) + "_crop" + path.substring(dot);
	}
}
