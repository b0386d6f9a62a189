/*
 * Static helpers for bindings: tint an image with one color, and wire a scroll arrow to its list.
 */
package common.utils

import android.content.res.ColorStateList
import android.widget.ImageView
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.meldatro.apps.timeline.view.ScrollArrowView
import scroll.scrollToItem

object BindingAdapters {
    @JvmStatic
    fun setImageTint(view: ImageView, color: Int) {
        // valueOf gives the same color for every state, so pressed or disabled images are not
        // tinted differently.
        ImageViewCompat.setImageTintList(view, ColorStateList.valueOf(color))
    }

    // Tapping the arrow takes the list back to its first row.
    @JvmStatic
    fun bindScrollArrow(arrow: ScrollArrowView, recyclerView: RecyclerView) {
        arrow.setOnClickListener { recyclerView.scrollToItem(0) }
    }
}
