/*
 * Shows one ingredient of a CalculationData as a row with a name, a quantity and a scaled value.
 * create() inflates the layout and hands its binding to the constructor, whose init attaches
 * parent, context and adapter and then wires the field listeners. The adapter passes the whole
 * CalculationData to bind(), and each row picks its own entry from ingredientList by
 * bindingAdapterPosition. bindData computes calValue from the weight and the selected ingredient's
 * quantity, stores it on the ingredient and shows it. The text watchers attached here have empty
 * bodies, so typing does not change the data.
 */
package app.timeline.group

import adapter.CustomMultiItemAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CalculationEditorBindingBase
import base.BaseViewHolder
import com.meldatro.apps.timeline.R
import com.meldatro.apps.timeline.data.CalculationData
import com.meldatro.apps.timeline.ui.main.main.MainViewModel
import common.utils.Preferences
import com.meldatro.apps.timeline.BR

class CalculationViewHolder(
    parent: ViewGroup,
    itemView: View,
    binding: ViewDataBinding,
    private val viewModel: MainViewModel
) : BaseViewHolder(itemView), View.OnClickListener {

    /**
     * Construction throws ClassCastException unless the inflated layout's binding is a
     * CalculationEditorBindingBase.
     */
    private val binding: CalculationEditorBindingBase = binding as CalculationEditorBindingBase
    /**
     * Last value given to bindData; null until the first bind.
     */
    private var calculation: CalculationData? = null

    companion object {
        fun create(parent: ViewGroup, viewModel: MainViewModel): CalculationViewHolder {
            // attachToParent is false because the RecyclerView adds the row view itself.
            val binding = DataBindingUtil.inflate<ViewDataBinding>(
                LayoutInflater.from(parent.context),
                R.layout.viewholder_ingredient_viewer_item, parent, false
            )
            return CalculationViewHolder(parent, binding.root, binding, viewModel)
        }
    }

    init {
        this.attachParent(parent)
        this.attachContext(parent.context)
        // Throws ClassCastException unless parentGroup() is a RecyclerView whose adapter is a
        // CustomMultiItemAdapter; EmptyViewHolder checks the adapter type first instead.
        this.attachAdapter((parentGroup() as RecyclerView).adapter as CustomMultiItemAdapter)
        setupInputs()
        initEmpty()
    }

    private fun initEmpty(){

    }

    private fun setupInputs() {
        setupFieldListeners()
    }

    private fun setupFieldListeners() {
        binding.ingredientName.addTextChangedListener(NameTextWatcher())
        // Gaining focus requests a new layout pass; losing focus clears any focus left on the
        // field.
        binding.ingredientName.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                binding.ingredientName.requestLayout()
            } else {
                binding.ingredientName.clearFocus()
            }
        }
        binding.ingredientName.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                binding.ingredientName.clearFocus()
            }
            // Returning false leaves the action unconsumed, so the default IME handling still runs
            // after focus is cleared.
            false
        }
        binding.ingredientValue.addTextChangedListener(QuantityTextWatcher())
        binding.ingredientValue.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                binding.ingredientValue.requestLayout()
            } else {
                binding.ingredientValue.clearFocus()
            }
        }

        binding.ingredientValue.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {

                binding.ingredientValue.clearFocus()

            }
            false
        }
    }

    override fun onClick(v: View) {
    }

    /**
     * The argument is e.g. the data item associated with this view.
     *
     * @param object The data item.
     */
    override fun bind(`object`: Any?) {

        // Null passes through; a non-null object of another type throws ClassCastException here.
        bindData(`object` as CalculationData?)

    }

    fun bindData(calculation: CalculationData?) {

        binding.setVariable(BR.item, calculation)
        binding.setVariable(BR.holder, this)
        // Runs the layout's bindings now, so the setText calls below overwrite anything the layout
        // set on the same views.
        binding.executePendingBindings()

        this.calculation = calculation

        // Throws if calculation or its ingredientList is null, or if bindingAdapterPosition is outside the list.
        val ingredient = calculation?.ingredientList!![bindingAdapterPosition]

        val stringBuffer = StringBuffer().append(ingredient.name)
        binding.ingredientName.setText(stringBuffer.toString())

        // A zero quantity leaves the field empty rather than showing a formatted zero.
        if(ingredient.quantity == 0.0) {
            binding.ingredientValue.setText("")
        } else {
            binding.ingredientValue.setText(Preferences.formatDecimal(ingredient.quantity))
        }

        // calValue = quantity × weightQuantity / selectIngredientData.quantity. For example,
        // quantity 200, weightQuantity 300 and selected quantity 100 give 600. A reference of
        // quantity 0 scales nothing, as a weight of 0 does.
        if(calculation?.weightQuantity != 0.0 && calculation?.selectIngredientData?.quantity != 0.0) {
            // The result is written into the ingredient itself, so it stays in the shared
            // CalculationData after this row is bound.
            ingredient.calValue = ingredient.quantity * (calculation?.weightQuantity!!/calculation?.selectIngredientData?.quantity!!)
        } else {
            ingredient.calValue = 0.0
        }

        // Both the zero-divisor branch and a zero quantity end here and show "-".
        if(ingredient.calValue == 0.0) {
            binding.calValue.setText("-")
        } else {
            binding.calValue.setText(Preferences.formatDecimal(ingredient.calValue))
        }

    }

}
