package com.ellatra.aoquwawa;

/**
 * Robolectric runs this in place of MyApplication (its "Test" prefix): the host leaves the native
 * library folder unset, which Fresco's loader reads on a device; then the app's own onCreate runs.
 */
public class TestMyApplication extends MyApplication {
    @Override
    public void onCreate() {
        getApplicationInfo().nativeLibraryDir = System.getProperty("java.io.tmpdir");
        super.onCreate();
    }
}
