/*
 * Read-write year, month and day-of-month properties on Calendar, each a plain get or set of that
 * field; month stays zero-based, as Calendar counts it.
 */
@file:JvmName("CalendarExtensions")

package calendar

import java.util.Calendar

var Calendar.year: Int
    get() = get(Calendar.YEAR)
    set(value) = set(Calendar.YEAR, value)

var Calendar.month: Int
    get() = get(Calendar.MONTH)
    set(value) = set(Calendar.MONTH, value)

var Calendar.dayOfMonth: Int
    get() = get(Calendar.DAY_OF_MONTH)
    set(value) = set(Calendar.DAY_OF_MONTH, value)
