/*
 * Connects a recipe card layout to an IngredientItem model and a NoteViewHolder presenter. The
 * model's name is written into titleView, and taps on the card and six buttons become presenter
 * calls. Views come from nine id entries and nine tagged slots. After the constructor creates
 * every listener, invalidateAll raises bit 3 so the first pass does both jobs. Afterwards setModel
 * schedules passes that rewrite only the title, while setPresenter needs no view work because each
 * click reads presenter when it happens. Every method here that touches dirtyFlags holds the
 * instance lock while doing so.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import callback.BindingClickCallback;
import com.meldatro.apps.timeline.ui.main.main.MainViewModel;
import app.timeline.group.NoteViewHolder;
import item.IngredientItem;
import com.meldatro.apps.timeline.R;
import com.meldatro.apps.timeline.BR;

/**
 * Binds a recipe item card; seven listeners route clicks by id to the presenter, and model changes
 * refresh titleView.
 */
public class RecipeItemBinding extends RecipeItemBindingBase implements BindingClickCallback.ClickCallbackHandler {

	/**
	 * The nine ids fill slots 9 to 17. Slots 0 to 8 come from tagged views, which are exactly the
	 * ones whose tags the constructor clears.
	 */
	public static final SparseIntArray sViewsWithIds;
	static {
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.amountRow, 9);
		sViewsWithIds.put(R.id.timeLineBar, 10);
		sViewsWithIds.put(R.id.timeLineIv, 11);
		sViewsWithIds.put(R.id.notesRow, 12);
		sViewsWithIds.put(R.id.groupIv, 13);
		sViewsWithIds.put(R.id.groupName, 14);
		sViewsWithIds.put(R.id.headerLayout, 15);
		sViewsWithIds.put(R.id.createdDate, 16);
		sViewsWithIds.put(R.id.updatedDate, 17);
	}
	// listeners
	public final View.OnClickListener copyItemClickListener;
	public final View.OnClickListener editClickListener;
	public final View.OnClickListener showDeleteClickListener;
	public final View.OnClickListener onItemSelectedClickListener;
	public final View.OnClickListener shareItemClickListener;
	public final View.OnClickListener copyAndCloseClickListener;
	public final View.OnClickListener moveHintClickListener;

	public RecipeItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
		// 18 slots: nine id-mapped views and nine tagged ones.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 18, null, sViewsWithIds));
	}

	public RecipeItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Arguments follow the base constructor's parameter order, not slot order: cardView takes
		// slot 1, createdDateView slot 16 from the createdDate id, and rootLayout slot 0.
		super(bindingComponent, root, 0, (CardView) bindings[1], (AppCompatImageButton) bindings[4],
				(AppCompatImageButton) bindings[5], (TextView) bindings[16], (AppCompatImageButton) bindings[3],
				(AppCompatImageButton) bindings[7], (AppCompatImageButton) bindings[2],
				(AppCompatImageView) bindings[13], (TextView) bindings[14], (LinearLayout) bindings[9],
				(LinearLayout) bindings[15], (TextView) bindings[8], (LinearLayout) bindings[12],
				(LinearLayout) bindings[0], (AppCompatImageButton) bindings[6], (AppCompatImageView) bindings[11],
				(View) bindings[10], (TextView) bindings[17]);
		// Clears the lookup tags of the nine tagged views; the id-mapped views are not retagged.
		this.cardView.setTag(null);
		this.copyButton.setTag(null);
		this.deleteButton.setTag(null);
		this.moveButton.setTag(null);
		this.shareButton.setTag(null);
		this.editButton.setTag(null);
		this.titleView.setTag(null);
		this.rootLayout.setTag(null);
		this.copyCloseButton.setTag(null);
		// Stores this binding on the root view so it can be retrieved from that view later.
		setRootTag(root);
		// Ids reach these presenter methods: 1 onItemSelected, 2 showEditDialog, 3 showMoveHint, 4
		// copyItemToClipboard, 5 showDeleteDialog, 6 copyItemAndClose, 7 shareItemViaChooser.
		shareItemClickListener = new BindingClickCallback(this, 7);
		showDeleteClickListener = new BindingClickCallback(this, 5);
		moveHintClickListener = new BindingClickCallback(this, 3);
		onItemSelectedClickListener = new BindingClickCallback(this, 1);
		copyAndCloseClickListener = new BindingClickCallback(this, 6);
		copyItemClickListener = new BindingClickCallback(this, 4);
		editClickListener = new BindingClickCallback(this, 2);
		// Called after all seven listeners are assigned, since the pass it schedules attaches
		// them.
		invalidateAll();
	}

	// dirty flag; bit 0 = model, bit 1 = presenter, bit 3 rebinds all
	public long dirtyFlags = 0xffffffffffffffffL;

	public void invalidateAll() {
		synchronized(this) {
				// Overwrites pending bits with bit 3. Because both masks in executeBindings
				// include bit 3, the next pass rewrites the title and reattaches every listener.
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
		// With 0 observable fields passed to super, no field change is ever delivered.
		return false;
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		// Known ids cast and store the value, and the wrong type throws ClassCastException; an
		// unknown id returns false.
		switch (variableId) {
			case BR.item: {
				setModel((IngredientItem) variable);
				break;
			}
			case BR.holder: {
				setPresenter((NoteViewHolder) variable);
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
		// Bit 0 makes the next executeBindings() reread the note name into titleView.
		synchronized(this) {
			dirtyFlags |= 0x1L;
		}
		// Notifies observers of this binding that the item property changed, before scheduling the
		// pass.
		notifyPropertyChanged(BR.item);
		super.requestRebind();
	}
	public void setPresenter(NoteViewHolder Presenter) {
		this.presenter = Presenter;
		synchronized(this) {
			dirtyFlags |= 0x2L;
		}
		notifyPropertyChanged(BR.holder);
		// Bit 1 matches neither mask in executeBindings, so the pass this schedules only clears
		// the flags.
		super.requestRebind();
	}
	public void setViewModel(MainViewModel ViewModel) {
		// Only stores the reference; executeBindings() never reads viewModel.
		this.viewModel = ViewModel;
	}
	@Override
	public void executeBindings() {
		long dirtyFlags = 0;
		java.lang.String modelName = null;
		// Takes and clears the flags under the lock; anything raised after this waits for the next
		// pass.
		synchronized(this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		// Reads model once into a local so the name lookup works on a single object.
		IngredientItem Model = model;

		// 0x9 is bits 0 and 3. Example: after setModel alone the copy is 0x1, so the name is read
		// and written but the listener block (0x8) is skipped. With a null model, the title is set
		// to null.
		if ((dirtyFlags & 0x9L) != 0) {
			modelName = ((Model != null) ? Model.getName() : null);
		}
		if ((dirtyFlags & 0x8L) != 0) {
				// Views map to ids as follows: cardView 1, copyButton 4, deleteButton 5,
				// moveButton 3, shareButton 7, editButton 2, copyCloseButton 6.
				this.cardView.setOnClickListener(this.onItemSelectedClickListener);
				this.copyButton.setOnClickListener(this.copyItemClickListener);
				this.deleteButton.setOnClickListener(this.showDeleteClickListener);
				this.moveButton.setOnClickListener(this.moveHintClickListener);
				this.shareButton.setOnClickListener(this.shareItemClickListener);
				this.editButton.setOnClickListener(this.editClickListener);
				this.copyCloseButton.setOnClickListener(this.copyAndCloseClickListener);
		}
		// Uses the same mask as the read above, so titleView is written only when the value was
		// actually fetched.
		if ((dirtyFlags & 0x9L) != 0) {
				// The adapter compares against the current text and skips the write when nothing
				// changed, treating null as equal to empty text.
				androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, modelName);
		}
	}
	// callback impls
	@Override
	public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
		// Ids outside 1 to 7 do nothing.
		switch (sourceId) {
			case 1: {
				// Each case reads presenter once, so the null check and the call use the same
				// holder; taps with no presenter are ignored.
				NoteViewHolder Presenter = presenter;
				if (Presenter != null) {
					Presenter.onItemSelected(callbackArg_0);
				}
				break;
			}
			case 2: {
				NoteViewHolder Presenter = presenter;
				if (Presenter != null) {
					Presenter.showEditDialog(callbackArg_0);
				}
				break;
			}
			case 3: {
				NoteViewHolder Presenter = presenter;
				if (Presenter != null) {
					Presenter.showMoveHint(callbackArg_0);
				}
				break;
			}
			case 4: {
				NoteViewHolder Presenter = presenter;
				if (Presenter != null) {
					Presenter.copyItemToClipboard(callbackArg_0);
				}
				break;
			}
			case 5: {
				NoteViewHolder Presenter = presenter;
				if (Presenter != null) {
					Presenter.showDeleteDialog(callbackArg_0);
				}
				break;
			}
			case 6: {
				NoteViewHolder Presenter = presenter;
				if (Presenter != null) {
					Presenter.copyItemAndClose(callbackArg_0);
				}
				break;
			}
			case 7: {
				NoteViewHolder Presenter = presenter;
				if (Presenter != null) {
					Presenter.shareItemViaChooser(callbackArg_0);
				}
				break;
			}
		}
	}
}
