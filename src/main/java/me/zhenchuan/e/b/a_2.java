package me.zhenchuan.e.b;

import com.google.common.geometry.S2LatLng;

public class a_2 {

    /** The point as {lat, lng} in degrees. */
    public static double[] ad(S2LatLng latLng) {
        return new double[]{latLng.latDegrees(), latLng.lngDegrees()};
    }
}
