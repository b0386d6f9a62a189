/*
 * A frame wrapping one full-width edit field, exposed as queryText so screens attach their own
 * listeners to it directly.
 */
package com.meldatro.apps.timeline.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatEditText

/**
 * The search screen's query field.
 */
class SearchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    FrameLayout(context, attrs, defStyle) {
    /**
     * Initialized before the init block runs, so it exists when it is added there.
     */
    val queryText = AppCompatEditText(context).apply { hint = "Search groups" }

    init {
        addView(queryText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }
}
