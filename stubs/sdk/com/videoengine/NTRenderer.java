// Stands in for the live-video player SDK's NTRenderer (a renderer): hands back a plain SurfaceView.
package com.videoengine;

import android.content.Context;
import android.view.SurfaceView;

public class NTRenderer {
    /**
     * isOpenGL is ignored; the SDK gives an OpenGL view when true.
     */
    public static SurfaceView CreateRenderer(Context context, boolean isOpenGL) {
        return new SurfaceView(context);
    }
}
