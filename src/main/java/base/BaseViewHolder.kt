/*
 * Wraps one list row's view and keeps three references its creator attaches after construction:
 * the parent group, the context and the adapter. All start null and stay null until the matching
 * attach call; subclasses read them when bind draws an item.
 */
package base

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import adapter.CustomMultiItemAdapter

/**
 * A list row that knows its list, that list's context and its adapter, and binds one item.
 */
abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private var parentView: ViewGroup? = null

    var context: Context? = null
        private set

    var adapter: CustomMultiItemAdapter? = null
        private set

    fun attachParent(parent: ViewGroup?) {
        parentView = parent
    }

    fun parentGroup(): ViewGroup? = parentView

    fun attachContext(context: Context?) {
        this.context = context
    }

    fun attachAdapter(adapter: CustomMultiItemAdapter?) {
        this.adapter = adapter
    }

    abstract fun bind(item: Any?)
}
