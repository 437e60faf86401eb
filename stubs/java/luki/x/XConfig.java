package luki.x;

import android.content.Context;

import luki.x.task.TaskConfig;

/**
 * The framework's settings, given to XParser.init. sContext is the application context.
 */
public class XConfig {

    public static Context sContext;

    public TaskConfig taskConfig = new TaskConfig();
}
