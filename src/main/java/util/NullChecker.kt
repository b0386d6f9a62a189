/*
 * Null, empty and equality checks as static methods that Java can call directly.
 */
package util

object NullChecker {
    @JvmStatic
    fun isNull(value: Any?): Boolean = value == null

    /**
     * True for null and for text of length 0.
     */
    @JvmStatic
    fun isNullOrEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()

    @JvmStatic
    fun isEqual(first: Any?, second: Any?): Boolean = first == second
}
