/*
 * Writes and reads single preference values in SystemParams.sp, choosing the typed
 * SharedPreferences method from the runtime class of the value, or of the default when reading.
 */
package com.ellatra.aoquwawa.util;

import android.content.Context;
import android.content.SharedPreferences;

import appUtil.SystemParams;

/**
 * Small flags in the app-wide settings file. A value is read back with the type of the default
 * that is passed in.
 */
public class SPUtils {

    public static void put(String key, Object object) {
        SharedPreferences.Editor editor = SystemParams.sp.edit();
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Every other type goes through String.valueOf, so a Double is stored as text and null
            // as the text null, and such values must be read back with a String default.
            editor.putString(key, String.valueOf(object));
        }
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // get right afterwards already sees the value.
        editor.apply();
    }

    public static Object get(String key, Object defaultObject) {
        SharedPreferences sp = SystemParams.sp;
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // A default that is not Integer, Boolean, Float or Long is cast to String, so a Double
        // default throws ClassCastException, as does reading a key stored under a different type.
        return sp.getString(key, (String) defaultObject);
    }

    public static void clear(Context context) {
        // Clears the preferences file named SystemParams.NAME from the given context; CommonTest
        // shows values written by put are gone after this.
        context.getSharedPreferences(SystemParams.NAME, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
