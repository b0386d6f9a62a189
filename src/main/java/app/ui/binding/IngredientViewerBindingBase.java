/*
 * Holds the recycler view and the three variables of the ingredient viewer binding. The
 * constructor stores only the view, after ViewDataBinding's setup. The variables start null until
 * the subclass setters assign them.
 */
package app.ui.binding;

import android.view.View;

import item.IngredientItem;

public abstract class IngredientViewerBindingBase extends androidx.databinding.ViewDataBinding {

	// views
	public final com.meldatro.apps.timeline.custom.recyclerview.KRecyclerView recyclerView;
	// variables
    public IngredientItem model;
    public com.meldatro.apps.timeline.ui.viewholder.IngredientViewerViewHolder holder;
    public com.meldatro.apps.timeline.ui.main.main.MainViewModel viewModel;

	public IngredientViewerBindingBase(Object _bindingComponent, View _root, int _localFieldCount
		, com.meldatro.apps.timeline.custom.recyclerview.KRecyclerView recyclerView
	) {
		super(_bindingComponent, _root, _localFieldCount);
		this.recyclerView = recyclerView;
	}

}
