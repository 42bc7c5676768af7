package com.sysatec.tangio.common;

import android.graphics.PointF;
import android.location.Location;

/**
 * Class with useful GPS/LatLng functions
 */
public class GPSUtils {
    /**
     * Calculate derived position from a given LatLng using the distance and heading.
     *
     * @param sourcePoint latitude (point.x) and longitude (point.y) of the source.
     * @param distance in meters
     * @param heading in degrees
     * @return a PointF with the latitude (point.x) and longitude (point.y) coordinates of the point derived.
     */
    public static PointF calculateDerivedPosition(PointF sourcePoint, double distance, double heading) {
        // Mean Earth radius; the formulas below treat the Earth as a sphere.
        double EARTH_RADIUS = 6371000; // Earth radius in meters
        double startLat = Math.toRadians(sourcePoint.x);
        double startLng = Math.toRadians(sourcePoint.y);
        double angularDistance = distance / EARTH_RADIUS;  // Angular distance covered in meters
        double thetaRad = Math.toRadians(heading); // Heading is expressed in degrees clockwise from north.

        double lat = Math.asin(Math.sin(startLat) * Math.cos(angularDistance) + Math.cos(startLat) * Math.sin(angularDistance) * Math.cos(thetaRad));
        double lng = startLng + Math.atan2(Math.sin(thetaRad) * Math.sin(angularDistance) * Math.cos(startLat), Math.cos(angularDistance) - Math.sin(startLat) * Math.sin(lat));
        // Wraps an overshoot either way: 190° gives (190+540) % 360 - 180 = -170°.
        lng = (lng + 3 * Math.PI) % (2 * Math.PI) - Math.PI;    // normalise to -180°..+180°

        lat = Math.toDegrees(lat);
        lng = Math.toDegrees(lng);
        // Float keeps about 1.5e-5 degrees of precision near 180°, roughly 1.7 m at the equator.
        return new PointF((float) lat, (float) lng);
    }

    /**
     * Checks if a given LatLng is within a defined circle
     * @param center the LatLng of the center of the defined circle
     * @param point the LatLng of the point to evaluate
     * @param radius radius of the circle in meters
     * @return true is point falls within circle
     */
    public static boolean pointIsInCircle(PointF center, PointF point, double radius ) {
        double distance = getDistanceBetweenTwoPoints(center, point);
        // The boundary is inclusive: a point exactly radius metres away counts as inside.
        return distance <= radius;
    }

    public static double getDistanceBetweenTwoPoints(PointF firstPoint, PointF secondPoint) {
        double EARTH_RADIUS = 6371000;

        double dLatDegrees = secondPoint.x - firstPoint.x;
        double dLonDegrees = secondPoint.y - firstPoint.y;

        double dLatRad = Math.toRadians(dLatDegrees);
        double dLonRad = Math.toRadians(dLonDegrees);

        double lat0radians = Math.toRadians(firstPoint.x);
        double lat1radians = Math.toRadians(secondPoint.x);

        // Haversine term; c is the central angle in radians, so the distance is great-circle
        // metres on the same sphere.
        double a = Math.sin(dLatRad / 2) * Math.sin(dLatRad / 2) + Math.sin(dLonRad / 2) * Math.sin(dLonRad / 2) * Math.cos(lat0radians) * Math.cos(lat1radians);
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1-a));

        return EARTH_RADIUS * c;
    }

    /**
     * The Location must not be null.
     */
    public static GPSNearMePoints getPointsNear(Location currentLocation, double boundingBoxRadius) {
        return getPointsNear(currentLocation.getLatitude(), currentLocation.getLongitude(), boundingBoxRadius);
    }

    public static GPSNearMePoints getPointsNear(double currentLatitude, double currentLongitude, double boundingBoxRadius) {
        PointF centerPoint = new PointF((float) currentLatitude, (float) currentLongitude);
        // Widens the box by 10%: a 1000 m radius puts the four points 1100 m from the centre.
        boundingBoxRadius *= 1.1;
        PointF p1 = GPSUtils.calculateDerivedPosition(centerPoint, boundingBoxRadius, 0);
        PointF p2 = GPSUtils.calculateDerivedPosition(centerPoint, boundingBoxRadius, 90);
        PointF p3 = GPSUtils.calculateDerivedPosition(centerPoint, boundingBoxRadius, 180);
        PointF p4 = GPSUtils.calculateDerivedPosition(centerPoint, boundingBoxRadius, 270);

        return new GPSNearMePoints(p1, p2, p3, p4);
    }
}
