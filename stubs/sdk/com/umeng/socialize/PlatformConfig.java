// Stands in for the share SDK's PlatformConfig: accepts the platform keys.
package com.umeng.socialize;

public class PlatformConfig {
    public static void setWeixin(String id, String secret) {
    }

    public static void setQQZone(String id, String key) {
    }

    public static void setSinaWeibo(String key, String secret, String redirectUrl) {
    }
}
