/*
 * Wraps an ingredient viewer card whose only id-mapped child is a KRecyclerView; the card itself
 * is the root view in slot 0. Its setters store the item, holder and view model without raising
 * flags. So after the first pass, hasPendingBindings reports false until invalidateAll is called
 * again.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.cardview.widget.CardView;

import com.meldatro.apps.timeline.custom.recyclerview.KRecyclerView;
import com.meldatro.apps.timeline.ui.main.main.MainViewModel;
import com.meldatro.apps.timeline.ui.viewholder.IngredientViewerViewHolder;
import item.IngredientItem;
import com.meldatro.apps.timeline.R;
import com.meldatro.apps.timeline.BR;

public class IngredientViewerBinding extends IngredientViewerBindingBase  {

	/**
	 * recyclerView goes to slot 1; the constructor reads slot 0 as the card.
	 */
	public static final SparseIntArray sViewsWithIds;
	static {
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.recyclerView, 1);
	}
	// views
	public final CardView cardView;

	public IngredientViewerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
		// Two slots: the recycler view and the root card.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
	}

	public IngredientViewerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0, (KRecyclerView) bindings[1]);
		this.cardView = (CardView) bindings[0];
		// Clears the root card's lookup tag now that the field holds it.
		this.cardView.setTag(null);
		setRootTag(root);
		// Sets bit 3 and schedules a pass; until that pass runs, hasPendingBindings returns true.
		invalidateAll();
	}

	// dirty flag
	public long dirtyFlags = 0xffffffffffffffffL;

	/**
	 * Sets bit 3, which executeBindings() only clears.
	 */
	public void invalidateAll() {
		synchronized(this) {
				dirtyFlags = 0x8L;
		}
		requestRebind();
	}
	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			if (dirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// Built with 0 observable fields, so there is never a field change to handle.
		return false;
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		// Known ids store the cast value and return true, and the wrong type for a known id throws
		// ClassCastException; other ids return false.
		switch (variableId) {
			case BR.item: {
				setModel((IngredientItem) variable);
				break;
			}
			case BR.holder: {
				setHolder((IngredientViewerViewHolder) variable);
				break;
			}
			case BR.viewModel: {
				setViewModel((MainViewModel) variable);
				break;
			}
			default: {
				return false;
			}
		}
		return true;
	}

	/**
	 * Stores the reference only: no flag is raised and no pass is scheduled.
	 */
	public void setModel(IngredientItem Model) {
		this.model = Model;
	}
	public void setHolder(IngredientViewerViewHolder Holder) {
		this.holder = Holder;
	}
	public void setViewModel(MainViewModel ViewModel) {
		this.viewModel = ViewModel;
	}
	@Override
	public void executeBindings() {
		synchronized(this) {
			// Clears every pending bit; no view is written.
			this.dirtyFlags = 0;
		}
	}

}
