// Stands in for the live-video player SDK's NTExternalRender: the frame sink the player would fill.
package com.videoengine;

import java.nio.ByteBuffer;

public interface NTExternalRender {
    int getNTFrameFormat();

    void onNTFrameSizeChanged(int width, int height);

    ByteBuffer getNTPlaneByteBuffer(int index);

    int getNTPlanePerRowBytes(int index);

    void onNTRenderFrame(int width, int height, long timeStamp);
}
