/*
 * Holds the view references and data variables for the editor row binding. The constructor only
 * stores the four views after ViewDataBinding's own setup, and calculation and presenter start
 * null until a subclass setter assigns them.
 */
package app.ui.binding;

import android.view.View;

import app.timeline.group.CalculationViewHolder;

public abstract class CalculationEditorBindingBase extends androidx.databinding.ViewDataBinding {

	// views
	public final com.fauji.commaseparated.widget.CommaSeparatedEditText calValue;
	/**
	 * The editor binding fills this from the inputField slot, and ingredientValue from the
	 * quantityInput slot.
	 */
	public final androidx.appcompat.widget.AppCompatEditText ingredientName;
	public final com.fauji.commaseparated.widget.CommaSeparatedEditText ingredientValue;
	public final android.widget.LinearLayout contentLayout;
	// variables
    public com.meldatro.apps.timeline.data.CalculationData calculation;
    public CalculationViewHolder presenter;

	public CalculationEditorBindingBase(Object _bindingComponent, View _root, int _localFieldCount
		, com.fauji.commaseparated.widget.CommaSeparatedEditText calValue
		, androidx.appcompat.widget.AppCompatEditText ingredientName
		, com.fauji.commaseparated.widget.CommaSeparatedEditText ingredientValue
		, android.widget.LinearLayout contentLayout
	) {
		// Passes the count of observable fields that ViewDataBinding tracks; the editor binding
		// passes 0.
		super(_bindingComponent, _root, _localFieldCount);
		this.calValue = calValue;
		this.ingredientName = ingredientName;
		this.ingredientValue = ingredientValue;
		this.contentLayout = contentLayout;
	}

}
