/*
 * start registers a global-layout listener on the decor view, and close removes it and drops the
 * observer. Between those calls, every layout recomputes the covered height. The observer is
 * called only when that height differs from the last one.
 */
package keyboard

import android.app.Activity
import android.graphics.Rect
import android.view.ViewTreeObserver

/**
 * Watches the soft keyboard of an activity: after every layout of its window it reports how much
 * of the window's height the keyboard covers (0 when hidden), with the screen orientation.
 */
class KeyboardHeightProvider(private val activity: Activity?) {
    private var observer: KeyboardHeightListener? = null
    /**
     * -1 is never a computed height, so the first layout always reports, even a 0.
     */
    private var lastHeight = -1

    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener { reportHeight() }

    fun start() {
        activity?.window?.decorView?.viewTreeObserver?.addOnGlobalLayoutListener(layoutListener)
    }

    fun setKeyboardHeightObserver(observer: KeyboardHeightListener?) {
        this.observer = observer
    }

    fun close() {
        observer = null
        activity?.window?.decorView?.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
    }

    private fun reportHeight() {
        val root = activity?.window?.decorView ?: return
        val visible = Rect()
        root.getWindowVisibleDisplayFrame(visible)
        // For example, a root 2000 px tall with the visible frame ending at 1200 gives 800; a
        // frame reaching past the root is clamped to 0.
        val height = (root.rootView.height - visible.bottom).coerceAtLeast(0)
        if (height != lastHeight) {
            lastHeight = height
            observer?.onKeyboardHeightChanged(height, activity.resources.configuration.orientation)
        }
    }
}
