/*
 * A frame holding one centered text glyph that fills it; it starts gone and changes only through
 * setVisibleArrow, which accepts any View visibility constant.
 */
package com.meldatro.apps.timeline.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

/**
 * The "back to top" arrow over a list; hidden until the list is scrolled past its first row.
 */
class ScrollArrowView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    FrameLayout(context, attrs, defStyle) {
    init {
        addView(TextView(context).apply {
            text = "\u25B2"
            gravity = Gravity.CENTER
            contentDescription = "Top"
        }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // Gone rather than invisible, so it takes no layout space until a caller shows it.
        visibility = GONE
    }

    fun setVisibleArrow(visibility: Int) {
        this.visibility = visibility
    }
}
