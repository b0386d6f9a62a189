/*
 * Declares the views and variables of an ingredient calculator card: a quantity input inside a
 * TextInputLayout, a container layout and a title view, plus the model item, holder and view
 * model. The constructor stores the views after ViewDataBinding's setup. The three variables stay
 * null until a subclass setter assigns them.
 */
package app.ui.binding;

import android.view.View;

import item.IngredientItem;

public abstract class IngredientCalculatorBindingBase extends androidx.databinding.ViewDataBinding {

	// views
	public final com.fauji.commaseparated.widget.CommaSeparatedEditText quantityInput;
	public final com.google.android.material.textfield.TextInputLayout inputLayout;
	public final android.widget.RelativeLayout containerLayout;
	public final androidx.appcompat.widget.AppCompatTextView titleView;
	// variables
    public IngredientItem model;
    public com.meldatro.apps.timeline.ui.viewholder.IngredientCalculatorViewHolder holder;
    public com.meldatro.apps.timeline.ui.main.main.MainViewModel viewModel;

	public IngredientCalculatorBindingBase(Object _bindingComponent, View _root, int _localFieldCount
		, com.fauji.commaseparated.widget.CommaSeparatedEditText quantityInput
		, com.google.android.material.textfield.TextInputLayout inputLayout
		, android.widget.RelativeLayout containerLayout
		, androidx.appcompat.widget.AppCompatTextView titleView
	) {
		// Receives the observable field count; the calculator item binding passes 0.
		super(_bindingComponent, _root, _localFieldCount);
		this.quantityInput = quantityInput;
		this.inputLayout = inputLayout;
		this.containerLayout = containerLayout;
		this.titleView = titleView;
	}

}
