package com.q1.sdk.user.drawing;

/**
 * Mutable int coordinates returned by the ShapeStyle placement methods.
 */
public class Point2 {
    public int x;
    public int y;

    public Point2(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
