/*
 * A RecyclerView row that lets the user pick a reference ingredient in a dialog and type a
 * quantity, and stores both inside the bound item's resultJson. Each bind parses that JSON into
 * calculationData. Dialog choices and text edits then change calculationData and serialize it back
 * into boundItem.resultJson, so the item keeps the edits for later binds. The constructor attaches
 * the listeners once, and a rebind only swaps boundItem and calculationData. The reference click
 * hands the bound item to MainViewModel.openCalculation, but only when NullChecker finds the
 * selected reference non-empty.
 */
package com.meldatro.apps.timeline.ui.viewholder

import android.content.Context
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
import base.BaseViewHolder
import app.ui.binding.IngredientCalculatorBindingBase
import util.NullChecker
import com.meldatro.apps.timeline.BR
import com.meldatro.apps.timeline.R
import adapter.CustomMultiItemAdapter
import com.meldatro.apps.timeline.data.CalculationData
import com.meldatro.apps.timeline.ui.main.main.MainViewModel
import com.fasterxml.jackson.core.type.TypeReference
import common.utils.JsonParser
import dialoglists.singleChoiceItems
import com.afollestad.materialdialogs.MaterialDialog
import item.IngredientItem
import logging.Logger
import numbers.NumberStrings

/**
 * IngredientCalculatorViewHolder
 * - 재료 계산기 ViewHolder
 * - Ingredient Calculate
 */
class IngredientCalculatorViewHolder : BaseViewHolder, View.OnClickListener {


    /**
     * Cast and assigned in the constructor, so it is set before any listener or bind uses it.
     */
    lateinit var viewBinding: IngredientCalculatorBindingBase



    /**
     * When this is null, onReferenceClick does nothing.
     */
    var mainViewModel: MainViewModel? = null

    /**
     * Reparsed on every bind. While it is null, the safe calls in the listeners skip every field
     * update.
     */
    private var calculationData: CalculationData? = null
    /**
     * The item whose resultJson is rewritten by quantity edits and picker choices.
     */
    private var boundItem: IngredientItem? = null

    constructor(
        parent: ViewGroup, view: View, binding: ViewDataBinding, model: MainViewModel?
    ) : super(view) {
        // Throws ClassCastException if the binding is of another type.
        this.viewBinding = binding as IngredientCalculatorBindingBase
        attachParent(parent)
        attachContext(parent.context)
        // Requires the parent to be a RecyclerView whose adapter is a CustomMultiItemAdapter, or
        // the casts throw.
        attachAdapter((parentGroup() as RecyclerView).adapter as CustomMultiItemAdapter)

        this.mainViewModel = model
        // Listeners are attached once per holder. They read boundItem and calculationData when an
        // event fires, so they follow whichever item is bound at that moment.
        initViews()
        initEmpty()


    }

    private fun initEmpty() {
    }

    private fun initViews() {
        setupInputListeners()
    }

    public override fun bind(item: Any?) {
        onBindView(item as IngredientItem?)
    }

    fun onBindView(item: IngredientItem?) {
        viewBinding.setVariable(BR.item, item)
        viewBinding.setVariable(BR.holder, this)



        viewBinding.executePendingBindings()
        // Set before parsing, so boundItem points at the current item even when parsing fails.
        boundItem = item
        // If parsing throws or yields null, the exception is printed and calculationData is
        // cleared, so no earlier item's data is written into this one.
        try {
            calculationData = JsonParser.getInstance()?.fromJson(
                item?.resultJson,
                object : TypeReference<CalculationData>() {}
            )!!
        } catch (e: Exception) {
            e.printStackTrace()
            calculationData = null
        }
    }


    /**
     * 참조 재료가 선택되어 있으면 현재 항목을 ViewModel에 전달
     */
    fun onReferenceClick(v: View) {
        if (!NullChecker.isNullOrEmpty(calculationData?.selectReferenceIngredient)) {
            mainViewModel?.let {
                it.openCalculation(boundItem!!)
            }
        }
    }

    /**
     * 현재 참조할 재료를 선택함
     */
    fun showIngredientPicker(v: View) {
        val context: Context? = this.context

        if (context != null) {
            // Names keep ingredientList order, so a position in this list is the same as a
            // position in the dialog.
            val ingredientNames: List<String?>? =
                calculationData?.ingredientList?.map { it.name }?.toList()

            // Stays -1 when there is no list or the current reference is not among the names, and
            // is passed as the dialog's initial choice.
            var index = -1
            ingredientNames?.let {
                index = it.indexOf(calculationData?.selectReferenceIngredient)
            }

            val builder = MaterialDialog(context)
            builder.title(R.string.choose_the_ingredient)
            builder.singleChoiceItems(null, ingredientNames, null, index) { _, selectedIndex, text ->
                Logger.log("index : %d, text : %s", selectedIndex, text)
                // Compares against the index captured when the dialog opened. With names [flour,
                // sugar] and reference "sugar", index is 1. Tapping sugar changes nothing, and
                // tapping flour (0) stores "flour".
                if (index != selectedIndex) {
                    calculationData?.selectReferenceIngredient =
                        ingredientNames?.get(selectedIndex) ?: ""
                    // The title is set directly here, not through the binding.
                    viewBinding.titleView.text = calculationData?.selectReferenceIngredient
                    // The change is written back into the item's resultJson so that a later bind,
                    // which parses resultJson again, sees the new reference.
                    boundItem?.resultJson = JsonParser.getInstance()?.toJson(calculationData)
                }

            }
            // Has an empty handler, because the change is already made in the selection callback.
            builder.positiveButton(android.R.string.ok) { _ -> }
            builder.negativeButton(android.R.string.cancel)
            builder.show()
        }
    }


    /**
     * viewBinding.quantityInput 이벤트 정의
     * - 입력값 반영, 키패드 Focus 전환에 따른 필요과정
     */
    fun setupInputListeners() {
        viewBinding.quantityInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?, start: Int, before: Int, count: Int
            ) {
                // 입력 전 사전작업
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Cleared input counts as a quantity of 0.0.
                if (TextUtils.isEmpty(s)) {
                    calculationData?.weightQuantity = 0.0
                } else {
                    // Any text that still does not parse as a double after
                    // NumberStrings.toPlainNumber becomes 0.0.
                    calculationData?.weightQuantity =
                        NumberStrings.toPlainNumber(s.toString()).toDoubleOrNull() ?: 0.0
                }
                // Runs on every keystroke, so resultJson always matches the current input.
                boundItem?.resultJson = JsonParser.getInstance()?.toJson(calculationData)
            }

            override fun afterTextChanged(s: Editable?) {
                // 입력 후 사후작업
            }
        })


        // 포커스 변경 리스너 추가
        viewBinding.quantityInput.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                viewBinding.quantityInput.requestLayout() // Layout 갱신
            } else {
                // 포커스를 잃었을 때 추가 작업 (필요 시)
                viewBinding.quantityInput.clearFocus()
            }
        }

        // 키패드의 "Enter" 버튼 처리
        viewBinding.quantityInput.setOnEditorActionListener { textView, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // "Done" 버튼 클릭 시 처리 (예: 포커스 해제 등)
                viewBinding.quantityInput.clearFocus()
            }
            // Returning false leaves the action unconsumed, so the editor's default handling still
            // runs after focus is cleared.
            false
        }
    }

    /**
     * Has no handling. Row clicks are handled by onReferenceClick and showIngredientPicker.
     */
    override fun onClick(v: View) {

    }



    /**
     * Factory Method
     */
    companion object Factory {
        fun create(
            parent: ViewGroup,
            model: MainViewModel?
        ): IngredientCalculatorViewHolder {

            // attachToParent is false because the RecyclerView adds the row itself.
            val binding: IngredientCalculatorBindingBase = DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.viewholder_ingredient_calculator,
                parent,
                false
            )

            return IngredientCalculatorViewHolder(parent, binding.root, binding, model)
        }
    }

}
