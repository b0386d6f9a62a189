/*
 * Adds nothing to Toolbar; its default style attribute is toolbarStyle, so instances take the
 * theme's toolbar style.
 */
package com.meldatro.apps.timeline.custom.toolbar

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.Toolbar

class CustomToolbar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = androidx.appcompat.R.attr.toolbarStyle) :
    Toolbar(context, attrs, defStyle)
