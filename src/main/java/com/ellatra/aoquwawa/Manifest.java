/*
 * Declares one custom permission name string, scoped to the app's package.
 */
package com.ellatra.aoquwawa;

public final class Manifest {
    public final static class permission {
        public final static String JPUSH_MESSAGE = "com.ellatra.lipsticka.permission.JPUSH_MESSAGE";
    }
}
