/*
 * Binds a search screen whose only bound behaviour is linking the scroll arrow to the result list.
 * The constructor maps nine views, clears the tags of the content layout and the arrow, and sets
 * flag 4 through invalidateAll. executeBindings consumes the flags under the lock and calls
 * BindingAdapters.bindScrollArrow when bit 4 is present. The fragment and view model setters only
 * store their values.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.meldatro.apps.timeline.custom.recyclerview.KRecyclerView;
import com.meldatro.apps.timeline.custom.toolbar.CustomToolbar;
import com.meldatro.apps.timeline.ui.main.main.MainViewModel;
import com.meldatro.apps.timeline.ui.main.search.SearchFragment;
import com.meldatro.apps.timeline.view.ScrollArrowView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import common.utils.BindingAdapters;
import androidx.databinding.DataBindingComponent;
import com.meldatro.apps.timeline.R;

public class SearchBindingImpl extends SearchBindingBase {

    /**
     * Slots 2 to 8 come from ids. Slot 0 is the content layout and slot 1 the scroll arrow, the
     * two views whose tags are cleared.
     */
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;

    // layout view ids mapped to their binding indexes
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.coordinator, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
        sViewsWithIds.put(R.id.appBar, 4);
        sViewsWithIds.put(R.id.collapsingToolbar, 5);
        sViewsWithIds.put(R.id.toolbar, 6);
        sViewsWithIds.put(R.id.searchView, 7);
        sViewsWithIds.put(R.id.adContainer, 8);
    }

    public SearchBindingImpl(DataBindingComponent _bindingComponent, View root) {
        this(_bindingComponent, root, mapBindings(_bindingComponent, root, 9, null, sViewsWithIds));
    }

    public SearchBindingImpl(DataBindingComponent _bindingComponent, View root, Object[] bindings) {
        // Slot order differs from argument order: the ad container is slot 8 but the first view
        // argument, and the scroll arrow is slot 1 but the seventh.
        super(_bindingComponent, root, 0, (RelativeLayout) bindings[8], (AppBarLayout) bindings[4], (CollapsingToolbarLayout) bindings[5], (CoordinatorLayout) bindings[2], (KRecyclerView) bindings[3], (ConstraintLayout) bindings[0], (ScrollArrowView) bindings[1], (com.meldatro.apps.timeline.view.SearchView) bindings[7], (CustomToolbar) bindings[6]);
        this.mContentLayout.setTag(null);
        this.mScrollArrow.setTag(null);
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
            // The only value executeBindings acts on; setting it replaces any earlier bits.
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }



    @Override
    public boolean setVariable(int namedIndex, Object bindingVar) {
        // Index 2 is the fragment and 6 the view model. Neither setter marks a flag, so
        // setVariable never schedules a rebind here.
        if (2 == namedIndex) {
            setFragment((SearchFragment) bindingVar);
        } else if (6 == namedIndex) {
            setViewModel((MainViewModel) bindingVar);
        } else {
            return false;
        }
        return true;
    }

    public void setFragment(SearchFragment fragment) {
        this.mFragment = fragment;
    }

    public void setViewModel(MainViewModel viewModel) {
        this.mViewModel = viewModel;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Flags are 4 after construction, so the first pass links the arrow. Later passes do
        // nothing unless invalidateAll runs again.
        if ((dirtyFlags & 4) != 0) {
            BindingAdapters.bindScrollArrow(this.mScrollArrow, this.mRecyclerView);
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
