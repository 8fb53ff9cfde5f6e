/*
 * Stores one path step: an operation code, the end point, and up to two control points, which stay
 * 0 for steps that don't use them. Only mX and mY are public. The other fields are
 * package-visible, so code outside this package can read only the end point.
 */
package com.ellatra.aoquwawa.ui.AnimatorPath;

/**
 * One point of an AnimatorPath and how it is reached: 0 jump, 1 line, 2 quadratic curve through
 * control point 0, 3 cubic curve through control points 0 and 1.
 */
public class PathPoint {
    public static final int MOVE = 0;
    public static final int LINE = 1;
    public static final int SECOND_CURVE = 2;
    public static final int THIRD_CURVE = 3;

    int mOperation;
    public float mX, mY;
    float mContorl0X, mContorl0Y;
    float mContorl1X, mContorl1Y;

    PathPoint(int operation, float x, float y, float contorl0X, float contorl0Y, float contorl1X, float contorl1Y) {
        mOperation = operation;
        mX = x;
        mY = y;
        mContorl0X = contorl0X;
        mContorl0Y = contorl0Y;
        mContorl1X = contorl1X;
        mContorl1Y = contorl1Y;
    }

    public static PathPoint moveTo(float x, float y) {
        return new PathPoint(MOVE, x, y, 0, 0, 0, 0);
    }
}
