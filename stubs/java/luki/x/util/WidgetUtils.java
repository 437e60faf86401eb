package luki.x.util;

import android.content.Context;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.Locale;

/**
 * Resources looked up by name, and list positions without the header rows.
 */
public class WidgetUtils {

    public enum ResType {
        ID, LAYOUT, DRAWABLE
    }

    /**
     * The id of resource {@code name} of the given type, or 0.
     */
    public static int getRes(Context context, String name, ResType type) {
        return context.getResources().getIdentifier(name, type.name().toLowerCase(Locale.US), context.getPackageName());
    }

    /**
     * The id of resource {@code name}, or {@code defRes} when there is none.
     */
    public static int getRes(Context context, int defRes, String name, ResType type) {
        int res = getRes(context, name, type);
        return res != 0 ? res : defRes;
    }

    public static int a(Context context, int defRes, String name, ResType type) {
        return getRes(context, defRes, name, type);
    }

    /**
     * An AdapterView position as an index into the adapter's data: a ListView's header rows come
     * first.
     */
    public static int getRealPosition(AdapterView<?> view, int position) {
        if (view instanceof ListView) {
            return position - ((ListView) view).getHeaderViewsCount();
        }
        return position;
    }
}
