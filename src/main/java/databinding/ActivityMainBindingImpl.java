/*
 * The static table maps two view ids to array slots, and mapBindings fills the array from the
 * inflated root. The superclass takes the container and toolbar from slots 1 and 2, while slot 0
 * holds the root. One dirty flag tracks an outstanding rebind: invalidateAll raises it and
 * schedules a rebind, executeBindings clears it and hasPendingBindings reports it.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import com.meldatro.apps.timeline.R;
import com.meldatro.apps.timeline.custom.toolbar.CustomToolbar;

import app.ui.binding.ActivityMainBinding;

/**
 * Nothing in this layout is bound: executeBindings() only clears the flags.
 */
public class ActivityMainBindingImpl extends ActivityMainBinding {

    public static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1, every bit set, so the binding counts as pending even before the constructor's
     * invalidateAll.
     */
    public long mDirtyFlags = -1L;
    public final FrameLayout mRootLayout;

    // layout view ids mapped to their binding indexes
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mainContainer, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
    }

    public ActivityMainBindingImpl(DataBindingComponent _bindingComponent, View root) {
        // 3 is one more than the highest binding index, 2.
        this(_bindingComponent, root, mapBindings(_bindingComponent, root, 3, null, sViewsWithIds));
    }

    public ActivityMainBindingImpl(DataBindingComponent _bindingComponent, View root, Object[] bindings) {
        // The casts must match the layout's view types, or construction throws ClassCastException.
        super(_bindingComponent, root, 0, (LinearLayout) bindings[1], (CustomToolbar) bindings[2]);
        this.mRootLayout = (FrameLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int index, Object object, int status) {
        return false;
    }

    @Override
    public void invalidateAll() {
        // The flag is read and written under this same lock everywhere.
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int namedIndex, Object bindingVar) {
        return false;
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
