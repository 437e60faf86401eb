package unnamed;

import android.content.Context;
import android.os.Environment;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.Constructor;

public class DexExtensionLoader {

    private static ClassLoader dexClassLoader;
    public static int sdkVersion = 0;
    public static boolean loadEnabled = true;

    private static <T> Class<T> loadDexClass(Context context, String className, String dexPath, String dexName, Class<? extends T> defaultClass) {
        try {
            if (dexClassLoader == null && loadEnabled) {
                File dexFile = new File(dexPath, dexName);
                File dexOutputDir = context.getDir("outdex", 0);
                String dexAbsPath = dexFile.getAbsolutePath();
                String dexOutputPath = dexOutputDir.getAbsolutePath();
                if (loadEnabled && dexFile.exists()) {
                    dexClassLoader = new DexClassLoader(dexAbsPath, dexOutputPath, null, context.getClassLoader());
                    return (Class<T>) resolveVersionedClass(className, defaultClass);
                }
                loadEnabled = false;
                return (Class<T>) defaultClass;
            } else if (loadEnabled) {
                return (Class<T>) resolveVersionedClass(className, defaultClass);
            } else {
                loadEnabled = false;
                return (Class<T>) defaultClass;
            }
        } catch (Exception e) {
        }
        return (Class<T>) defaultClass;
    }

    private static <T> Class<T> resolveVersionedClass(String className, Class<T> defaultClass) throws ClassNotFoundException, InstantiationException,
            IllegalAccessException, NoSuchFieldException {
        if (sdkVersion == 0) {
            Class mClassBuild = dexClassLoader.loadClass("cn.stlc.app.provider.extra.Build");
            if (mClassBuild != null) {
                Object mObjectBuild = mClassBuild.newInstance();
                sdkVersion = (Integer) mClassBuild.getDeclaredField("VERSION").get(mObjectBuild);
            }
        }
        if (sdkVersion <= 1) {
            loadEnabled = false;

            return defaultClass;
        } else {
            return (Class<T>) dexClassLoader.loadClass(className);
        }
    }

    public static <T> T wrapWithExtension(Context context, T object, Class<?>[] classes, Object... params) {
        Class<T> clazz = (Class<T>) object.getClass();
        Class<? extends T> realClass = loadDexClass(context, "cn.stlc.app.provider.extra." + clazz.getSimpleName(), Environment.getExternalStorageDirectory() + "/stlc/dex", "dex.jar", clazz);
        try {
            if (realClass != object.getClass()) {
                Constructor<? extends T> constructor = realClass.getConstructor(classes);
                object = constructor.newInstance(params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

}
