/*
 * Binds a viewer row made of a root LinearLayout and two TextViews found by id. The constructor
 * hands them to SummaryBindingBase, clears contentLayout's tag and calls invalidateAll.
 * setVariable routes BR.item, BR.holder and BR.viewModel to setters that only store the reference.
 * executeBindings then just clears the flags.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldatro.apps.timeline.R;
import com.meldatro.apps.timeline.ui.main.main.MainViewModel;

import app.timeline.group.TimelineDateViewHolder;
import app.ui.binding.SummaryBindingBase;
import item.IngredientItem;
import com.meldatro.apps.timeline.BR;

/**
 * Binds the date row of the note viewer; its setters only store references and
 * executeBindings() updates no view, because TimelineDateViewHolder writes both dates itself.
 */
public class ViewholderNoteTimeViewerBindingImpl extends SummaryBindingBase  {

	/**
	 * Each value is a bindings-array slot and matches the indices 1 and 2 that the constructor
	 * casts.
	 */
	public static final SparseIntArray sViewsWithIds;
	static {
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.titleView, 1);
		sViewsWithIds.put(R.id.subtitleView, 2);
	}

	public ViewholderNoteTimeViewerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
		// Array length 3 covers indices 0 to 2.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
	}

	/**
	 * Slot 0 is cast to contentLayout, and slots 1 and 2 to the title and subtitle; the argument
	 * order must follow SummaryBindingBase's constructor.
	 */
	public ViewholderNoteTimeViewerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0, (TextView) bindings[1], (LinearLayout) bindings[0],
				(TextView) bindings[2]);
		this.contentLayout.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	// dirty flag
	public long dirtyFlags = 0xffffffffffffffffL;

	/**
	 * 8 is the only value ever written besides 0, and executeBindings clears it without testing
	 * it.
	 */
	@Override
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
		return false;
	}

	/**
	 * Switches on BR constants rather than literal ids. Example: setVariable(BR.holder, p) stores
	 * p as presenter and returns true, and an unlisted id returns false. A wrong non-null type
	 * fails at the cast.
	 */
	@Override
	public boolean setVariable(int variableId, Object variable) {
		switch (variableId) {
			case BR.item: {
				setModel((IngredientItem) variable);
				break;
			}
			case BR.holder: {
				setPresenter((TimelineDateViewHolder) variable);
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

	public void setModel(IngredientItem Model) {
		this.model = Model;
	}
	public void setPresenter(TimelineDateViewHolder Presenter) {
		this.presenter = Presenter;
	}
	public void setViewModel(MainViewModel ViewModel) {
		this.viewModel = ViewModel;
	}
	@Override
	public void executeBindings() {
		// Clears every bit without touching any view, because no variable is read here.
		synchronized(this) {
			this.dirtyFlags = 0;
		}
	}

}
