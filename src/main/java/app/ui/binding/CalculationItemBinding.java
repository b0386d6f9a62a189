/*
 * Binds an editable ingredient row with delete, move and clear buttons, and routes their clicks to
 * an IngredientNoteViewHolder. The constructor maps views, makes three id-tagged listeners and
 * calls invalidateAll. The first executeBindings pass then attaches those listeners, and later
 * passes do so only after another invalidateAll. Clicks go through _internalCallbackOnClick, which
 * reads presenter at click time, so setPresenter can swap holders without reattaching. Every
 * method here that reads or writes dirtyFlags does so under the instance lock.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;

import callback.BindingClickCallback;
import com.meldatro.apps.timeline.data.CalculationData;
import com.fauji.commaseparated.widget.CommaSeparatedEditText;
import app.timeline.group.IngredientNoteViewHolder;
import com.meldatro.apps.timeline.R;
import com.meldatro.apps.timeline.BR;

public class CalculationItemBinding extends CalculationBindingBase implements BindingClickCallback.ClickCallbackHandler {

	/**
	 * inputField, quantityInput and calValue land in slots 4, 5 and 6. The constructor reads slots
	 * 0 to 3 as the root layout and the three buttons.
	 */
	public static final SparseIntArray sViewsWithIds;
	static {
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.inputField, 4);
		sViewsWithIds.put(R.id.quantityInput, 5);
		sViewsWithIds.put(R.id.calValue, 6);
	}
	// listeners
	public final View.OnClickListener moveHintClickListener;
	public final View.OnClickListener deleteClickListener;
	public final View.OnClickListener clearClickListener;

	public CalculationItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
		// Seven slots: the three ids above plus the four tagged views.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
	}

	public CalculationItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Casts each slot to its widget type; a view of another type in a slot throws
		// ClassCastException.
		super(bindingComponent, root, 0, (CommaSeparatedEditText) bindings[6], (AppCompatImageButton) bindings[1],
				(AppCompatImageButton) bindings[3], (AppCompatEditText) bindings[4], (CommaSeparatedEditText) bindings[5],
				(AppCompatImageButton) bindings[2], (LinearLayout) bindings[0]);
		// Clears the lookup tags of the four tagged views now that fields hold them.
		this.deleteButton.setTag(null);
		this.moveButton.setTag(null);
		this.clearButton.setTag(null);
		this.rootLayout.setTag(null);
		// Stores this binding on the root view so it can be retrieved from that view later.
		setRootTag(root);
		// In _internalCallbackOnClick, id 3 calls showMoveHint, id 1 calls removeIngredient and id 2
		// calls clearInputs.
		moveHintClickListener = new BindingClickCallback(this, 3);
		deleteClickListener = new BindingClickCallback(this, 1);
		clearClickListener = new BindingClickCallback(this, 2);
		// Runs after all three listeners exist, because the pass it schedules attaches them to the
		// buttons.
		invalidateAll();
	}

	// dirty flag; bit 2 rebinds the click listeners
	public long dirtyFlags = 0xffffffffffffffffL;

	/**
	 * Assigns rather than ORs the flags; executeBindings() tests only bit 2, so dropping bit 1 loses no work.
	 */
	public void invalidateAll() {
		synchronized(this) {
				dirtyFlags = 0x4L;
		}
		requestRebind();
	}
	@Override
	public boolean hasPendingBindings() {
		// Returns true while any bit is pending, including bit 1 from setPresenter, which executeBindings()
		// never tests.
		synchronized(this) {
			if (dirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// No observable fields were registered (the 0 passed to super), so no field change is ever
		// handled here.
		return false;
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		// Reports whether the id belongs to this layout; an object of the wrong type for a known
		// id throws ClassCastException at the cast.
		boolean variableSet = true;
			if (BR.item == variableId) {
				setCalculation((CalculationData) variable);
			}
			else if (BR.holder == variableId) {
				setPresenter((IngredientNoteViewHolder) variable);
			}
			else {
				// Unknown ids return false so the caller knows the variable was not used.
				variableSet = false;
			}
		return variableSet;
	}

	/**
	 * Only stores the reference; executeBindings() never reads calculation, so no dirty bit is raised.
	 */
	public void setCalculation(CalculationData Calculation) {
		this.calculation = Calculation;
	}
	public void setPresenter(IngredientNoteViewHolder Presenter) {
		this.presenter = Presenter;
		synchronized(this) {
			dirtyFlags |= 0x2L;
		}
		// Tells property-change listeners on this binding that the holder changed.
		notifyPropertyChanged(BR.holder);
		// Schedules a pass; with only bit 1 set, that pass clears the flags without touching any
		// view.
		super.requestRebind();
	}

	@Override
	public void executeBindings() {
		long dirtyFlags = 0;
		// Copies and clears the flags under the lock, then works on the copy; a setter that runs
		// during the pass raises bits that survive for the next pass.
		synchronized(this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		// Example: after invalidateAll the copy is 0x4, so 0x4 & 0x4 is nonzero and the listeners
		// are attached. After setPresenter alone the copy is 0x2, and this block is skipped.
		if ((dirtyFlags & 0x4L) != 0) {
				this.deleteButton.setOnClickListener(this.deleteClickListener);
				this.moveButton.setOnClickListener(this.moveHintClickListener);
				this.clearButton.setOnClickListener(this.clearClickListener);
		}
	}
	// callback impls
	@Override
	public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
		// Any id other than 1, 2 or 3 falls through and does nothing.
		switch (sourceId) {
			case 1: {
				// Reads presenter once into a local so the null check and the call see the same
				// holder; with no holder set, the click is ignored.
				IngredientNoteViewHolder Presenter = presenter;
				if (Presenter != null) {
					Presenter.removeIngredient(callbackArg_0);
				}
				break;
			}
			case 2: {
				IngredientNoteViewHolder Presenter = presenter;
				if (Presenter != null) {
					Presenter.clearInputs(callbackArg_0);
				}
				break;
			}
			case 3: {
				IngredientNoteViewHolder Presenter = presenter;
				if (Presenter != null) {
					Presenter.showMoveHint(callbackArg_0);
				}
				break;
			}
		}
	}
}
