package common.utils

import android.content.Context
import java.text.DecimalFormat

/**
 * The app's stored settings (one SharedPreferences file) and small formatting helpers.
 */
object Preferences {
    @JvmField
    val instance: Preferences = this

    private fun preferences(context: Context?) =
        context!!.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)

    fun getString(context: Context?, key: String, defaultValue: String?): String? =
        preferences(context).getString(key, defaultValue)

    fun putString(context: Context?, key: String, value: String?) {
        preferences(context).edit().putString(key, value).apply()
    }

    // Thousands grouped, at most two decimals, no trailing zeros: 1234.5 gives "1,234.5".
    fun formatDecimal(value: Double): String = DecimalFormat("#,##0.##").format(value)
}
