// Stand-in for the camera library's landmark helper: turns the detector's landmarks (all x, then
// all y) into x, y pairs.
package com.immomo.moment.util;

public class ImageProcessUtil {
    public static float[] transformLandMark104Points(float[] points) {
        int count = points.length / 2;
        float[] pairs = new float[count * 2];
        for (int i = 0; i < count; i++) {
            pairs[2 * i] = points[i];
            pairs[2 * i + 1] = points[count + i];
        }
        return pairs;
    }
}
