package me.zhenchuan.e.b;

import com.google.common.geometry.S2LatLng;

public class LatLngs {

    /** The point as {lat, lng} in degrees. */
    public static double[] degrees(S2LatLng latLng) {
        // Latitude first, as Point and the tests expect.
        return new double[]{latLng.latDegrees(), latLng.lngDegrees()};
    }
}
