/*
 * Gives IngredientNoteViewHolder typed access to the views of one ingredient row in the editor.
 * NoteAdapter builds that holder for CalculationData items while edit mode is on. The views are
 * fixed by the constructor, while calculation and presenter are plain public fields that can be
 * set at any time.
 */
package app.ui.binding;

import android.view.View;

import app.timeline.group.IngredientNoteViewHolder;

/**
 * Holds one ingredient row of the note editor: three inputs, three buttons and the row itself,
 * passed by the subclass; calculation and presenter stay null until the subclass setters run.
 */
public abstract class CalculationBindingBase extends androidx.databinding.ViewDataBinding {

	// views
	public final com.fauji.commaseparated.widget.CommaSeparatedEditText calValue;
	public final androidx.appcompat.widget.AppCompatImageButton deleteButton;
	public final androidx.appcompat.widget.AppCompatImageButton moveButton;
	public final androidx.appcompat.widget.AppCompatEditText ingredientName;
	public final com.fauji.commaseparated.widget.CommaSeparatedEditText ingredientValue;
	public final androidx.appcompat.widget.AppCompatImageButton clearButton;
	public final android.widget.LinearLayout rootLayout;
	// variables
    public com.meldatro.apps.timeline.data.CalculationData calculation;
    /**
     * Typed as IngredientNoteViewHolder, so only a holder of that class can be stored as the
     * presenter.
     */
    public IngredientNoteViewHolder presenter;

	/**
	 * The parameter order must match the subclass super call; three parameters share the
	 * AppCompatImageButton type and two the CommaSeparatedEditText type.
	 */
	public CalculationBindingBase(Object _bindingComponent, View _root, int _localFieldCount
		, com.fauji.commaseparated.widget.CommaSeparatedEditText calValue
		, androidx.appcompat.widget.AppCompatImageButton deleteButton
		, androidx.appcompat.widget.AppCompatImageButton moveButton
		, androidx.appcompat.widget.AppCompatEditText ingredientName
		, com.fauji.commaseparated.widget.CommaSeparatedEditText ingredientValue
		, androidx.appcompat.widget.AppCompatImageButton clearButton
		, android.widget.LinearLayout rootLayout
	) {
		// ViewDataBinding's constructor runs first, and each view is then stored once, since the
		// fields are final.
		super(_bindingComponent, _root, _localFieldCount);
		this.calValue = calValue;
		this.deleteButton = deleteButton;
		this.moveButton = moveButton;
		this.ingredientName = ingredientName;
		this.ingredientValue = ingredientValue;
		this.clearButton = clearButton;
		this.rootLayout = rootLayout;
	}

}
