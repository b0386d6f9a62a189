/*
 * Backs an ingredient calculator card: it finds the card, its calculate row, the title and the
 * quantity views. Setup order matters: the constructor creates two id-tagged listeners before
 * invalidateAll raises bit 3, and the pass that requestRebind schedules attaches them. setVariable
 * dispatches item, holder and viewModel by BR id, but only setHolder raises a flag or notifies
 * listeners. The holder is read on each click rather than captured, so a later setHolder takes
 * effect without reattaching.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import callback.BindingClickCallback;
import com.meldatro.apps.timeline.ui.main.main.MainViewModel;
import com.meldatro.apps.timeline.ui.viewholder.IngredientCalculatorViewHolder;
import com.fauji.commaseparated.widget.CommaSeparatedEditText;
import com.google.android.material.textfield.TextInputLayout;
import item.IngredientItem;
import com.meldatro.apps.timeline.R;
import com.meldatro.apps.timeline.BR;

/**
 * Binds one ingredient calculator card; clicks on calculateLayout and titleView reach the holder.
 */
public class IngredientCalculatorItemBinding extends IngredientCalculatorBindingBase implements BindingClickCallback.ClickCallbackHandler {

	/**
	 * calculatorContainer, quantityLayout and quantityInput fill slots 3, 4 and 5. Slot 0 becomes
	 * cardView, 1 titleView and 2 calculateLayout.
	 */
	public static final SparseIntArray sViewsWithIds;
	static {
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.calculatorContainer, 3);
		sViewsWithIds.put(R.id.quantityLayout, 4);
		sViewsWithIds.put(R.id.quantityInput, 5);
	}
	// views
	public final CardView cardView;
	public final LinearLayout calculateLayout;
	// listeners
	public final View.OnClickListener calculateClickListener;
	public final View.OnClickListener pickIngredientClickListener;

	public IngredientCalculatorItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
		// Six slots: the three ids above and the three tagged views read in the second
		// constructor.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
	}

	public IngredientCalculatorItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// In the base class, slot 5 becomes quantityInput, 4 inputLayout, 3 containerLayout and 1
		// titleView; the other two slots go to this class's own fields.
		super(bindingComponent, root, 0, (CommaSeparatedEditText) bindings[5], (TextInputLayout) bindings[4],
				(RelativeLayout) bindings[3], (AppCompatTextView) bindings[1]);
		// cardView and calculateLayout are declared here rather than in the base class, so they
		// are assigned after super returns.
		this.cardView = (CardView) bindings[0];
		this.cardView.setTag(null);
		this.calculateLayout = (LinearLayout) bindings[2];
		this.calculateLayout.setTag(null);
		// titleView's tag is cleared through the base field, which super has already assigned.
		this.titleView.setTag(null);
		setRootTag(root);
		calculateClickListener = new BindingClickCallback(this, 2);
		pickIngredientClickListener = new BindingClickCallback(this, 1);
		// Raises bit 3 after both listeners exist; the pass it schedules is what attaches them.
		invalidateAll();
	}

	// dirty flag; bit 3 rebinds the click listeners
	public long dirtyFlags = 0xffffffffffffffffL;

	public void invalidateAll() {
		synchronized(this) {
				// Overwrites rather than ORs, so a pending bit 1 from setHolder is dropped.
				// Nothing is lost, since the holder is read at click time.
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
		// Registered with 0 observable fields, so no change ever arrives to handle.
		return false;
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		// Each known BR id casts the value to its type, so a wrong type throws ClassCastException;
		// unknown ids return false.
		switch (variableId) {
			case BR.item: {
				setModel((IngredientItem) variable);
				break;
			}
			case BR.holder: {
				setHolder((IngredientCalculatorViewHolder) variable);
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
	 * Only stores the reference; executeBindings() never reads model.
	 */
	public void setModel(IngredientItem Model) {
		this.model = Model;
	}
	public void setHolder(IngredientCalculatorViewHolder Holder) {
		this.holder = Holder;
		// The listeners read holder at click time, so executeBindings() has no work for bit 1; the bit still
		// keeps hasPendingBindings() true until the next pass.
		synchronized(this) {
			dirtyFlags |= 0x2L;
		}
		// Notifies observers of this binding that the holder property changed.
		notifyPropertyChanged(BR.holder);
		super.requestRebind();
	}
	/**
	 * Only stores the reference; executeBindings() never reads viewModel.
	 */
	public void setViewModel(MainViewModel ViewModel) {
		this.viewModel = ViewModel;
	}
	@Override
	public void executeBindings() {
		long dirtyFlags = 0;
		// Takes and resets the flags under the lock; bits raised during the pass stay for the next
		// one.
		synchronized(this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		// Example: the constructor's invalidateAll leaves 0x8, so 0x8 & 0x8 attaches both
		// listeners. A later setHolder alone leaves 0x2 and skips this block.
		if ((dirtyFlags & 0x8L) != 0) {
				// calculateLayout gets id 2 (onReferenceClick) and titleView gets id 1
				// (showIngredientPicker).
				this.calculateLayout.setOnClickListener(this.calculateClickListener);
				this.titleView.setOnClickListener(this.pickIngredientClickListener);
		}
	}
	// callback impls
	@Override
	public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
		// Ids other than 1 and 2 do nothing.
		switch (sourceId) {
			case 1: {
				// Reads holder once so the null check and the call use the same object; a click
				// before any holder is set is ignored.
				IngredientCalculatorViewHolder Holder = holder;
				if (Holder != null) {
					Holder.showIngredientPicker(callbackArg_0);
				}
				break;
			}
			case 2: {
				IngredientCalculatorViewHolder Holder = holder;
				if (Holder != null) {
					Holder.onReferenceClick(callbackArg_0);
				}
				break;
			}
		}
	}
}
