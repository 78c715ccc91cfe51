/*
 * Static helpers turn meters and meters per second into display strings. Each picks metric or
 * imperial from ConfigurationManager.isMetric and a localized suffix from string resources, and
 * returns the number, a space, then the suffix.
 */
package com.jaldedex.shared;

import android.content.Context;

public class UnitFormatter {

    /**
     * Private so the class is used only through its static methods.
     */
    private UnitFormatter(){

    }
    public static String getDistanceString(Context c, double distanceInMeters) {

        boolean metric = ConfigurationManager.isMetric(c);

        String suffix;
        String distance;

        if (metric) {
            // Below 1000 m the value is truncated to whole meters, for example 999.9 gives 999.
            // From 1000 up it is kilometers with two decimals, for example 1234 gives 1.23, with
            // the separator following the default locale.
            if (distanceInMeters < 1000) {
                suffix = c.getString(R.string.unit_meter_short);

                distance = String.valueOf((int) distanceInMeters) + " ";
            } else {
                suffix = c.getString(R.string.unit_kilometer_short);

                distance = String.format("%.02f ", distanceInMeters / 1000d);
            }
        } else {
            // Above 1500 m miles are used, for example 1609.344 gives 1.00; otherwise feet, for
            // example 1000 gives 3280.84.
            if (distanceInMeters > 1500) { // Aproximadamente 1 milla
                suffix = c.getString(R.string.unit_miles_short);

                distance = String.format("%.02f ", distanceInMeters * 0.000621371192);
            } else {
                suffix = c.getString(R.string.unit_foot_short);

                distance = String.format("%.02f ", distanceInMeters * 3.28083990);
            }
        }

        return distance + suffix;
    }

    public static String getSpeedString(Context c, double speedInMeterPerSecond) {
        boolean metric = ConfigurationManager.isMetric(c);

        String suffix;
        String speed;

        // 3.6 turns m/s into km/h and 2.23693629 turns it into mph: 10 m/s gives 36.00 or 22.37.
        if (metric) {
            suffix = c.getString(R.string.unit_kilometer_per_hour);

            speed = String.format("%.02f ", speedInMeterPerSecond * 3.6d);
        } else {
            suffix = c.getString(R.string.unit_miler_per_hour);

            speed = String.format("%.02f ", speedInMeterPerSecond * 2.23693629d);
        }
        return speed + suffix;
    }

    public static String getAltitudeString(Context c, double altitudeInMeters) {

        boolean metric = ConfigurationManager.isMetric(c);

        String suffix;
        String altitude;

        // Both branches truncate toward zero, for example 100.9 m gives 100, and 100 m gives 328
        // in feet.
        if (metric) {
                suffix = c.getString(R.string.unit_meter_short);
                altitude = String.valueOf((int) altitudeInMeters);
        } else {
                suffix = c.getString(R.string.unit_foot_short);
                altitude = String.valueOf((int) (altitudeInMeters * 3.28083990));
        }
        return altitude + " " + suffix;
    }
}
