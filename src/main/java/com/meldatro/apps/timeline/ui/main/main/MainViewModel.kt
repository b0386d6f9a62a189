package com.meldatro.apps.timeline.ui.main.main

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.meldatro.apps.timeline.data.CalculationData
import com.meldatro.apps.timeline.room.entity.GroupInfo
import item.IngredientItem

/**
 * Builds the rows the screens' adapters show, and holds the note whose calculation is open.
 */
class MainViewModel : ViewModel() {
    private val noteInfo = MutableLiveData<IngredientItem?>()

    fun getNoteInfo(): LiveData<IngredientItem?> = noteInfo

    // One row per group.
    fun setGroupItems(items: MutableList<Any?>, groups: MutableList<GroupInfo>?) {
        items.clear()
        groups?.let { items.addAll(it) }
    }

    // One row per note, after the rows already there when appending. Callers run off the main
    // thread, so the rows change on it, ahead of the callers' own redraw there.
    fun refreshNotes(items: MutableList<Any?>, notes: MutableList<IngredientItem>?, append: Boolean) {
        Handler(Looper.getMainLooper()).post {
            if (!append) items.clear()
            notes?.let { items.addAll(it) }
        }
    }

    // The viewer's three rows (dates, calculator, ingredients) of one note, which is now the open one.
    fun updateNotes(items: MutableList<Any?>, note: IngredientItem?) {
        items.clear()
        note?.let { items.addAll(listOf(it, it, it)) }
        openCalculation(note)
    }

    fun openCalculation(note: IngredientItem?) {
        if (Looper.myLooper() == Looper.getMainLooper()) noteInfo.value = note else noteInfo.postValue(note)
    }

    // One row per ingredient; row i shows calculationData's ingredient i.
    fun updateItems(context: Context, items: MutableList<Any?>, calculationData: CalculationData) {
        items.clear()
        repeat(calculationData.ingredientList.size) { items.add(calculationData) }
    }
}
