/*
 * Chooses one of seven row kinds for each item from the item's class, the edit flag and the mode,
 * then builds that kind's holder with the view model. Button and calculation items are matched by
 * class first. Only the remaining items depend on the mode, and mode 1 picks their kind by
 * position alone. setMode redraws the whole list, while setEditMode only changes the flag and
 * marks the list loaded.
 */
package adapter

import android.view.ViewGroup
import app.timeline.group.CalculationViewHolder
import app.timeline.group.EmptyViewHolder
import app.timeline.group.NoteViewHolder
import app.timeline.group.IngredientNoteViewHolder
import app.timeline.group.TimelineDateViewHolder
import base.BaseViewHolder
import com.bumptech.glide.RequestManager
import com.meldatro.apps.timeline.data.CalculationData
import com.meldatro.apps.timeline.ui.main.main.MainViewModel
import com.meldatro.apps.timeline.ui.viewholder.IngredientCalculatorViewHolder
import com.meldatro.apps.timeline.ui.viewholder.IngredientViewerViewHolder
import state.ButtonState

/**
 * The rows of a note list. A note is a timeline row, or in viewer mode (1) the viewer's date row,
 * calculator card and ingredient card in that order. A calculation row is one ingredient: an
 * editable one in edit mode, a scaled one otherwise.
 */
class NoteAdapter(viewModel: MainViewModel?, imageLoader: RequestManager) : CustomMultiItemAdapter(viewModel, imageLoader) {
    private var editMode = false
    private var mode = 0

    // The editor's rows are built when it opens, so the list counts as loaded.
    fun setEditMode(editMode: Boolean) {
        // No notify is sent, so rows already on screen keep their old kind until the caller
        // notifies the adapter.
        this.editMode = editMode
        setLoaded(true)
    }

    fun setMode(mode: Int) {
        this.mode = mode
        // Everything is redrawn because any row's kind can change with the mode.
        notifyDataSetChanged()
    }

    /**
     * The class checks come before the mode, so in mode 1 a ButtonState or CalculationData keeps
     * its own kind at any position. Example in mode 1: note, note, note, ButtonState give dates,
     * calculator, ingredients, more. A fifth note at the end would be another ingredients row.
     */
    override fun getViewType(item: Any?, position: Int): Int = when {
        item is ButtonState -> TYPE_MORE
        item is CalculationData -> if (editMode) TYPE_INGREDIENT_INPUT else TYPE_INGREDIENT_RESULT
        mode == 1 -> when (position) {
            0 -> TYPE_DATES
            1 -> TYPE_CALCULATOR
            else -> TYPE_INGREDIENTS
        }
        else -> TYPE_NOTE
    }

    override fun createHolder(parent: ViewGroup, viewType: Int): BaseViewHolder = when (viewType) {
        TYPE_MORE -> EmptyViewHolder.create(parent)
        // These three holders get viewModel with !!, so building them throws if the adapter was
        // created with a null view model; the other kinds accept null.
        TYPE_INGREDIENT_INPUT -> IngredientNoteViewHolder.create(parent, viewModel!!)
        TYPE_INGREDIENT_RESULT -> CalculationViewHolder.create(parent, viewModel!!)
        TYPE_DATES -> TimelineDateViewHolder.create(parent, viewModel!!)
        TYPE_CALCULATOR -> IngredientCalculatorViewHolder.create(parent, viewModel)
        TYPE_INGREDIENTS -> IngredientViewerViewHolder.create(parent, viewModel)
        else -> NoteViewHolder.create(parent, viewModel)
    }

    companion object {
        const val TYPE_NOTE = 0
        const val TYPE_MORE = 1
        const val TYPE_INGREDIENT_INPUT = 2
        const val TYPE_INGREDIENT_RESULT = 3
        const val TYPE_DATES = 4
        const val TYPE_CALCULATOR = 5
        const val TYPE_INGREDIENTS = 6
    }
}
