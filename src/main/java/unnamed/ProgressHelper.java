package unnamed;

import android.content.Context;
import android.os.Handler;

/**
 * Holds the handler that the recommend page reads progress values (Float, out of 10) from.
 */
public class ProgressHelper {

    private final Context context;
    private final Handler handler;

    public ProgressHelper(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }
}
