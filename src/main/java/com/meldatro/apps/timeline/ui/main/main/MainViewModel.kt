/*
 * Edits the row lists that adapters own, always on the main thread, and publishes the currently
 * open note as LiveData. Callers hand in their adapter's list, and these methods change only its
 * contents. Notifying the adapter stays the caller's job and must come after the change has run.
 */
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

    // The adapters' rows change only on the main thread, where the lists are laid out: at once
    // when called there, otherwise ahead of the callers' own redraw, which they post to it after.
    private fun onMain(change: () -> Unit) {
        // Off the main thread the change is only posted, so it has not happened yet when this
        // returns.
        if (Looper.myLooper() == Looper.getMainLooper()) change() else Handler(Looper.getMainLooper()).post(change)
    }

    // One row per group.
    fun setGroupItems(items: MutableList<Any?>, groups: MutableList<GroupInfo>?) = onMain {
        items.clear()
        groups?.let { items.addAll(it) }
    }

    // One row per note, after the rows already there when appending.
    fun refreshNotes(items: MutableList<Any?>, notes: MutableList<IngredientItem>?, append: Boolean) = onMain {
        if (!append) items.clear()
        notes?.let { items.addAll(it) }
    }

    // The viewer's three rows (dates, calculator, ingredients) of one note, which is now the open one.
    fun updateNotes(items: MutableList<Any?>, note: IngredientItem?) = onMain {
        items.clear()
        // The same note object three times, one per viewer row; null leaves the list empty and
        // clears the open note.
        note?.let { items.addAll(listOf(it, it, it)) }
        noteInfo.value = note
    }

    fun openCalculation(note: IngredientItem?) = onMain {
        noteInfo.value = note
    }

    // One row per ingredient; row i shows calculationData's ingredient i.
    fun updateItems(context: Context, items: MutableList<Any?>, calculationData: CalculationData) = onMain {
        items.clear()
        // Each row gets the whole calculation and finds its ingredient by position; three
        // ingredients give three identical entries.
        repeat(calculationData.ingredientList.size) { items.add(calculationData) }
    }
}
