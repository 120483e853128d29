/*
 * Computes the axis-aligned bounding box of a list of points and returns it as four ints.
 */
package com.zaldanor.receipt.common.parser;

import com.TorreNix.generatedAPI.model.Point2;

import java.util.List;

/**
 * Turns the corner points of a recognized region into its bounding box in image pixels.
 */
public class RectParser {

    /**
     * Returns {x, y, width, height} of the smallest axis-aligned box holding every point, or
     * {0, 0, 0, 0} when there are no points.
     */
    public static int[] parseRect(List<Point2> points) {
        if (points == null || points.isEmpty()) {
            return new int[]{0, 0, 0, 0};
        }
        // Starting at the extremes lets the first point set all four edges; -Double.MAX_VALUE is
        // used because Double.MIN_VALUE is the smallest positive value.
        double left = Double.MAX_VALUE;
        double top = Double.MAX_VALUE;
        double right = -Double.MAX_VALUE;
        double bottom = -Double.MAX_VALUE;
        for (Point2 point : points) {
            left = Math.min(left, point.getX());
            top = Math.min(top, point.getY());
            right = Math.max(right, point.getX());
            bottom = Math.max(bottom, point.getY());
        }
        int x = (int) Math.round(left);
        int y = (int) Math.round(top);
        // Edges are rounded before subtracting, e.g. points (10.4, 20.6) and (30.5, 5.2) give x
        // 10, y 5, width 31 - 10 = 21, height 21 - 5 = 16.
        return new int[]{x, y, (int) Math.round(right) - x, (int) Math.round(bottom) - y};
    }
}
