/*
 * A mutable pair of integer x and y with public fields.
 */
package com.q1.sdk.user.floatball.model;

public class Point2 {

    public int x;
    public int y;

    public Point2(int x, int y) {
        this.x = x;
        this.y = y;
    }

}
