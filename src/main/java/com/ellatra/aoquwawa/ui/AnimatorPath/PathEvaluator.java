/*
 * Interpolates between two PathPoint values for a property animator, choosing the formula from the
 * end point's operation: a cubic Bezier, a quadratic Bezier, a straight line, or a jump to the end
 * point. The control points are read from the end value, so each segment's shape is stored on its
 * destination point.
 */
package com.ellatra.aoquwawa.ui.AnimatorPath;

import android.animation.TypeEvaluator;

public class PathEvaluator implements TypeEvaluator<PathPoint> {

    @Override
    public PathPoint evaluate(float t, PathPoint startValue, PathPoint endValue) {
        float x, y;
        float oneMiunsT = 1 - t;
        // At t = 0.5 the four cubic weights are 0.125, 0.375, 0.375 and 0.125, so the result is
        // pulled evenly toward both control points.
        if (endValue.mOperation == PathPoint.THIRD_CURVE) {
            /** 三阶贝塞尔曲线: B(t) = P0 * (1-t)^3 + 3 * P1 * t * (1 - t)^2 + 3 * P2 * t^2 * (1-t) + P3 * t^3 */
            x = startValue.mX * oneMiunsT * oneMiunsT * oneMiunsT
                    + endValue.mContorl0X * 3 * t * oneMiunsT * oneMiunsT
                    + endValue.mContorl1X * 3 * t * t * oneMiunsT
                    + endValue.mX * t * t * t;
            y =  startValue.mY * oneMiunsT * oneMiunsT * oneMiunsT
                    + endValue.mContorl0Y * 3 * t * oneMiunsT * oneMiunsT
                    + endValue.mContorl1Y * 3 * t * t * oneMiunsT
                    + endValue.mY * t * t * t;
        } else if (endValue.mOperation == PathPoint.SECOND_CURVE) {
            /** 二阶贝塞尔曲线: B(t) = (1-t)^2 * P0 + 2 * t * (1 - t) * P1 + t^2 * P2 */
            x = oneMiunsT * oneMiunsT * startValue.mX + 2 * t * (oneMiunsT) * endValue.mContorl0X + t * t * endValue.mX;
            y = oneMiunsT * oneMiunsT * startValue.mY + 2 * t * (oneMiunsT) * endValue.mContorl0Y + t * t * endValue.mY;
        } else if (endValue.mOperation == PathPoint.LINE) {
            /** 线性插值： P(t) = P0 + (P1 - P0) * t */
            x = startValue.mX + (endValue.mX - startValue.mX) * t;
            // For example, with a start x of 0, an end x of 10 and t = 0.25, x is 2.5.
            y = startValue.mY + (endValue.mY - startValue.mY) * t;
        } else {
            // Any other operation puts the value at the end point for every t.
            x = endValue.mX;
            y = endValue.mY;
        }
        return PathPoint.moveTo(x, y);
    }
}
