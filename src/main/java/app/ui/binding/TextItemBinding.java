/*
 * Wraps a card layout made of a root RelativeLayout, plus a CardView and an inner LinearLayout
 * found by id. Construction sets bit 2, and the first executeBindings pass clears it. Later passes
 * have nothing to do, because neither setter raises a flag.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import app.timeline.group.TextItemPresenter;
import com.meldatro.apps.timeline.R;
import com.meldatro.apps.timeline.BR;

/**
 * Binds a text item card; setText only stores the value and executeBindings() updates no view.
 */
public class TextItemBinding extends TextItemBindingBase  {

	public static final SparseIntArray sViewsWithIds;
	static {
		// adCard lands in slot 1 and adLayout in slot 2; slot 0 is the root container.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.adCard, 1);
		sViewsWithIds.put(R.id.adLayout, 2);
	}

	public TextItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
	}

	public TextItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Slot order differs from parameter order: slot 2 becomes adLayout, 1 cardView and 0
		// containerLayout.
		super(bindingComponent, root, 0, (LinearLayout) bindings[2], (CardView) bindings[1],
				(RelativeLayout) bindings[0]);
		// Only the root is tagged for lookup, so only its tag is cleared; the other two were found
		// by id.
		this.containerLayout.setTag(null);
		setRootTag(root);
		// Sets bit 2 and schedules a pass, so hasPendingBindings is true until that pass runs.
		invalidateAll();
	}

	// dirty flag
	public long dirtyFlags = 0xffffffffffffffffL;

	public void invalidateAll() {
		synchronized(this) {
				dirtyFlags = 0x4L;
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
		// No observable fields were registered, so no change is handled.
		return false;
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		// A non-String value for BR.item throws ClassCastException; unknown ids return false.
		switch (variableId) {
			case BR.item: {
				setText((java.lang.String) variable);
				break;
			}
			case BR.holder: {
				setPresenter((TextItemPresenter) variable);
				break;
			}
			default: {
				return false;
			}
		}
		return true;
	}

	public void setText(java.lang.String Text) {
		this.text = Text;
	}
	public void setPresenter(TextItemPresenter Presenter) {
	}

	@Override
	public void executeBindings() {
		synchronized(this) {
			// Clears all bits; no view is written.
			this.dirtyFlags = 0;
		}
	}

}
