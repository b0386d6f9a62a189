/*
 * Connects the main screen's layout to a MainFragment through click callbacks. The one-argument
 * constructor collects views by tag and id into an 11-slot array, and the second passes them to
 * MainBinding, builds five BindingClickCallback listeners and calls invalidateAll. The first
 * executeBindings then sees value 4 and attaches the listeners and the scroll arrow. Clicks return
 * through _internalCallbackOnClick, which reads the fragment field at click time, so setFragment
 * may run before or after that pass. All reads and writes of mDirtyFlags lock on the binding.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.DataBindingComponent;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.meldatro.apps.timeline.R;
import com.meldatro.apps.timeline.custom.recyclerview.KRecyclerView;
import com.meldatro.apps.timeline.custom.toolbar.CustomToolbar;
import com.meldatro.apps.timeline.ui.main.main.MainFragment;
import com.meldatro.apps.timeline.ui.main.main.MainViewModel;
import com.meldatro.apps.timeline.view.ScrollArrowView;

import app.ui.binding.MainBinding;
import callback.BindingClickCallback;
import common.utils.BindingAdapters;
import com.meldatro.apps.timeline.BR;

/**
 * Binds the group list's five buttons and the scroll arrow to a MainFragment. In mDirtyFlags, bit
 * 4 means a full rebind and bit 1 a fragment change.
 */
public class FragmentMainBindingImpl extends MainBinding implements BindingClickCallback.ClickCallbackHandler {

    /**
     * Read only by the two-argument constructor; it covers slots 7 to 10.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set, so hasPendingBindings is true until the constructor's
     * invalidateAll narrows it to 4.
     */
    public long mDirtyFlags = -1L;
    public final LinearLayout mRootLayout;
    public final View.OnClickListener mCallback1;
    public final View.OnClickListener mCallback2;
    public final View.OnClickListener mCallback3;
    public final View.OnClickListener mCallback4;
    public final View.OnClickListener mCallback5;

    // layout view ids mapped to their binding indexes
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.adContainer, 7);
        sViewsWithIds.put(R.id.appBar, 8);
        sViewsWithIds.put(R.id.recyclerView, 9);
        sViewsWithIds.put(R.id.swipeRefresh, 10);
    }

    public FragmentMainBindingImpl(DataBindingComponent _bindingComponent, View root) {
        // 11 is one more than the highest binding index, 10.
        this(_bindingComponent, root, mapBindings(_bindingComponent, root, 11, null, sViewsWithIds));
    }

    /**
     * The casts must follow MainBinding's parameter order; slots 1 to 5 hold the five buttons in
     * callback-id order, and slot 6 holds the scroll arrow.
     */
    public FragmentMainBindingImpl(DataBindingComponent _bindingComponent, View root, Object[] bindings) {
        // Indexes 0 to 6 are not in sViewsWithIds; they carry the tags cleared below.
        super(_bindingComponent, root, 0, (RelativeLayout) bindings[7], (AppCompatImageButton) bindings[1], (CustomToolbar) bindings[8], (AppCompatImageButton) bindings[4], (KRecyclerView) bindings[9], (AppCompatButton) bindings[3], (ScrollArrowView) bindings[6], (AppCompatImageButton) bindings[5], (AppCompatImageButton) bindings[2], (SwipeRefreshLayout) bindings[10]);
        this.mRootLayout = (LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.addGroupButton.setTag(null);
        this.deleteAllButton.setTag(null);
        this.removeAdsView.setTag(null);
        this.newNoteButton.setTag(null);
        this.settingButton.setTag(null);
        this.scrollArrowView.setTag(null);
        // Records this binding on root so it can later be looked up from the view.
        setRootTag(root);
        // Assigned before invalidateAll, so the full-rebind pass never attaches a null listener.
        // Each id is the bindings index of its view.
        this.mCallback1 = new BindingClickCallback(this, 1);
        this.mCallback2 = new BindingClickCallback(this, 2);
        this.mCallback3 = new BindingClickCallback(this, 3);
        this.mCallback4 = new BindingClickCallback(this, 4);
        this.mCallback5 = new BindingClickCallback(this, 5);
        // Sets the value 4 and requests a rebind, so the first executeBindings pass wires
        // everything.
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int index, Object object, int status) {
        return false;
    }

    /**
     * Assigns rather than ORs, so a pending fragment bit is dropped; this is harmless because
     * executeBindings ignores that bit.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    /**
     * The ids are literal numbers. Any other id returns false and leaves state unchanged. A
     * non-null value of the wrong type throws ClassCastException at the cast, while null passes
     * through.
     */
    @Override
    public boolean setVariable(int namedIndex, Object bindingVar) {
        if (2 == namedIndex) {
            setFragment((MainFragment) bindingVar);
        } else if (6 == namedIndex) {
            setViewModel((MainViewModel) bindingVar);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Bit 1 is set, but executeBindings() acts only on bit 4. The listeners read fragment when
     * clicked, so a new fragment needs no rebind.
     */
    public void setFragment(MainFragment fragment) {
        this.fragment = fragment;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }

    /**
     * Nothing is marked dirty here, so a new model triggers no rebind.
     */
    public void setViewModel(MainViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * Copies and zeroes the flags under the lock, then works on the copy, so a setter that runs
     * during the pass schedules a fresh rebind instead of being lost. Example: after construction
     * the flags are 4 and all five listeners are set; a later setFragment leaves 1, which this
     * pass clears without touching a view.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // listeners are attached only on a full rebind
        if ((dirtyFlags & 4) != 0) {
            this.addGroupButton.setOnClickListener(this.mCallback1);
            this.deleteAllButton.setOnClickListener(this.mCallback2);
            this.removeAdsView.setOnClickListener(this.mCallback3);
            this.newNoteButton.setOnClickListener(this.mCallback4);
            this.settingButton.setOnClickListener(this.mCallback5);
            // Runs only with the value 4, like the listeners, so the arrow is wired once per full
            // rebind.
            BindingAdapters.bindScrollArrow(this.scrollArrowView, this.recyclerView);
        }
    }

    /**
     * Counts any bit, including the fragment bit that executeBindings ignores, so a fragment
     * change reads as pending until the next pass.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * sourceId is the id given to BindingClickCallback in the constructor; for example, id 3 from
     * removeAdsView reaches onRemoveAdsClicked with the clicked view.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        // A null fragment, or an unknown id, drops the click.
        MainFragment fragment = this.fragment;
        if (fragment == null) {
            return;
        }
        switch (sourceId) {
            case 1:
                fragment.showAddGroupDialog(view);
                break;
            case 2:
                fragment.showConfirmDialog(view);
                break;
            case 3:
                fragment.onRemoveAdsClicked(view);
                break;
            case 4:
                fragment.onNewNoteClicked(view);
                break;
            case 5:
                fragment.onSettingClicked(view);
                break;
        }
    }
}
