package unnamed;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String BASE_URL = "";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "qq";
  public static final int VERSION_CODE = 82;
  public static final String VERSION_NAME = "1.2.5";
  public static final String CHANNEL = "";
  public static final String SERVER_HOST = "";
  public static final String API_KEY = "";
}
