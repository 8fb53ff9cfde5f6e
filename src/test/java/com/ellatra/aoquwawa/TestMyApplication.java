/*
 * Both steps run before super.onCreate, so whatever the app's start-up does with the bus or the
 * library folder sees the new values.
 */
package com.ellatra.aoquwawa;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;

/**
 * Robolectric runs this in place of MyApplication (its "Test" prefix): each test gets a new
 * EventBus, as each process would, and the native library folder that the host leaves unset and
 * Fresco's loader reads; then the app's own onCreate runs.
 */
public class TestMyApplication extends MyApplication {
    @Override
    public void onCreate() {
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            // Nulling the static instance makes the next EventBus.getDefault() build a new bus.
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // The temp folder always exists on the host, so a loader that reads it finds a real
        // directory.
        getApplicationInfo().nativeLibraryDir = System.getProperty("java.io.tmpdir");
        super.onCreate();
    }
}
