/*
 * Records path steps in call order as PathPoint objects, each holding its end point and any
 * control points. getPoints returns the live list itself, not a copy. Call moveTo first to set the
 * start point, because the other calls only store where the next segment ends.
 */
package com.ellatra.aoquwawa.ui.AnimatorPath;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A path made of points for ObjectAnimator with PathEvaluator.
 */
public class AnimatorPath {
    private List<PathPoint> mPoints = new ArrayList<>();

    public void moveTo(float x, float y) {
        mPoints.add(PathPoint.moveTo(x, y));
    }

    public void lineTo(float x, float y) {
        // Control point slots that this operation does not use are filled with 0.
        mPoints.add(new PathPoint(PathPoint.LINE, x, y, 0, 0, 0, 0));
    }

    public void secondBesselCurveTo(float c0X, float c0Y, float x, float y) {
        mPoints.add(new PathPoint(PathPoint.SECOND_CURVE, x, y, c0X, c0Y, 0, 0));
    }

    public void thirdBesselCurveTo(float c0X, float c0Y, float c1X, float c1Y, float x, float y) {
        mPoints.add(new PathPoint(PathPoint.THIRD_CURVE, x, y, c0X, c0Y, c1X, c1Y));
    }

    public Collection<PathPoint> getPoints() {
        return mPoints;
    }
}
