/*
 * An immutable month/day/year value with field-wise equals and hashCode and a chronological
 * compareTo that orders by year, then month, then day. toCalendar turns it into a Calendar for the
 * default locale.
 */
package snapshot;

import calendar.CalendarExtensions;

import java.util.Calendar;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class DateSnapshot {
    public final int day;
    public final int month;
    public final int year;

    /**
     * Arguments are taken as month, day, year in that order, with no range checks.
     */
    public DateSnapshot(int month, int day, int year) {
        this.month = month;
        this.day = day;
        this.year = year;
    }

    /**
     * Starts from the current moment, so the time of day keeps its present value; only year, then
     * month, then day of month are replaced.
     */
    public final Calendar toCalendar() {
        final Calendar instance = Calendar.getInstance(Locale.getDefault());
        CalendarExtensions.setYear(instance, this.year);
        CalendarExtensions.setMonth(instance, this.month);
        CalendarExtensions.setDayOfMonth(instance, this.day);
        return instance;
    }

    /**
     * Returns 0 when all three fields match. Otherwise it returns -1 if this date is earlier by
     * year, then month, then day, and 1 in every other case. For example, 3/15/2020 against
     * 4/1/2020 ties on year and has 3 < 4, giving -1; reversed, no test passes, giving 1.
     */
    public final int compareTo(final DateSnapshot dateSnapshot) {
        Intrinsics.checkParameterIsNotNull(dateSnapshot, "other");
        final int month = this.month;
        final int otherMonth = dateSnapshot.month;
        if (month == otherMonth && this.year == dateSnapshot.year && this.day == dateSnapshot.day) {
            return 0;
        }
        final int year = this.year;
        final int otherYear = dateSnapshot.year;
        if (year < otherYear) {
            return -1;
        }
        if (year == otherYear && month < otherMonth) {
            return -1;
        }
        if (year == otherYear && month == otherMonth && this.day < dateSnapshot.day) {
            return -1;
        }
        return 1;
    }

    public final int getDay() {
        return this.day;
    }

    public final int getMonth() {
        return this.month;
    }

    public final int getYear() {
        return this.year;
    }

    @Override
    public boolean equals(Object snapshot) {
        if (this != snapshot) {
            if (snapshot instanceof DateSnapshot) {
                final DateSnapshot dateSnapshot = (DateSnapshot)snapshot;
                if (this.month == dateSnapshot.month && this.day == dateSnapshot.day && this.year == dateSnapshot.year) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // For example, 3/15/2020 hashes to (3*31 + 15)*31 + 2020 = 3348 + 2020 = 5368.
        return (this.month * 31 + this.day) * 31 + this.year;
    }

    @Override
    public String toString() {
        return "DateSnapshot(month=" + this.month + ", day=" + this.day + ", year=" + this.year + ")";
    }
}
