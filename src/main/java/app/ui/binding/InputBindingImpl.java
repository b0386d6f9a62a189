/*
 * Binds an input row whose icon opens a color picker on the current presenter. The constructor
 * maps four views, clears the tags of the icon and the container, creates one click listener and
 * forces a full rebind with flag 2. executeBindings then attaches that listener to the icon.
 * setPresenter records flag 1 and notifies BR.presenter observers.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import callback.BindingClickCallback;
import androidx.databinding.DataBindingComponent;
import presenters.GroupEditView;
import com.meldatro.apps.timeline.R;
import com.meldatro.apps.timeline.BR;

public class InputBindingImpl extends InputBindingBase implements BindingClickCallback.ClickCallbackHandler {

    /**
     * Slots 2 and 3 come from ids; slot 0, the container, and slot 1, the icon, have no entry and
     * are the views whose tags are cleared.
     */
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;
    public final LinearLayout mContainer;
    public final View.OnClickListener mCallback1;

    // layout view ids mapped to their binding indexes
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.inputLayout, 2);
        sViewsWithIds.put(R.id.inputField, 3);
    }

    public InputBindingImpl(DataBindingComponent _bindingComponent, View root) {
        this(_bindingComponent, root, mapBindings(_bindingComponent, root, 4, null, sViewsWithIds));
    }

    public InputBindingImpl(DataBindingComponent _bindingComponent, View root, Object[] bindings) {
        super(_bindingComponent, root, 0, (AppCompatImageView) bindings[1], (TextInputEditText) bindings[3], (TextInputLayout) bindings[2]);
        this.mIconView.setTag(null);
        this.mContainer = (LinearLayout) bindings[0];
        this.mContainer.setTag(null);
        setRootTag(root);
        // Created before invalidateAll, so the pending rebind has a listener to attach.
        // _internalCallbackOnClick does not branch on its id 1.
        this.mCallback1 = new BindingClickCallback(this, 1);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int index, Object object, int status) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int namedIndex, Object bindingVar) {
        if (4 == namedIndex) {
            setPresenter((GroupEditView) bindingVar);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Bit 1 is set, but executeBindings() acts only on bit 2. The icon listener reads mPresenter at click time,
     * so a new presenter needs no rebind.
     */
    public void setPresenter(GroupEditView presenter) {
        this.mPresenter = presenter;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With flags at 2 after construction, the icon gets the listener, and a later setPresenter
        // leaves 1, which is cleared without work. If setPresenter runs before the first pass, 2|1
        // = 3 still has bit 2 set.
        if ((dirtyFlags & 2) != 0) {
            this.mIconView.setOnClickListener(this.mCallback1);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int listenerId, View view) {
        GroupEditView presenter = this.mPresenter;
        // A click with no presenter set does nothing rather than throw.
        if (presenter != null) {
            presenter.showColorPicker(view);
        }
    }
}
