/*
 * The colour and icon stay null until their setters are called, so a null from either getter means
 * none was set and only the message applies.
 */
package empty

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

/**
 * What a list shows when it has no rows: a message, optionally coloured and under an icon.
 */
class RecyclerEmptyData(val message: String) {
    private var colorResId: Int? = null
    private var iconRes: Int? = null

    fun setColorResId(@ColorRes colorResId: Int) {
        this.colorResId = colorResId
    }

    fun getColorResId(): Int? = colorResId

    fun setIconRes(@DrawableRes iconRes: Int) {
        this.iconRes = iconRes
    }

    fun getIconRes(): Int? = iconRes
}
