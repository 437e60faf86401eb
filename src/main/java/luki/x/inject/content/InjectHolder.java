/*
 * Maps string keys to Views; lookup is by the key string itself or by a string resource id
 * resolved through XConfig.sContext, which must already be set.
 */
package luki.x.inject.content;

import android.view.View;

import java.util.HashMap;

import luki.x.XConfig;

public class InjectHolder extends HashMap<String, View> {
    private static final long serialVersionUID = 8618468737567183991L;
    public int                position         = -1;

    public View findViewByString(int resId) {
        return get(XConfig.sContext.getString(resId));
    }

    public View findViewByString(String resId) {
        return get(resId);
    }

}
