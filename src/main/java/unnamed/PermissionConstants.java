/*
 * Holds the app's custom permission name for push messages.
 */
package unnamed;

public final class PermissionConstants {

    public static final class JPushPermission {

        public static final String JPUSH_MESSAGE = "cn.seldetix.app.permission.JPUSH_MESSAGE";
    }
}
