/*
 * Replacement of outside platform code: converts the analytics server's date values (days since
 * 1960-01-01) and datetime values (seconds since 1960-01-01 00:00) to Java milliseconds. The server's
 * values carry no time zone; they are read as wall-clock time of this JVM's zone.
 */
package com.ralnoro.text;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;

public final class SASDateTimeFormat {

    private static final LocalDateTime EPOCH = LocalDateTime.of(1960, 1, 1, 0, 0);

    private SASDateTimeFormat() {
    }

    public static long SASDateTimeToJavaDate(double sasDateTime) {
        long millis = Math.round(sasDateTime * 1000d);
        return EPOCH.plus(millis, ChronoUnit.MILLIS).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    public static long SASDateToJavaDate(double sasDate) {
        return EPOCH.plusDays((long) Math.floor(sasDate)).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }
}
