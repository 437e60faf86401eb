/*
 * Declares the custom permission name the app defines and checks.
 */
package cn.seldetix.app;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "cn.seldetix.app.permission.JPUSH_MESSAGE";
  }
}
