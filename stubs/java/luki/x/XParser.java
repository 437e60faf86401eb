package luki.x;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

import luki.x.base.IDBHelper;
import luki.x.db.DBHelper;
import luki.x.inject.content.InjectHolder;
import luki.x.task.TaskStatusListener;

/**
 * Entry of the framework: settings, tasks, the database and the binding of views to beans.
 */
public enum XParser {
    INSTANCE;

    private static final String TAG = "XParser";

    private XConfig mConfig = new XConfig();
    private IDBHelper mDBHelper;

    public void init(Context context) {
        init(context, new XConfig());
    }

    public void init(Context context, XConfig config) {
        Context app = context.getApplicationContext();
        XConfig.sContext = app != null ? app : context;
        mConfig = config;
    }

    public XConfig getXConfig() {
        return mConfig;
    }

    public <T> XTask<T> getXTask(TaskStatusListener listener) {
        return new XTask<T>(listener, mConfig.taskConfig);
    }

    public synchronized IDBHelper getDBHelper() {
        if (mDBHelper == null) {
            mDBHelper = new DBHelper(XConfig.sContext);
        }
        return mDBHelper;
    }

    /**
     * Binds {@code item} to the views of {@code view} through their contentDescription, which
     * holds keys like {@code value:field.path|format:%s|click:method}. The holder keeps each
     * described view under its description; a view with {@code click:m} calls the no-arg or
     * int (the holder's position) method m of {@code adapter}.
     */
    public void parse(Object adapter, Object item, View view, InjectHolder holder) {
        if (holder.isEmpty()) {
            collect(view, holder);
        }
        for (Map.Entry<String, View> entry : holder.entrySet()) {
            bind(adapter, item, entry.getKey(), entry.getValue(), holder);
        }
    }

    private void collect(View view, InjectHolder holder) {
        CharSequence desc = view.getContentDescription();
        if (!TextUtils.isEmpty(desc)) {
            holder.put(desc.toString(), view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), holder);
            }
        }
    }

    private void bind(final Object adapter, Object item, String desc, View view, final InjectHolder holder) {
        String value = null;
        String format = null;
        String click = null;
        for (String part : desc.split("\\|")) {
            int colon = part.indexOf(':');
            if (colon < 0) {
                continue;
            }
            String key = part.substring(0, colon).trim();
            String arg = part.substring(colon + 1).trim();
            if ("value".equals(key)) {
                value = arg;
            } else if ("format".equals(key)) {
                format = arg;
            } else if ("click".equals(key)) {
                click = arg;
            }
        }
        if (value != null) {
            setValue(view, readValue(item, value), format);
        }
        if (click != null && adapter != null) {
            final String methodName = click;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    invoke(adapter, methodName, holder.position);
                }
            });
        }
    }

    private void setValue(View view, Object value, String format) {
        if (value instanceof Boolean) {
            view.setVisibility((Boolean) value ? View.VISIBLE : View.GONE);
        } else if (view instanceof ImageView) {
            if (value instanceof Integer) {
                ((ImageView) view).setImageResource((Integer) value);
            }
        } else if (view instanceof TextView) {
            CharSequence text;
            if (value == null) {
                text = "";
            } else if (format != null) {
                text = String.format(format, value);
            } else if (value instanceof CharSequence) {
                text = (CharSequence) value;
            } else {
                text = String.valueOf(value);
            }
            ((TextView) view).setText(text);
        }
    }

    /**
     * Reads a dot path from {@code bean}: each step is a field, a no-arg method ("name()" or
     * "name") or a getter ("getName"/"isName").
     */
    private static Object readValue(Object bean, String path) {
        Object current = bean;
        for (String step : path.split("\\.")) {
            if (current == null) {
                return null;
            }
            try {
                current = readStep(current, step);
            } catch (Exception e) {
                Log.w(TAG, "cannot read " + path + " of " + bean.getClass().getName() + ": " + e);
                return null;
            }
        }
        return current;
    }

    private static Object readStep(Object obj, String step) throws Exception {
        if (step.endsWith("()")) {
            return findMethod(obj.getClass(), step.substring(0, step.length() - 2)).invoke(obj);
        }
        Field field = findField(obj.getClass(), step);
        if (field != null) {
            return field.get(obj);
        }
        String cap = Character.toUpperCase(step.charAt(0)) + step.substring(1);
        Method method = findMethod(obj.getClass(), step);
        if (method == null) {
            method = findMethod(obj.getClass(), "get" + cap);
        }
        if (method == null) {
            method = findMethod(obj.getClass(), "is" + cap);
        }
        if (method == null) {
            throw new NoSuchFieldException(step);
        }
        return method.invoke(obj);
    }

    private static Field findField(Class<?> cls, String name) {
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        return null;
    }

    private static Method findMethod(Class<?> cls, String name, Class<?>... types) {
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Method m = c.getDeclaredMethod(name, types);
                m.setAccessible(true);
                return m;
            } catch (NoSuchMethodException e) {
                // look in the superclass
            }
        }
        return null;
    }

    private static void invoke(Object target, String name, int position) {
        try {
            Method m = findMethod(target.getClass(), name, int.class);
            if (m != null) {
                m.invoke(target, position);
                return;
            }
            m = findMethod(target.getClass(), name);
            if (m != null) {
                m.invoke(target);
                return;
            }
            Log.w(TAG, "no method " + name + " in " + target.getClass().getName());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
