package dialoglists

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItemsSingleChoice

/**
 * A single-choice list of texts (a null text shows empty); `initialSelection` -1 selects none.
 */
fun MaterialDialog.singleChoiceItems(
    res: Int?,
    items: List<String?>?,
    disabledIndices: IntArray?,
    initialSelection: Int,
    selection: (MaterialDialog, Int, CharSequence) -> Unit
): MaterialDialog = listItemsSingleChoice(res, items?.map { it ?: "" }, disabledIndices, initialSelection, selection = selection)
