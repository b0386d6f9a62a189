/*
 * Wraps an editor row whose root LinearLayout holds a name field and two CommaSeparatedEditText
 * fields. Each view is looked up once through mapBindings and exposed through the base class
 * fields. The dirty-flag methods follow the ViewDataBinding cycle: construction and invalidateAll
 * raise a bit, requestRebind schedules a pass, and executeBindings clears the flags. Variables
 * arrive through setVariable, keyed by BR ids.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;

import com.meldatro.apps.timeline.data.CalculationData;
import com.fauji.commaseparated.widget.CommaSeparatedEditText;
import app.timeline.group.CalculationViewHolder;
import com.meldatro.apps.timeline.R;
import com.meldatro.apps.timeline.BR;

/**
 * Binds an editor row; its setters only store references and executeBindings() updates no view.
 */
public class CalculationEditorBinding extends CalculationEditorBindingBase  {

	/**
	 * Maps layout ids to slots of the bindings array: inputField goes to slot 1, quantityInput to
	 * 2 and calValue to 3. The constructor reads slot 0 as the root layout.
	 */
	public static final SparseIntArray sViewsWithIds;
	static {
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.inputField, 1);
		sViewsWithIds.put(R.id.quantityInput, 2);
		sViewsWithIds.put(R.id.calValue, 3);
	}

	public CalculationEditorBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
		// Asks mapBindings for 4 slots, one for each id above plus the root, and hands the filled
		// array to the second constructor.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
	}

	public CalculationEditorBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Slot order differs from parameter order: slot 3 (calValue) comes first, then slot 1
		// becomes ingredientName and slot 2 ingredientValue. The 0 means no observable fields are
		// tracked.
		super(bindingComponent, root, 0, (CommaSeparatedEditText) bindings[3], (AppCompatEditText) bindings[1],
				(CommaSeparatedEditText) bindings[2], (LinearLayout) bindings[0]);
		// Clears the tag that mapBindings used to find the root view.
		this.contentLayout.setTag(null);
		// Stores this binding on the root view so it can be found again from that view.
		setRootTag(root);
		// The dirtyFlags field initializer has already run before this body, so this replaces the
		// all-ones value with bit 2 and schedules the first pass.
		invalidateAll();
	}

	// dirty flag
	public long dirtyFlags = 0xffffffffffffffffL;

	public void invalidateAll() {
		synchronized(this) {
				// Overwrites any pending bits with bit 2; executeBindings only clears flags, so
				// nothing is lost.
				dirtyFlags = 0x4L;
		}
		requestRebind();
	}
	@Override
	public boolean hasPendingBindings() {
		// True from construction until the first pass, because invalidateAll leaves bit 2 set and
		// no setter raises a bit.
		synchronized(this) {
			if (dirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// Built with 0 observable fields, so there is never a field change to act on.
		return false;
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		// Known ids cast and store the value, and a wrong type throws ClassCastException; unknown
		// ids return false.
		switch (variableId) {
			case BR.item: {
				setCalculation((CalculationData) variable);
				break;
			}
			case BR.holder: {
				setPresenter((CalculationViewHolder) variable);
				break;
			}
			default: {
				return false;
			}
		}
		return true;
	}

	public void setCalculation(CalculationData Calculation) {
		this.calculation = Calculation;
	}
	public void setPresenter(CalculationViewHolder Presenter) {
		this.presenter = Presenter;
	}
	@Override
	public void executeBindings() {
		synchronized(this) {
			// Afterwards hasPendingBindings returns false until invalidateAll runs again.
			this.dirtyFlags = 0;
		}
	}

}
