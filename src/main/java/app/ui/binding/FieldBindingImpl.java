/*
 * Binds a layout of one text field inside a LinearLayout. The constructor finds the views through
 * mapBindings, clears the container's tag and calls invalidateAll, so one rebind pass is pending.
 * Dirty state lives in mDirtyFlags, guarded by the instance lock, and hasPendingBindings reports
 * it until executeBindings resets it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.databinding.DataBindingComponent;
import presenters.NoteEditView;
import com.meldatro.apps.timeline.R;

/**
 * Nothing in this layout is bound: executeBindings() only clears the flags, and the presenter is stored without
 * touching any view.
 */
public class FieldBindingImpl extends FieldBindingBase {

    /**
     * Maps the two views with ids to slots 1 and 2; slot 0 has no id entry and holds the
     * container.
     */
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;
    public final LinearLayout mContainer;

    // layout view ids mapped to their binding indexes
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.inputLayout, 1);
        sViewsWithIds.put(R.id.inputField, 2);
    }

    public FieldBindingImpl(DataBindingComponent _bindingComponent, View root) {
        this(_bindingComponent, root, mapBindings(_bindingComponent, root, 3, null, sViewsWithIds));
    }

    public FieldBindingImpl(DataBindingComponent _bindingComponent, View root, Object[] bindings) {
        // Slot 2 is the edit text and slot 1 its layout. The local field count of 0 means no
        // observable fields are tracked, which is why onFieldChange always returns false.
        super(_bindingComponent, root, 0, (TextInputEditText) bindings[2], (TextInputLayout) bindings[1]);
        this.mContainer = (LinearLayout) bindings[0];
        this.mContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int index, Object object, int status) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value makes hasPendingBindings true, and executeBindings clears it
            // without testing any bit.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int namedIndex, Object bindingVar) {
        // Only index 4 is accepted, and a value that is not a NoteEditView throws
        // ClassCastException at the cast. Any other index returns false, so the caller knows the
        // value was not taken.
        if (4 == namedIndex) {
            setPresenter((NoteEditView) bindingVar);
        } else {
            return false;
        }
        return true;
    }

    public void setPresenter(NoteEditView presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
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
}
