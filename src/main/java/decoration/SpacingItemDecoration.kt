/*
 * Only reserves space around each row through its offsets and draws nothing; the margins stay 0
 * until setMargins is called.
 */
package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces a list's rows by `spacing` along its orientation, with margins before the first row,
 * after the last row and on both sides.
 */
class SpacingItemDecoration(private val orientation: Int, private val spacing: Int) : RecyclerView.ItemDecoration() {
    private var top = 0
    private var bottom = 0
    private var left = 0
    private var right = 0

    fun setMargins(recyclerView: RecyclerView, top: Int, bottom: Int, left: Int, right: Int) {
        this.top = top
        this.bottom = bottom
        this.left = left
        this.right = right
        // RecyclerView keeps each row's offsets until they are invalidated, so without this call
        // rows already laid out keep their old margins.
        recyclerView.invalidateItemDecorations()
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val last = (parent.adapter?.itemCount ?: 0) - 1
        if (orientation == LinearLayoutManager.VERTICAL) {
            // For example, vertical with three rows, spacing 8, top 16 and bottom 24: row 0 gets
            // 16 above, rows 1 and 2 get 8 above, and row 2 also gets 24 below; a single row is
            // both first and last and gets both margins.
            outRect.set(left, if (position == 0) top else spacing, right, if (position == last) bottom else 0)
        } else {
            outRect.set(if (position == 0) left else spacing, top, if (position == last) right else 0, bottom)
        }
    }
}
