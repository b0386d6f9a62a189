/*
 * Binds a note viewer screen in which five buttons forward clicks to the fragment's onButtonClick
 * and the scroll arrow is tied to the note list. The constructor maps thirteen views, clears the
 * tags of the seven found without ids, builds five listeners and requests a full rebind with flag
 * 4. executeBindings snapshots and clears mDirtyFlags under the lock and works only when bit 4 is
 * set. The fragment and view model arrive through setVariable or their setters, and the fragment
 * is read at click time.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.meldatro.apps.timeline.custom.toolbar.CustomToolbar;
import com.meldatro.apps.timeline.ui.main.main.MainViewModel;
import com.meldatro.apps.timeline.ui.main.note.NoteViewerFragment;
import com.meldatro.apps.timeline.view.ScrollArrowView;

import callback.BindingClickCallback;
import common.utils.BindingAdapters;
import androidx.databinding.DataBindingComponent;
import com.meldatro.apps.timeline.R;
import com.meldatro.apps.timeline.BR;

public class NoteViewerBindingImpl extends NoteViewerBindingBase implements BindingClickCallback.ClickCallbackHandler {

    /**
     * Lists slots 7 to 12. Slots 0 to 6 have no id entry and are the seven views whose tags the
     * constructor clears.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * invalidateAll replaces this -1 with 4 before the constructor returns, so executeBindings() never sees -1.
     */
    public long mDirtyFlags = -1L;
    public final View.OnClickListener mCallback4;
    public final View.OnClickListener mCallback5;
    public final View.OnClickListener mCallback3;
    public final View.OnClickListener mCallback1;
    public final View.OnClickListener mCallback2;

    // layout view ids mapped to their binding indexes
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.coordinator, 7);
        sViewsWithIds.put(R.id.swipeRefresh, 8);
        sViewsWithIds.put(R.id.recyclerView, 9);
        sViewsWithIds.put(R.id.toolbar, 10);
        sViewsWithIds.put(R.id.toolbarTitle, 11);
        sViewsWithIds.put(R.id.adContainer, 12);
    }


    public NoteViewerBindingImpl(DataBindingComponent _bindingComponent, View root) {
        // Thirteen slots: the seven tagged views plus the six ids above.
        this(_bindingComponent, root, mapBindings(_bindingComponent, root, 13, null, sViewsWithIds));
    }

    public NoteViewerBindingImpl(DataBindingComponent _bindingComponent, View root, Object[] bindings) {
        // A cast throws ClassCastException if the inflated layout holds a view of another type at
        // that slot. The local field count of 0 means nothing is observed, so onFieldChange
        // returns false.
        super(_bindingComponent, root, 0, (RelativeLayout) bindings[12], (CoordinatorLayout) bindings[7], (ImageButton) bindings[3], (ImageButton) bindings[4], (AppCompatImageButton) bindings[2], (AppCompatImageButton) bindings[1], (RecyclerView) bindings[9], (ConstraintLayout) bindings[0], (ScrollArrowView) bindings[6], (AppCompatImageButton) bindings[5], (SwipeRefreshLayout) bindings[8], (CustomToolbar) bindings[10], (TextView) bindings[11]);
        this.copyButton.setTag(null);
        this.copyCloseButton.setTag(null);
        this.editButton.setTag(null);
        this.deleteButton.setTag(null);
        this.rootLayout.setTag(null);
        this.scrollArrowView.setTag(null);
        this.shareButton.setTag(null);
        setRootTag(root);
        // These are assigned before invalidateAll, so the full-rebind pass never attaches a null
        // listener. Ids 1 to 5 are the cases in _internalCallbackOnClick.
        this.mCallback4 = new BindingClickCallback(this, 4);
        this.mCallback5 = new BindingClickCallback(this, 5);
        this.mCallback3 = new BindingClickCallback(this, 3);
        this.mCallback1 = new BindingClickCallback(this, 1);
        this.mCallback2 = new BindingClickCallback(this, 2);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int index, Object object, int status) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Flag 4 overwrites any pending bits instead of OR-ing them in; bit 4 alone triggers
            // all the work executeBindings does.
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }



    @Override
    public boolean setVariable(int namedIndex, Object bindingVar) {
        // Index 2 takes the fragment and index 6 the view model. A value of the wrong type throws
        // from the cast, null is accepted, and an unknown index returns false.
        if (2 == namedIndex) {
            setFragment((NoteViewerFragment) bindingVar);
        } else if (6 == namedIndex) {
            setViewModel((MainViewModel) bindingVar);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Only bit 1 is set, and executeBindings() ignores it. The listeners read mFragment at click time, so a new
     * fragment takes effect without a rebind.
     */
    public void setFragment(NoteViewerFragment fragment) {
        this.mFragment = fragment;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }

    public void setViewModel(MainViewModel viewModel) {
        // Stored only, with no dirty flag, no notifyPropertyChanged and no rebind request.
        this.mViewModel = viewModel;
    }


    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear happen in one locked step. A setter on another thread either lands
        // before the step and is consumed here, or lands after it and stays pending for the next
        // pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // listeners are attached only on a full rebind
        if ((dirtyFlags & 4) != 0) {
            this.copyButton.setOnClickListener(this.mCallback3);
            this.copyCloseButton.setOnClickListener(this.mCallback4);
            this.editButton.setOnClickListener(this.mCallback2);
            this.deleteButton.setOnClickListener(this.mCallback1);
            // Runs once per full rebind with the list passed in, and each further invalidateAll
            // repeats it.
            BindingAdapters.bindScrollArrow(this.scrollArrowView, this.recyclerView);
            this.shareButton.setOnClickListener(this.mCallback5);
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
        // Each id matches one button, per the listeners attached in executeBindings: 1 delete, 2
        // edit, 3 copy, 4 copy-close, 5 share. All five call the same onButtonClick, so only the
        // view argument tells the buttons apart, and an unknown id does nothing.
        switch (listenerId) {
            case 1:
                NoteViewerFragment fragment = this.mFragment;
                // A click while no fragment is set is dropped.
                if (fragment != null) {
                    fragment.onButtonClick(view);
                }
                break;
            case 2:
                NoteViewerFragment fragment2 = this.mFragment;
                if (fragment2 != null) {
                    fragment2.onButtonClick(view);
                }
                break;
            case 3:
                NoteViewerFragment fragment3 = this.mFragment;
                if (fragment3 != null) {
                    fragment3.onButtonClick(view);
                }
                break;
            case 4:
                NoteViewerFragment fragment4 = this.mFragment;
                if (fragment4 != null) {
                    fragment4.onButtonClick(view);
                }
                break;
            case 5:
                NoteViewerFragment fragment5 = this.mFragment;
                if (fragment5 != null) {
                    fragment5.onButtonClick(view);
                }
                break;
        }
    }
}
