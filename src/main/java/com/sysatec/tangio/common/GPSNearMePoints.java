/*
 * Immutable holder for the four points that GPSUtils.getPointsNear derives at headings 0, 90, 180
 * and 270 degrees around a centre; each PointF holds latitude in x and longitude in y.
 */
package com.sysatec.tangio.common;

import android.graphics.PointF;

/**
 * Class to hold the values returned by the method getPointsNear(...).
 */
public class GPSNearMePoints {
    /**
     * Set once in the constructor; the given references are stored as they are.
     */
    private final PointF point0Degrees, point90Degrees, point180Degrees, point270Degrees;

    public GPSNearMePoints(PointF point0Degrees, PointF point90Degrees, PointF point180Degrees, PointF point270Degrees) {
        this.point0Degrees = point0Degrees;
        this.point90Degrees = point90Degrees;
        this.point180Degrees = point180Degrees;
        this.point270Degrees = point270Degrees;
    }

    public PointF getPoint0Degrees() {
        return point0Degrees;
    }

    public PointF getPoint90Degrees() {
        return point90Degrees;
    }

    public PointF getPoint180Degrees() {
        return point180Degrees;
    }

    public PointF getPoint270Degrees() {
        return point270Degrees;
    }
}
