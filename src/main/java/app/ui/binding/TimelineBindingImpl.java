/*
 * Binds a timeline screen in which the add, share and delete-all buttons forward clicks to
 * TimelineFragment and the scroll arrow is linked to the note list. The constructor maps twenty
 * views, clears the tags of the five found without ids, creates three listeners and requests a
 * full rebind with flag 4. executeBindings takes and clears the flags under the lock and does its
 * work only for bit 4. setFragment records flag 1 and notifies observers, while setViewModel only
 * stores.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.meldatro.apps.timeline.custom.recyclerview.KRecyclerView;
import com.meldatro.apps.timeline.custom.toolbar.CustomToolbar;
import com.meldatro.apps.timeline.ui.main.main.MainViewModel;
import com.meldatro.apps.timeline.ui.main.main.TimelineFragment;
import com.meldatro.apps.timeline.view.ScrollArrowView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import callback.BindingClickCallback;
import common.utils.BindingAdapters;
import androidx.databinding.DataBindingComponent;
import com.meldatro.apps.timeline.R;
import com.meldatro.apps.timeline.BR;

public class TimelineBindingImpl extends TimelineBindingBase implements BindingClickCallback.ClickCallbackHandler {

    /**
     * Slots 5 to 19 come from ids; slots 0 to 4 have no entry and are the five views whose tags
     * the constructor clears. The groupIv, groupName and noteCount ids feed the group icon, title
     * and subtitle fields.
     */
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;
    public final View.OnClickListener mCallback2;
    public final View.OnClickListener mCallback1;
    public final View.OnClickListener mCallback3;

    // layout view ids mapped to their binding indexes
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.coordinator, 5);
        sViewsWithIds.put(R.id.swipeRefresh, 6);
        sViewsWithIds.put(R.id.recyclerView, 7);
        sViewsWithIds.put(R.id.appBar, 8);
        sViewsWithIds.put(R.id.collapsingToolbar, 9);
        sViewsWithIds.put(R.id.toolbar, 10);
        sViewsWithIds.put(R.id.colorBar, 11);
        sViewsWithIds.put(R.id.groupIv, 12);
        sViewsWithIds.put(R.id.groupName, 13);
        sViewsWithIds.put(R.id.noteCount, 14);
        sViewsWithIds.put(R.id.toolbarTitle, 15);
        sViewsWithIds.put(R.id.headerLayout, 16);
        sViewsWithIds.put(R.id.colorButtonIcon, 17);
        sViewsWithIds.put(R.id.colorButtonText, 18);
        sViewsWithIds.put(R.id.adContainer, 19);
    }


    public TimelineBindingImpl(DataBindingComponent _bindingComponent, View root) {
        // Twenty slots: fifteen ids plus five tagged views.
        this(_bindingComponent, root, mapBindings(_bindingComponent, root, 20, null, sViewsWithIds));
    }

    public TimelineBindingImpl(DataBindingComponent _bindingComponent, View root, Object[] bindings) {
        // Slots map to arguments out of order: slot 0 is the content layout, 1 the color button
        // container, 2 the share button, 3 delete-all and 4 the scroll arrow.
        super(_bindingComponent, root, 0, (RelativeLayout) bindings[19], (AppCompatButton) bindings[18], (AppCompatImageView) bindings[17], (LinearLayout) bindings[1], (AppCompatButton) bindings[3], (AppBarLayout) bindings[8], (CollapsingToolbarLayout) bindings[9], (CoordinatorLayout) bindings[5], (AppCompatImageView) bindings[12], (LinearLayout) bindings[11], (TextView) bindings[13], (TextView) bindings[14], (LinearLayout) bindings[16], (KRecyclerView) bindings[7], (ConstraintLayout) bindings[0], (ScrollArrowView) bindings[4], (AppCompatButton) bindings[2], (SwipeRefreshLayout) bindings[6], (CustomToolbar) bindings[10], (TextView) bindings[15]);
        this.mColorButton.setTag(null);
        this.mDeleteAllButton.setTag(null);
        this.mContentLayout.setTag(null);
        this.mScrollArrow.setTag(null);
        this.mShareButton.setTag(null);
        setRootTag(root);
        // These must be assigned before invalidateAll, because the full-rebind pass attaches them
        // and would otherwise set null listeners.
        this.mCallback2 = new BindingClickCallback(this, 2);
        this.mCallback1 = new BindingClickCallback(this, 1);
        this.mCallback3 = new BindingClickCallback(this, 3);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int index, Object object, int status) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs, so a pending flag 1 from setFragment is dropped; bit 4
            // alone drives executeBindings anyway.
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }



    @Override
    public boolean setVariable(int namedIndex, Object bindingVar) {
        // Index 2 expects a TimelineFragment and 6 a MainViewModel. Wrong types throw at the cast,
        // and any other index returns false.
        if (2 == namedIndex) {
            setFragment((TimelineFragment) bindingVar);
        } else if (6 == namedIndex) {
            setViewModel((MainViewModel) bindingVar);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Bit 1 is set, but executeBindings() acts only on bit 4. The listeners read mFragment when clicked, so a
     * new fragment needs no rebind.
     */
    public void setFragment(TimelineFragment fragment) {
        this.mFragment = fragment;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }

    public void setViewModel(MainViewModel viewModel) {
        // No flag and no rebind: changing only the view model leaves hasPendingBindings unchanged.
        this.mViewModel = viewModel;
    }


    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Atomic take-and-clear: a flag set by another thread after this block waits for the next
        // pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // listeners are attached only on a full rebind
        if ((dirtyFlags & 4) != 0) {
            // Construction leaves flags at 4, so the first pass wires all three buttons. A later
            // setFragment leaves 1, and that pass wires nothing.
            this.mColorButton.setOnClickListener(this.mCallback1);
            this.mDeleteAllButton.setOnClickListener(this.mCallback3);
            BindingAdapters.bindScrollArrow(this.mScrollArrow, this.mRecyclerView);
            this.mShareButton.setOnClickListener(this.mCallback2);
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
        // The ids follow the listeners wired in executeBindings: 1 from the color button goes to
        // onAddClick, 2 from share to onShareClick and 3 from delete-all to onDeleteClick. Other
        // ids are ignored.
        switch (listenerId) {
            case 1:
                TimelineFragment fragment = this.mFragment;
                // mFragment is read when the button is clicked, so a null fragment drops the
                // click.
                if (fragment != null) {
                    fragment.onAddClick(view);
                }
                break;
            case 2:
                TimelineFragment fragment2 = this.mFragment;
                if (fragment2 != null) {
                    fragment2.onShareClick(view);
                }
                break;
            case 3:
                TimelineFragment fragment3 = this.mFragment;
                if (fragment3 != null) {
                    fragment3.onDeleteClick(view);
                }
                break;
        }
    }
}
