/*
 * Editable ingredient row inside a note list, inflated from viewholder_ingredient. init wires text
 * watchers on the name and quantity fields and a long-click listener on the move button. The
 * watchers act only after bindData has stored the CalculationData, since they reach it through the
 * calculation field with safe calls and do nothing while it is null. A long press on the move
 * button is forwarded to the adapter's item listener. removeIngredient, clearInputs and
 * showMoveHint each take a View, and the layout receives this holder as BR.holder.
 */
package app.timeline.group

import adapter.CustomMultiItemAdapter
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CalculationBindingBase
import base.BaseViewHolder
import com.meldatro.apps.timeline.R
import com.meldatro.apps.timeline.data.CalculationData
import com.meldatro.apps.timeline.ui.main.main.MainActivity
import com.meldatro.apps.timeline.ui.main.main.MainViewModel
import com.meldatro.apps.timeline.ui.main.note.NoteInputFragment
import common.utils.Preferences
import numbers.NumberStrings
import tracking.ActivityTracker
import com.meldatro.apps.timeline.BR

/**
 * Row for one ingredient in a note. Edits to the name and quantity fields write straight back into
 * the bound CalculationData, into the ingredient list entry at index bindingAdapterPosition.
 */
class IngredientNoteViewHolder(
    parent: ViewGroup,
    itemView: View,
    binding: ViewDataBinding,
    private val viewModel: MainViewModel
) : BaseViewHolder(itemView), View.OnClickListener, View.OnLongClickListener {

    /**
     * Throws ClassCastException unless the inflated binding is a CalculationBindingBase.
     */
    private val binding: CalculationBindingBase = binding as CalculationBindingBase
    /**
     * Target of the text watchers; set in bindData and null before the first bind.
     */
    private var calculation: CalculationData? = null

    companion object {
        fun create(parent: ViewGroup, viewModel: MainViewModel): IngredientNoteViewHolder {
            val binding = DataBindingUtil.inflate<ViewDataBinding>(
                LayoutInflater.from(parent.context),
                R.layout.viewholder_ingredient, parent, false
            )
            return IngredientNoteViewHolder(parent, binding.root, binding, viewModel)
        }
    }

    init {
        this.attachParent(parent)
        this.attachContext(parent.context)
        // Throws ClassCastException unless parentGroup() is a RecyclerView whose adapter is a
        // CustomMultiItemAdapter.
        this.attachAdapter((parentGroup() as RecyclerView).adapter as CustomMultiItemAdapter)
        setupListeners()
        setupLongClick()
    }

    private fun setupLongClick() {
        // Only the move button gets the long-click listener, so long presses elsewhere in the row
        // are not forwarded.
        binding.moveButton.setOnLongClickListener(this)
    }

    private fun setupListeners() {
        setupIngredientInputs()
    }


    private fun setupIngredientInputs() {

        binding.ingredientName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                // An empty field stores an empty name, never null. The entry is found by
                // bindingAdapterPosition, so list order must match adapter order.
                if(!TextUtils.isEmpty(s)) {
                    calculation?.ingredientList?.get(bindingAdapterPosition)?.name = s.toString()

                } else {
                    calculation?.ingredientList?.get(bindingAdapterPosition)?.name = ""

                }
            }

            override fun afterTextChanged(s: Editable) {

            }
        })

        binding.ingredientName.setOnFocusChangeListener{ _, hasFocus ->
            if (hasFocus) {
                binding.ingredientName.requestLayout()
            } else {
                binding.ingredientName.clearFocus()
            }
        }
        binding.ingredientName.setOnEditorActionListener{ _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                binding.ingredientName.clearFocus()
            }
            false
        }


        binding.ingredientValue.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {


            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                if(!TextUtils.isEmpty(s)) {
                    // Text that does not parse after NumberStrings.toPlainNumber is stored as 0.0,
                    // as is an empty field.
                    calculation?.ingredientList?.get(bindingAdapterPosition)?.quantity = NumberStrings.toPlainNumber(s.toString()).toDoubleOrNull() ?: 0.0

                } else {
                    calculation?.ingredientList?.get(bindingAdapterPosition)?.quantity = 0.0

                }
            }

            override fun afterTextChanged(s: Editable) {


            }
        })

        binding.ingredientValue.setOnFocusChangeListener{ _, hasFocus ->
            if (hasFocus) {
                binding.ingredientValue.requestLayout()
            } else {
                binding.ingredientValue.clearFocus()
            }
        }

        binding.ingredientValue.setOnEditorActionListener{ _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                binding.ingredientValue.clearFocus()
            }
            false
        }
    }


    override fun onClick(v: View) {
    }

    override fun onLongClick(v: View?): Boolean {
        if (v == binding.moveButton) {
            adapter?.getItemListener()?.onItemLongClick(this)
        }
        // Returning false leaves the long click unconsumed. Nothing is forwarded when the adapter
        // or its listener is null.
        return false
    }

    /**
     * The argument is e.g. the data item associated with this view.
     *
     * @param object The data item.
     */
    override fun bind(`object`: Any?) {

        bindData(`object` as CalculationData?)

    }

    fun bindData(calculation: CalculationData?) {

        binding.setVariable(BR.item, calculation)
        binding.setVariable(BR.holder, this)
        binding.executePendingBindings()

        // Assigned before the setText calls below, so those calls fire the watchers, which write
        // the shown text back into the same entry; a quantity of 0 shown as an empty field is
        // written back as 0.0.
        this.calculation = calculation

        // Throws if calculation or its ingredientList is null, or if bindingAdapterPosition is outside the list.
        val ingredient = calculation?.ingredientList!![bindingAdapterPosition]

        val stringBuffer = StringBuffer().append(ingredient.name)
        binding.ingredientName.setText(stringBuffer.toString())

        if(ingredient.quantity == 0.0) {
            binding.ingredientValue.setText("")
        } else {
            binding.ingredientValue.setText(Preferences.formatDecimal(ingredient.quantity))
        }

        // This holder never computes calValue; it shows the stored value, with 0.0 shown as "-".
        if(ingredient.calValue == 0.0) {
            binding.calValue.setText("-")
        } else {
            binding.calValue.setText(Preferences.formatDecimal(ingredient.calValue))
        }

    }

    /**
     * Acts only when the current activity is a MainActivity showing a NoteInputFragment. It then
     * removes the ingredient at index bindingAdapterPosition.
     */
    fun removeIngredient(v: View){
        if (ActivityTracker.currentActivity() is MainActivity) {
            val fragment = (ActivityTracker.currentActivity() as? MainActivity)?.getCurrentFragment()
            if (fragment is NoteInputFragment) {
                fragment.removeIngredient(bindingAdapterPosition)
            }
        }
    }

    /**
     * Each setText fires a watcher, so the entry's name becomes empty and its quantity 0.0;
     * calValue has no watcher, so only its shown text is cleared.
     */
    fun clearInputs(v: View) {

        binding.ingredientName.setText("")
        binding.ingredientValue.setText("")
        binding.calValue.setText("")

    }

    fun showMoveHint(view: View) {
        // context may be null, in which case the message passed is null too.
        Preferences.showToast(context, context?.getString(R.string.toast_long_press_to_move))
    }

}
