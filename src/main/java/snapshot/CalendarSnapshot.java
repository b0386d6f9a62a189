/*
 * Builds a DateSnapshot from a Calendar, reading its fields through CalendarExtensions.
 */
package snapshot;

import calendar.CalendarExtensions;

import java.util.Calendar;

import kotlin.jvm.internal.Intrinsics;

public abstract class CalendarSnapshot {
    /**
     * Keeps only month, day and year, in DateSnapshot's (month, day, year) argument order. The
     * time of day is dropped.
     */
    public static final DateSnapshot snapshot(final Calendar calendar) {
        // A null calendar fails here, before any field is read.
        Intrinsics.checkParameterIsNotNull(calendar, "$this$snapshot");
        // The month stays the Calendar's 0-based value, so March gives 2.
        return new DateSnapshot(CalendarExtensions.getMonth(calendar), CalendarExtensions.getDayOfMonth(calendar), CalendarExtensions.getYear(calendar));
    }
}
