/*
 * Treats a call as a fast click when it comes within 2000 ms of the last accepted one; only
 * accepted calls move that time forward.
 */
package cn.seldetix.app.utils;

public class OnClickUtils {
    private static long lastClickTime;   
    public static synchronized boolean isFastClick() {
        long time = System.currentTimeMillis();   
        if ( time - lastClickTime < 2000) {   
            return true;   
        }   
        lastClickTime = time;   
        return false;   
    }
}
