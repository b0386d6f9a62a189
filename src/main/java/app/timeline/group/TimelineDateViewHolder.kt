/*
 * Row holder that shows the creation and update days of an IngredientItem, inflated from
 * viewholder_note_time_viewer. init attaches parent, context and adapter; bind casts the object
 * and passes it to bindDates. bindDates stores the item, passes the view model, the item and the
 * holder to the layout and runs the bindings. It then sets the title and subtitle text from
 * createAt and updateAt, both formatted with the format_day string.
 */
package app.timeline.group

import adapter.CustomMultiItemAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SummaryBindingBase
import base.BaseViewHolder
import com.meldatro.apps.timeline.R
import com.meldatro.apps.timeline.ui.main.main.MainViewModel
import common.utils.Preferences
import item.IngredientItem
import com.meldatro.apps.timeline.BR

class TimelineDateViewHolder(
    parent: ViewGroup,
    itemView: View,
    binding: ViewDataBinding,
    private val viewModel: MainViewModel
) : BaseViewHolder(itemView), View.OnClickListener {

    /**
     * Throws ClassCastException unless the inflated binding is a SummaryBindingBase.
     */
    private val binding: SummaryBindingBase = binding as SummaryBindingBase
    private var timeline: IngredientItem? = null

    companion object {

        fun create(parent: ViewGroup, viewModel: MainViewModel): TimelineDateViewHolder {
            val binding = DataBindingUtil.inflate<ViewDataBinding>(
                LayoutInflater.from(parent.context),
                R.layout.viewholder_note_time_viewer, parent, false
            )
            return TimelineDateViewHolder(parent, binding.root, binding, viewModel)
        }
    }

    init {
        this.attachParent(parent)
        this.attachContext(parent.context)
        // Throws ClassCastException unless parentGroup() is a RecyclerView whose adapter is a
        // CustomMultiItemAdapter.
        this.attachAdapter((parentGroup() as RecyclerView).adapter as CustomMultiItemAdapter)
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

        bindDates(`object` as IngredientItem?)
    }

    fun bindDates(data: IngredientItem?) {
        timeline = data

        // Unlike the other holders here, this one also gives the layout the view model.
        binding.setVariable(BR.viewModel, viewModel)
        binding.setVariable(BR.item, data)
        binding.setVariable(BR.holder, this)
        binding.executePendingBindings()

        // A null item, date or context passes null to formatDate. These texts are set after
        // executePendingBindings, so they replace any layout-bound text.
        binding.titleView.text = Preferences.formatDate(data?.createAt?.time, context?.getString(R.string.format_day))
        binding.subtitleView.text = Preferences.formatDate(data?.updateAt?.time, context?.getString(R.string.format_day))

    }

    override fun onClick(v: View) {

    }

}
