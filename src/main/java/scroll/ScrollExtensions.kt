/*
 * Jumps to the row without animation; the layout manager decides where it lands.
 */
package scroll

import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.scrollToItem(position: Int) {
    scrollToPosition(position)
}
