/*
 * The two functions are inverses: a Date round-trips through its millisecond value unchanged.
 */
package converter

import java.util.Date

/**
 * Stores dates as epoch milliseconds. Null stays null both ways.
 */
class DateConverter {
    fun fromTimestamp(value: Long?): Date? = value?.let { Date(it) }

    fun toTimestamp(date: Date?): Long? = date?.time
}
