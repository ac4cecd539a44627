package com.garlabex.lernapp.util;

/**
 * Great-circle (haversine) distance between two points given as longitude/latitude Strings.
 */
public class PositionUtil {
    private static final double EARTH_RADIUS = 6371008.8; // 米

    /**
     * @return distance in metres. Unparseable or null input throws, as Double.parseDouble does.
     */
    public static double getDistance(String lng1, String lat1, String lng2, String lat2) {
        double radLat1 = Math.toRadians(Double.parseDouble(lat1));
        double radLat2 = Math.toRadians(Double.parseDouble(lat2));
        double dLat = radLat2 - radLat1;
        double dLng = Math.toRadians(Double.parseDouble(lng2) - Double.parseDouble(lng1));
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(a)));
    }
}
