/*
 * Connects the note editor layout to a NoteInputFragment. The one-argument constructor collects
 * views by tag and id into a 16-slot array, and the second passes them to
 * FragmentNoteInputBinding, builds four BindingClickCallback listeners and calls invalidateAll.
 * The first executeBindings sees value 4 and attaches the listeners. Each click returns through
 * _internalCallbackOnClick, which reads the fragment field at click time. Flag reads and writes
 * lock on the binding.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.meldatro.apps.timeline.R;
import com.meldatro.apps.timeline.custom.recyclerview.KRecyclerView;
import com.meldatro.apps.timeline.custom.toolbar.CustomToolbar;
import com.meldatro.apps.timeline.ui.main.main.MainViewModel;
import com.meldatro.apps.timeline.ui.main.note.NoteInputFragment;
import com.meldatro.apps.timeline.view.ScrollArrowView;

import callback.BindingClickCallback;
import com.meldatro.apps.timeline.BR;

/**
 * Binds the note editor's four buttons to a NoteInputFragment. In mDirtyFlags, bit 4 means a full
 * rebind and bit 1 a fragment change.
 */
public class FragmentNoteInputBindingImpl extends FragmentNoteInputBinding implements BindingClickCallback.ClickCallbackHandler {

    /**
     * Covers slots 6 to 15 only; slots 0 to 5 come from view tags.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * All bits are set until the constructor's invalidateAll replaces them with 4, so a binding
     * caught mid-construction still reads as pending.
     */
    public long mDirtyFlags = -1L;
    public final CoordinatorLayout mRootLayout;
    public final View.OnClickListener mCallback1;
    public final View.OnClickListener mCallback2;
    public final View.OnClickListener mCallback3;
    public final View.OnClickListener mCallback4;

    // layout view ids mapped to their binding indexes
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.adContainer, 6);
        sViewsWithIds.put(R.id.editContent, 7);
        sViewsWithIds.put(R.id.editTitle, 8);
        sViewsWithIds.put(R.id.headerLayout, 9);
        sViewsWithIds.put(R.id.placeSpinner, 10);
        sViewsWithIds.put(R.id.scrollAnchor, 11);
        sViewsWithIds.put(R.id.scrollContainer, 12);
        sViewsWithIds.put(R.id.toolbarTitle, 13);
        sViewsWithIds.put(R.id.toolbar, 14);
        sViewsWithIds.put(R.id.recyclerView, 15);
    }

    public FragmentNoteInputBindingImpl(DataBindingComponent _bindingComponent, View root) {
        // 16 is one more than the highest binding index, 15.
        this(_bindingComponent, root, mapBindings(_bindingComponent, root, 16, null, sViewsWithIds));
    }

    /**
     * Slot 4 goes to idSaveButton, 2 to removeIngredientButton, 3 to resetButton and 5 to
     * scrollArrowView. The callback ids below reuse slots 1 to 4, so moving a button to another
     * slot means changing its callback id too.
     */
    public FragmentNoteInputBindingImpl(DataBindingComponent _bindingComponent, View root, Object[] bindings) {
        // Indexes 0 to 5 are not in sViewsWithIds; they carry the tags cleared below.
        super(_bindingComponent, root, 0, (RelativeLayout) bindings[6], (AppCompatButton) bindings[1], (TextInputEditText) bindings[7], (TextInputEditText) bindings[8], (LinearLayout) bindings[9], (TextInputLayout) bindings[10], (View) bindings[11], (NestedScrollView) bindings[12], (TextView) bindings[13], (CustomToolbar) bindings[14], (AppCompatButton) bindings[4], (KRecyclerView) bindings[15], (AppCompatButton) bindings[2], (AppCompatButton) bindings[3], (ScrollArrowView) bindings[5]);
        this.mRootLayout = (CoordinatorLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.addIngredientButton.setTag(null);
        this.removeIngredientButton.setTag(null);
        this.resetButton.setTag(null);
        this.idSaveButton.setTag(null);
        // scrollArrowView has its tag cleared, but executeBindings never binds it.
        this.scrollArrowView.setTag(null);
        setRootTag(root);
        // Assigned before invalidateAll, so the full-rebind pass never attaches a null listener.
        // Each id is the bindings index of its button.
        this.mCallback1 = new BindingClickCallback(this, 1);
        this.mCallback2 = new BindingClickCallback(this, 2);
        this.mCallback3 = new BindingClickCallback(this, 3);
        this.mCallback4 = new BindingClickCallback(this, 4);
        // Sets the value 4 and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int index, Object object, int status) {
        return false;
    }

    /**
     * Overwrites any pending fragment bit, which executeBindings would ignore anyway.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    /**
     * Example: setVariable(2, f) stores f, sets bit 1 and returns true; setVariable(3, x) returns
     * false and changes nothing. A wrong non-null type fails at the cast.
     */
    @Override
    public boolean setVariable(int namedIndex, Object bindingVar) {
        if (2 == namedIndex) {
            setFragment((NoteInputFragment) bindingVar);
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
    public void setFragment(NoteInputFragment fragment) {
        this.fragment = fragment;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        // Notifies property-change callbacks registered on this binding before the rebind request.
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
     * Snapshots and zeroes the flags under the lock, then acts on the snapshot. Example: flags 5
     * (values 4 and 1) still attach the four listeners; flags 1 alone attach nothing but are
     * cleared.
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
            this.addIngredientButton.setOnClickListener(this.mCallback1);
            this.removeIngredientButton.setOnClickListener(this.mCallback2);
            this.resetButton.setOnClickListener(this.mCallback3);
            this.idSaveButton.setOnClickListener(this.mCallback4);
        }
    }

    /**
     * True for any bit, so a bare fragment change counts as pending until the next pass.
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
     * The id equals the button's bindings slot: 1 add, 2 remove, 3 reset and 4 save. Each handler
     * receives the clicked view.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        // A null fragment, or an unknown id, drops the click.
        NoteInputFragment fragment = this.fragment;
        if (fragment == null) {
            return;
        }
        switch (sourceId) {
            case 1:
                fragment.onAddIngredientClick(view);
                break;
            case 2:
                fragment.onRemoveIngredientClick(view);
                break;
            case 3:
                fragment.onResetClick(view);
                break;
            case 4:
                fragment.onSaveClick(view);
                break;
        }
    }
}
