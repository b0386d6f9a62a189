/*
 * Null and equality checks that can be called on any value, even null.
 */
package extensions

fun Any?.isNull(): Boolean = this == null

fun Any?.isEquals(other: Any?): Boolean = this == other
