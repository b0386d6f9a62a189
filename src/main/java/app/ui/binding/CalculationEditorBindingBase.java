package app.ui.binding;

import android.view.View;

import app.timeline.group.CalculationViewHolder;

/**
 * Holds three input views and a container passed by the subclass; calculation and presenter stay
 * null until the subclass setters run.
 */
public abstract class CalculationEditorBindingBase extends d0.m_2 {

	// views
	public final com.fauji.commaseparated.widget.CommaSeparatedEditText quantityInput;
	public final androidx.appcompat.widget.AppCompatEditText unitInput;
	public final com.fauji.commaseparated.widget.CommaSeparatedEditText nameInput;
	public final android.widget.LinearLayout contentLayout;
	// variables
    public com.meldatro.apps.timeline.data.CalculationData calculation;
    public CalculationViewHolder presenter;

	/**
	 * Each view is assigned once; the parameter order must match the subclass super call, since
	 * two parameters share the CommaSeparatedEditText type.
	 */
	public CalculationEditorBindingBase(Object _bindingComponent, View _root, int _localFieldCount
		, com.fauji.commaseparated.widget.CommaSeparatedEditText quantityInput
		, androidx.appcompat.widget.AppCompatEditText unitInput
		, com.fauji.commaseparated.widget.CommaSeparatedEditText nameInput
		, android.widget.LinearLayout contentLayout
	) {
		super(_bindingComponent, _root, _localFieldCount);
		this.quantityInput = quantityInput;
		this.unitInput = unitInput;
		this.nameInput = nameInput;
		this.contentLayout = contentLayout;
	}

}
