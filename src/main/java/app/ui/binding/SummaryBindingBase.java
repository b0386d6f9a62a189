/*
 * Declares the title, subtitle and content layout of a summary row, together with its model, view
 * model and TimelineDateViewHolder presenter. The constructor only runs ViewDataBinding's setup
 * and stores the three views; the variables start null until assigned.
 */
package app.ui.binding;

import android.view.View;

import app.timeline.group.TimelineDateViewHolder;
import item.IngredientItem;

public abstract class SummaryBindingBase extends androidx.databinding.ViewDataBinding {

	// views
	public final android.widget.TextView titleView;
	public final android.widget.LinearLayout contentLayout;
	public final android.widget.TextView subtitleView;
	// variables
    public IngredientItem model;
    public com.meldatro.apps.timeline.ui.main.main.MainViewModel viewModel;
    public TimelineDateViewHolder presenter;

	public SummaryBindingBase(Object _bindingComponent, View _root, int _localFieldCount
		, android.widget.TextView titleView
		, android.widget.LinearLayout contentLayout
		, android.widget.TextView subtitleView
	) {
		super(_bindingComponent, _root, _localFieldCount);
		this.titleView = titleView;
		this.contentLayout = contentLayout;
		this.subtitleView = subtitleView;
	}

}
