/*
 * Sorts the group list into two row kinds. A ButtonState item becomes the "more" row built by
 * EmptyViewHolder, and every other item becomes a group row that is given the view model.
 */
package adapter

import android.view.ViewGroup
import app.timeline.group.EmptyViewHolder
import app.timeline.group.GroupViewHolder
import base.BaseViewHolder
import com.bumptech.glide.RequestManager
import com.meldatro.apps.timeline.ui.main.main.MainViewModel
import state.ButtonState

/**
 * The group rows of the main and search screens.
 */
class GroupAdapter(viewModel: MainViewModel?, imageLoader: RequestManager) : CustomMultiItemAdapter(viewModel, imageLoader) {
    /**
     * Anything that is not a ButtonState, null included, counts as a group row.
     */
    override fun getViewType(item: Any?, position: Int): Int = if (item is ButtonState) TYPE_MORE else TYPE_GROUP

    override fun createHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        if (viewType == TYPE_MORE) EmptyViewHolder.create(parent) else GroupViewHolder.createHolder(parent, viewModel)

    companion object {
        const val TYPE_GROUP = 0
        const val TYPE_MORE = 1
    }
}
