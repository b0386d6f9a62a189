/*
 * ItemTouchAdapterCallback ignores onMove's return value and moves the rows itself. A null
 * viewHolder in onSelectedChanged means the drag or swipe ended.
 */
package listener

import androidx.recyclerview.widget.RecyclerView

/**
 * What a screen does when a row is moved, swiped away, or picked up and dropped.
 */
interface ItemTouchListener {
    fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean

    fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int)

    fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int)
}
