/*
 * Text helpers for numbers typed with grouping commas.
 */
package numbers

object NumberStrings {
    // "1,234.5" gives "1234.5": the grouping commas of CommaSeparatedEditText are dropped.
    fun toPlainNumber(text: String): String = text.replace(",", "")
}
