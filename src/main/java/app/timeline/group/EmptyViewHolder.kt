/*
 * Row holder bound to a ButtonState, inflated from the viewholder_more layout. Unlike the other
 * holders here, it attaches the adapter only when the parent RecyclerView's adapter is a
 * CustomMultiItemAdapter, so it can be created under other adapters without throwing. bindData
 * passes the item and the holder to the layout, runs the bindings and logs the item's id.
 */
package app.timeline.group

import adapter.CustomMultiItemAdapter
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ProgressButtonBindingBase
import base.BaseViewHolder
import com.meldatro.apps.timeline.R
import logging.Logger
import state.ButtonState
import com.meldatro.apps.timeline.BR

class EmptyViewHolder(
    parent: ViewGroup,
    itemView: View,
    binding: ViewDataBinding,
) : BaseViewHolder(itemView), View.OnClickListener {

    /**
     * Throws ClassCastException unless the inflated binding is a ProgressButtonBindingBase.
     */
    private val binding: ProgressButtonBindingBase = binding as ProgressButtonBindingBase

    companion object {

        fun create(parent: ViewGroup): EmptyViewHolder {
            val binding = DataBindingUtil.inflate<ViewDataBinding>(
                LayoutInflater.from(parent.context),
                R.layout.viewholder_more, parent, false
            )
            return EmptyViewHolder(parent, binding.root, binding)
        }
    }

    init {
        this.attachParent(parent)
        this.attachContext(parent.context)
        // Without this check the cast would throw for any other adapter; in that case no adapter
        // is attached.
        if ((parentGroup() as RecyclerView).adapter is CustomMultiItemAdapter) {
            this.attachAdapter((parentGroup() as RecyclerView).adapter as CustomMultiItemAdapter)
        }
        initNothing()
        initEmpty()
    }

    private fun initEmpty() {

    }
    private fun initNothing() {

    }

    /**
     * The argument is e.g. the data item associated with this view.
     *
     * @param object The data item.
     */
    override fun bind(`object`: Any?) {
        // Null passes through; a non-null object of another type throws ClassCastException.
        bindData(`object` as ButtonState?)

    }
    fun bindData(item: ButtonState?) {
        binding.setVariable(BR.item, item)
        binding.setVariable(BR.holder, this)
        binding.executePendingBindings()

        // Logs null when the item or its id is null.
        Logger.log(item?.id)
        if (!TextUtils.isEmpty(item?.id)) {
            if (item?.id == "0") {
            }
        }

    }
    fun onViewClicked(view: View) {
    }

    override fun onClick(v: View) {
    }

}
