// Stands in for the live-video player SDK's SmartPlayerJni (a device and renderer): accepts every call, plays nothing and reports no frames or events.
package com.daniulive.smartplayer;

import android.content.Context;

import com.eventhandle.SmartEventCallback;

public class SmartPlayerJni {
    /**
     * Always gives the fixed handle 1 and loads no native code, whereas the SDK creates a native
     * player and returns its handle.
     */
    public long SmartPlayerInit(Context context) {
        return 1;
    }

    public int SmartPlayerSetExternalRender(long handle, Object externalRender) {
        return 0;
    }

    public int SetSmartPlayerEventCallback(long handle, SmartEventCallback callback) {
        return 0;
    }

    public int SmartPlayerSetSurface(long handle, Object surface) {
        return 0;
    }

    public int SmartPlayerSetAudioOutputType(long handle, int use_audiotrack) {
        return 0;
    }

    public int SmartPlayerSetBuffer(long handle, int buffer) {
        return 0;
    }

    public int SetSmartPlayerVideoHWDecoder(long handle, int isHWDecoder) {
        return 0;
    }

    public int SmartPlayerSetFastStartup(long handle, int isFastStartup) {
        return 0;
    }

    public int SmartPlayerSaveImageFlag(long handle, int flag) {
        return 0;
    }

    public int SmartPlayerSetMute(long handle, int is_mute) {
        return 0;
    }

    public int SmartPlayerSetLowLatencyMode(long handle, int mode) {
        return 0;
    }

    public int SmartPlayerStartPlayback(long handle, String playbackUrl) {
        return 0;
    }

    public int SmartPlayerClose(long handle) {
        return 0;
    }
}
