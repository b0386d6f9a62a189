/*
 * Binds a button container holding a progress bar and an image button, and forwards button taps to
 * an EmptyViewHolder. No view is found by id here: every slot comes from tagged views. The
 * constructor creates a single listener before invalidateAll schedules the pass that attaches it.
 * executeBindings applies two masks to one snapshot of dirtyFlags, making both views visible on a
 * state change or full rebind and attaching the listener only on a full rebind.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import callback.BindingClickCallback;
import app.timeline.group.EmptyViewHolder;
import state.ButtonState;
import com.meldatro.apps.timeline.BR;

public class ProgressButtonBinding extends ProgressButtonBindingBase implements BindingClickCallback.ClickCallbackHandler {

	public static final SparseIntArray sViewsWithIds;
	static {
		// A null table means mapBindings fills slots only from tagged views: 0 the container, 1
		// the progress bar, 2 the button.
		sViewsWithIds = null;
	}
	// listeners
	public final View.OnClickListener clickListener;

	public ProgressButtonBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
		// Three slots, one for each tagged view.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
	}

	public ProgressButtonBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0, (ProgressBar) bindings[1], (ImageButton) bindings[2],
				(RelativeLayout) bindings[0]);
		this.progressBar.setTag(null);
		this.button.setTag(null);
		this.buttonContainer.setTag(null);
		setRootTag(root);
		// _internalCallbackOnClick does not check the id, since this is the only listener.
		clickListener = new BindingClickCallback(this, 1);
		invalidateAll();
	}

	// dirty flag; bit 0 = state, bit 1 = presenter, bit 2 rebinds all
	public long dirtyFlags = 0xffffffffffffffffL;

	public void invalidateAll() {
		synchronized(this) {
				// Replaces all pending bits with bit 2, which covers both the visibility step and
				// the listener step.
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
		return false;
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		switch (variableId) {
			case BR.item: {
				setState((ButtonState) variable);
				break;
			}
			case BR.holder: {
				setPresenter((EmptyViewHolder) variable);
				break;
			}
			default: {
				return false;
			}
		}
		return true;
	}

	/**
	 * Raises bit 0 so the next executeBindings() runs the visibility step; executeBindings() reads no state value.
	 */
	public void setState(ButtonState State) {
		synchronized(this) {
			dirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(BR.item);
		super.requestRebind();
	}
	public void setPresenter(EmptyViewHolder Presenter) {
		this.presenter = Presenter;
		synchronized(this) {
			dirtyFlags |= 0x2L;
		}
		notifyPropertyChanged(BR.holder);
		// With only bit 1 set, the scheduled pass matches neither mask and just clears the flags.
		super.requestRebind();
	}

	@Override
	public void executeBindings() {
		long dirtyFlags = 0;
		// Snapshots and clears the flags under the lock, so bits raised during the pass wait for
		// the next one.
		synchronized(this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		// 0x5 is bits 0 and 2. After setState the copy is 0x1, and 0x1 & 0x5 is 1, so both views
		// are shown; after setPresenter alone the copy is 0x2 and nothing runs here.
		if ((dirtyFlags & 0x5L) != 0) {
		    this.progressBar.setVisibility(View.VISIBLE);
		    this.button.setVisibility(View.VISIBLE);
		}
		// Only a full rebind reattaches the listener, since the presenter is read at click time
		// instead.
		if ((dirtyFlags & 0x4L) != 0) {
				this.button.setOnClickListener(this.clickListener);
		}
	}
	// callback impls
	@Override
	public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
		// Reads presenter once; a tap before any presenter is set is ignored.
		EmptyViewHolder Presenter = presenter;
		if (Presenter != null) {
			Presenter.onViewClicked(callbackArg_0);
		}
	}

}
