/*
 * A RecyclerView row that shows a nested list built from the bound item's stored calculation. Each
 * bind parses resultJson into CalculationData and passes it to loadCalculation. On an IO
 * coroutine, loadCalculation hands the nested adapter's item list and that data to
 * MainViewModel.updateItems, then on the main thread marks the adapter loaded and refreshes it.
 * The constructor sets up the nested RecyclerView, its NoteAdapter, spacing and empty-data view
 * once. The NoteAdapter takes the outer CustomMultiItemAdapter's imageLoader, so attachAdapter
 * must run before setupRecyclerView. A failed or null parse empties the nested list.
 */
package com.meldatro.apps.timeline.ui.viewholder

import adapter.NoteAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseViewHolder
import app.ui.binding.IngredientViewerBindingBase
import com.meldatro.apps.timeline.BR
import com.meldatro.apps.timeline.R
import adapter.CustomMultiItemAdapter
import com.meldatro.apps.timeline.data.CalculationData
import com.meldatro.apps.timeline.ui.main.main.MainViewModel
import com.fasterxml.jackson.core.type.TypeReference
import common.utils.JsonParser
import common.utils.Preferences
import decoration.SpacingItemDecoration
import empty.RecyclerEmptyData
import item.IngredientItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger

/**
 * IngredientViewerViewHolder
 * - 재료 목록 표시 ViewHolder
 * - Ingredient Calculate
 */
class IngredientViewerViewHolder : BaseViewHolder, View.OnClickListener {

    /**
     * Adds no behaviour of its own, because both overrides only call super.
     */
    class ScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
        }
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
        }

    }


    /**
     * This is lazy because adapter is only assigned in the constructor. The first access
     * happens in setupRecyclerView, after that assignment. A null imageLoader throws here.
     */
    private val ingredientAdapter: NoteAdapter by lazy {
        NoteAdapter(mainViewModel, adapter?.imageLoader!!)
    }




    lateinit var viewBinding: IngredientViewerBindingBase
    /**
     * When this is null, updateItems is skipped but the adapter is still marked loaded and
     * refreshed.
     */
    private var mainViewModel: MainViewModel? = null

    /**
     * The coroutine reads this field with !! when it runs, so a rebind that happens before then
     * makes it use the newer data.
     */
    private var calculationData: CalculationData? = null


    constructor(
        parent: ViewGroup, view: View, binding: ViewDataBinding, model: MainViewModel?
    ) : super(view) {
        this.viewBinding = binding as IngredientViewerBindingBase
        attachParent(parent)
        attachContext(parent.context)
        // This must stay before initViews. setupRecyclerView needs adapter for ingredientAdapter
        // and context for the empty-data message.
        attachAdapter((parentGroup() as RecyclerView).adapter as CustomMultiItemAdapter)

        mainViewModel = model

        initViews()
        initEmpty()


    }

    private fun initEmpty() {
    }

    private fun initViews() {
        setupRecyclerView()
    }

    public override fun bind(item: Any?) {
        onBindView(item as IngredientItem?)
    }

    fun loadCalculation(data: CalculationData?) {
        // A null argument throws NullPointerException here, and onBindView's catch turns that into
        // an empty list.
        calculationData = data!!
        Logger.log("calculatorDataSetting : " + calculationData)


        // Each call starts its own coroutine, and nothing here cancels an earlier one when the
        // holder is bound again.
        CoroutineScope(Dispatchers.IO).launch {
            // With no context, neither the calculation nor the refresh happens.
            this@IngredientViewerViewHolder.context?.let { context ->
                mainViewModel?.let { viewModel ->
                    viewModel.updateItems(
                        context,
                        ingredientAdapter.getItems(),
                        calculationData!!)
                }
                // The adapter's state and notifications are changed back on the main thread, where
                // RecyclerView expects them.
                withContext(Dispatchers.Main) {
                    ingredientAdapter.setLoaded(true)
                    ingredientAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    fun setupRecyclerView() {
        val kRecyclerView = viewBinding.recyclerView
        // This first access creates the lazy NoteAdapter.
        kRecyclerView.adapter = ingredientAdapter
        kRecyclerView.layoutManager = LinearLayoutManager(kRecyclerView.context)
        // Clearing the scroll listeners first leaves exactly one ScrollListener attached.
        kRecyclerView.clearOnScrollListeners()
        kRecyclerView.addOnScrollListener(ScrollListener())

        //deco
        val decoration = SpacingItemDecoration(LinearLayoutManager.VERTICAL, Preferences.dpToPx(kRecyclerView.context, 0f))
        // Items get 0dp spacing between them, and the list gets margins of 16, 16, 8 and 8 dp,
        // converted with Preferences.dpToPx.
        decoration.setMargins(kRecyclerView, Preferences.dpToPx(kRecyclerView.context, 16f), Preferences.dpToPx(kRecyclerView.context, 16f),
            Preferences.dpToPx(kRecyclerView.context, 8f), Preferences.dpToPx(kRecyclerView.context, 8f))
        kRecyclerView.addItemDecoration(decoration)

        //render empty data view
        val data = context?.getString(R.string.empty_data_message)
        // context is set in the constructor before initViews, so it is non-null here.
        val emptyData = RecyclerEmptyData(data!!)
        // The empty-data view gets a transparent background colour.
        emptyData.setColorResId(R.color.transparent)
        kRecyclerView.setRecyclerEmptyData(emptyData)
    }

    fun onBindView(item: IngredientItem?) {
        viewBinding.setVariable(BR.item, item)
        viewBinding.setVariable(BR.holder, this)

        viewBinding.executePendingBindings()

        try {
            val calculationData = JsonParser.getInstance()?.fromJson(
                item?.resultJson,
                object : TypeReference<CalculationData>() {}
            )
            // Sits inside the try so that the NullPointerException from a null parse result is
            // caught as well.
            loadCalculation(calculationData)

        } catch (e: Exception) {
            e.printStackTrace()
            // No readable calculation shows no rows, not those of the item bound before.
            ingredientAdapter.getItems().clear()
            ingredientAdapter.notifyDataSetChanged()
        }

    }


    /**
     * Has no handling.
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
        ): IngredientViewerViewHolder {

            // attachToParent is false because the RecyclerView adds the row itself.
            val binding: IngredientViewerBindingBase = DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.viewholder_ingredient_viewer,
                parent,
                false
            )

            // The inflated root becomes the holder's itemView, and the same binding is then cast
            // in the constructor.
            return IngredientViewerViewHolder(parent, binding.root, binding, model)
        }
    }

}
