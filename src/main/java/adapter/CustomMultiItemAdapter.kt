/*
 * Keeps rows of any type in one shared list and leaves two hooks to subclasses. getViewType picks
 * a row's view type and createHolder builds its holder, while binding always goes through
 * BaseViewHolder.bind. Callers change the list through getItems() and send the notify calls
 * themselves. After setLoaded(true), an empty list on a KRecyclerView that has empty-list data is
 * reported as one extra row of TYPE_EMPTY_DATA, bound to that data.
 */
package adapter

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import base.BaseViewHolder
import com.bumptech.glide.RequestManager
import com.meldatro.apps.timeline.custom.recyclerview.KRecyclerView
import com.meldatro.apps.timeline.ui.main.main.MainViewModel
import listener.ItemListener
import listener.ItemTouchListener

/**
 * A list of rows of several kinds, filled by MainViewModel. Once loaded, an empty list shows one
 * row with its KRecyclerView's empty-list data instead.
 */
abstract class CustomMultiItemAdapter(val viewModel: MainViewModel?, val imageLoader: RequestManager) : RecyclerView.Adapter<BaseViewHolder>() {
    /**
     * Handed out as is by getItems, so changes made by callers show up here without a copy.
     */
    private val itemList: MutableList<Any?> = ArrayList()
    private var loaded = false
    private var recyclerView: RecyclerView? = null
    private var itemListener: ItemListener? = null
    private var itemTouchListener: ItemTouchListener? = null

    // The empty-list row is no row of itemList: the first row inserted replaces it, so the whole
    // list is redrawn.
    init {
        registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                // Equal sizes mean the list was empty before this insert. Example: an empty list
                // gets three rows and a notify, so size 3 equals itemCount 3 and everything is
                // redrawn. Four rows plus two appended give 6 against 2, so only the normal insert
                // runs.
                if (itemList.size == itemCount) notifyDataSetChanged()
            }
        })
    }

    fun getItems(): MutableList<Any?> = itemList

    fun setLoaded(loaded: Boolean) {
        this.loaded = loaded
    }

    fun setItemListener(listener: ItemListener?) {
        itemListener = listener
    }

    fun getItemListener(): ItemListener? = itemListener

    fun setItemTouchListener(listener: ItemTouchListener?) {
        itemTouchListener = listener
    }

    fun getItemTouchListener(): ItemTouchListener? = itemTouchListener

    fun updateItem(holder: BaseViewHolder, payload: Int) {
        // The two-argument onBindViewHolder is the only bind overridden, so the row is bound again
        // in full whatever the payload.
        notifyItemChanged(holder.bindingAdapterPosition, payload)
    }

    /**
     * All three must hold. Before setLoaded(true), before attachment (recyclerView still null), or
     * on a plain RecyclerView, an empty list shows no rows at all.
     */
    fun isEmptyShown(): Boolean = loaded && itemList.isEmpty() && (recyclerView as? KRecyclerView)?.getRecyclerEmptyData() != null

    // The view type of one row; the empty-list row is not passed here.
    protected abstract fun getViewType(item: Any?, position: Int): Int

    protected abstract fun createHolder(parent: ViewGroup, viewType: Int): BaseViewHolder

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    /**
     * Example: loaded and empty on a KRecyclerView with empty data gives 1, four items give 4, and
     * an empty list that is not loaded gives 0.
     */
    override fun getItemCount(): Int = if (isEmptyShown()) 1 else itemList.size

    /**
     * The empty-state check comes first because itemList is empty then and must not be indexed.
     * The value -1 stays apart from the subclasses' types, which start at 0.
     */
    override fun getItemViewType(position: Int): Int =
        if (isEmptyShown()) TYPE_EMPTY_DATA else getViewType(itemList[position], position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        if (viewType == TYPE_EMPTY_DATA) EmptyDataViewHolder(parent) else createHolder(parent, viewType)

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // The cast cannot fail here, because isEmptyShown is only true when recyclerView is a
        // KRecyclerView.
        holder.bind(if (isEmptyShown()) (recyclerView as KRecyclerView).getRecyclerEmptyData() else itemList[position])
    }

    /**
     * The empty-list row: the message, in its colour, under its icon.
     */
    class EmptyDataViewHolder(parent: ViewGroup) : BaseViewHolder(TextView(parent.context)) {
        init {
            // The TextView is built in code rather than inflated, so it has no layout params of
            // its own. The padding of 48 is in pixels, not dp.
            itemView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            (itemView as TextView).gravity = Gravity.CENTER
            itemView.setPadding(0, 48, 0, 48)
            attachContext(parent.context)
        }

        override fun bind(item: Any?) {
            // Only TYPE_EMPTY_DATA rows reach this holder, and onBindViewHolder gives them the
            // RecyclerEmptyData, so the cast holds.
            val data = item as empty.RecyclerEmptyData
            val text = itemView as TextView
            text.text = data.message
            // With no colour resource, the text keeps the TextView's current colour.
            data.getColorResId()?.let { text.setTextColor(ContextCompat.getColor(text.context, it)) }
            // The icon goes in the top slot, above the text; passing 0 removes any drawable.
            text.setCompoundDrawablesWithIntrinsicBounds(0, data.getIconRes() ?: 0, 0, 0)
        }
    }

    companion object {
        const val TYPE_EMPTY_DATA = -1
    }
}
