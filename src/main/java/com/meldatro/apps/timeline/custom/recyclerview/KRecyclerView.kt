/*
 * Stores an optional empty-list description beside the usual RecyclerView state, for the adapter
 * to read through getRecyclerEmptyData.
 */
package com.meldatro.apps.timeline.custom.recyclerview

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import empty.RecyclerEmptyData

/**
 * A RecyclerView that carries what to show when its list is empty (see CustomMultiItemAdapter).
 */
class KRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    RecyclerView(context, attrs, defStyle) {
    private var recyclerEmptyData: RecyclerEmptyData? = null

    fun setRecyclerEmptyData(data: RecyclerEmptyData?) {
        recyclerEmptyData = data
        // Setting it redraws through the current adapter so the change shows at once; with no
        // adapter yet, the value is only stored.
        adapter?.notifyDataSetChanged()
    }

    fun getRecyclerEmptyData(): RecyclerEmptyData? = recyclerEmptyData
}
