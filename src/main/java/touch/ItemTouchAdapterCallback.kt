/*
 * ItemTouchHelper calls these methods while the user drags or swipes a row. onMove swaps two items
 * in the adapter's list and reports the move. onSwiped removes the item, and onSelectedChanged
 * passes on pick-up and drop. The empty-state row gets no movement flags, so it can be neither
 * dragged nor swiped.
 */
package touch

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import adapter.CustomMultiItemAdapter
import java.util.Collections

/**
 * Moves and swipes the adapter's rows and tells the adapter's ItemTouchListener first, while the
 * rows still have their old positions. Drags start from the rows' handles, not a long press.
 */
class ItemTouchAdapterCallback(private val adapter: CustomMultiItemAdapter) : ItemTouchHelper.Callback() {
    override fun isLongPressDragEnabled(): Boolean = false

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        if (viewHolder is CustomMultiItemAdapter.EmptyDataViewHolder) 0
        else makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, ItemTouchHelper.START or ItemTouchHelper.END)

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        // bindingAdapterPosition counts within this adapter, so the indices match its own item
        // list.
        val from = viewHolder.bindingAdapterPosition
        val to = target.bindingAdapterPosition
        // A holder being removed or not yet bound reports NO_POSITION; returning false then leaves
        // the list and adapter as they were.
        if (from == RecyclerView.NO_POSITION || to == RecyclerView.NO_POSITION) return false
        adapter.getItemTouchListener()?.onMove(recyclerView, viewHolder, target)
        // The list swap and notifyItemMoved go together, so the adapter's rows and its data keep
        // the same order.
        Collections.swap(adapter.getItems(), from, to)
        adapter.notifyItemMoved(from, to)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        val position = viewHolder.bindingAdapterPosition
        adapter.getItemTouchListener()?.onSwiped(viewHolder, direction)
        // removeAt runs only for a position inside the list, so NO_POSITION or an index past its
        // end removes nothing.
        if (position != RecyclerView.NO_POSITION && position < adapter.getItems().size) {
            adapter.getItems().removeAt(position)
            adapter.notifyItemRemoved(position)
        }
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        // The super call keeps ItemTouchHelper's own handling of the picked-up view before the
        // listener is told.
        super.onSelectedChanged(viewHolder, actionState)
        adapter.getItemTouchListener()?.onSelectedChanged(viewHolder, actionState)
    }
}
