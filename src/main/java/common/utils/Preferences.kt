/*
 * Settings live in one private SharedPreferences file named after the package plus _preferences.
 * The other functions are stateless helpers for units, ad sizing, keyboard, toasts, clipboard,
 * sharing, formatting and color contrast. Writes use apply, so a read right after a put already
 * sees the value while the disk write finishes later.
 */
package common.utils

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.core.graphics.ColorUtils
import com.google.android.gms.ads.AdSize
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The app's stored settings (one SharedPreferences file) and small formatting, keyboard,
 * clipboard and sharing helpers.
 */
object Preferences {
    /**
     * Lets Java code reach the object as Preferences.instance, not only through INSTANCE.
     */
    @JvmField
    val instance: Preferences = this

    /**
     * Every get and put goes through here, so each needs a non-null context; null throws at this
     * point.
     */
    private fun preferences(context: Context?) =
        context!!.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)

    /**
     * The default applies only when the key is absent; a key stored with another type throws
     * ClassCastException.
     */
    fun getString(context: Context?, key: String, defaultValue: String?): String? =
        preferences(context).getString(key, defaultValue)

    fun putString(context: Context?, key: String, value: String?) {
        preferences(context).edit().putString(key, value).apply()
    }

    fun getInt(context: Context?, key: String, defaultValue: Int): Int = preferences(context).getInt(key, defaultValue)

    fun putInt(context: Context?, key: String, value: Int) {
        preferences(context).edit().putInt(key, value).apply()
    }

    fun getBoolean(context: Context?, key: String, defaultValue: Boolean): Boolean =
        preferences(context).getBoolean(key, defaultValue)

    fun putBoolean(context: Context?, key: String, value: Boolean) {
        preferences(context).edit().putBoolean(key, value).apply()
    }

    // The string resource of that name, e.g. "admob_banner_ad_unitId".
    fun getString(context: Context, name: String): String =
        context.getString(context.resources.getIdentifier(name, "string", context.packageName))

    /**
     * Example: 8 dp at density 2 gives 16 px; toInt cuts fractions off rather than rounding them.
     */
    fun dpToPx(context: Context, dp: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics).toInt()

    // A banner as wide as the screen.
    fun getAdSize(activity: Activity): AdSize {
        val metrics = activity.resources.displayMetrics
        // Width in dp: 1080 pixels at density 2.75 gives 392 after truncation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, (metrics.widthPixels / metrics.density).toInt())
    }

    fun hideKeyboard(context: Context?) {
        // Only an Activity with a focused view can hide the keyboard; anything else returns
        // quietly.
        val view = (context as? Activity)?.currentFocus ?: return
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun showKeyboard(context: Context, view: View) {
        // Focus comes first, since the soft keyboard opens for the focused view.
        view.requestFocus()
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    // The name a group is shown under; an unnamed group shows empty.
    fun getDisplayName(context: Context?, name: String?): String = name ?: ""

    // The colour of a new group, as GroupInfo's default.
    val defaultColor: Int = Color.parseColor("#1877E1")

    // Thousands grouped, at most two decimals, no trailing zeros: 1234.5 gives "1,234.5".
    fun formatDecimal(value: Double): String = DecimalFormat("#,##0.##").format(value)

    // Epoch milliseconds in the given pattern; no time gives an empty text.
    fun formatDate(time: Long?, pattern: String?): String =
        if (time == null) "" else SimpleDateFormat(pattern, Locale.getDefault()).format(Date(time))

    /**
     * Returns the text unchanged, typed as CharSequence for views that take one.
     */
    fun formatText(text: String): CharSequence = text

    fun showToast(context: Context?, message: String?) {
        // A null context shows nothing instead of failing.
        context ?: return
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    fun copyToClipboard(context: Context?, text: String) {
        // No context or no clipboard service returns without copying.
        val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text))
    }

    fun shareText(context: Context, title: String, text: String) {
        // A plain-text send wrapped in a chooser titled with title, so the user picks the target
        // app.
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        val chooser = Intent.createChooser(send, title)
        // A non-Activity context must start activities in a new task, so application or service
        // contexts get that flag.
        if (context !is Activity) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(chooser)
    }

    // Dark enough that white text reads better on it.
    fun isDarkColor(color: Int): Boolean = ColorUtils.calculateLuminance(color) < 0.5
}
