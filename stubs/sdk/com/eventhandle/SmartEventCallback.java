// Stands in for the live-video player SDK's SmartEventCallback.
package com.eventhandle;

public interface SmartEventCallback {
    void onCallback(int code, long param1, long param2, String param3, String param4, Object param5);
}
