/*
 * Implementers write only onStartDrag, and the long-press default forwards to it.
 */
package listener

import base.BaseViewHolder

/**
 * Starts a row's drag; a long press on a row's handle does the same.
 */
interface ItemListener {
    fun onStartDrag(viewHolder: BaseViewHolder)

    fun onItemLongClick(holder: BaseViewHolder) {
        onStartDrag(holder)
    }
}
