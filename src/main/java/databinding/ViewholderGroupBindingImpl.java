/*
 * Connects one group row to its GroupViewHolder. The constructor maps views by tag and id into a
 * 10-slot array, passes them to GroupItemBinding, builds five BindingClickCallback listeners and
 * calls invalidateAll, so the first executeBindings attaches all five. setHolder sets the value 2
 * and requests a rebind, while setGroupInfo only stores its argument. Each click goes through
 * _internalCallbackOnClick to whatever holder is current at click time.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;

import com.meldatro.apps.timeline.R;
import com.meldatro.apps.timeline.room.entity.GroupInfo;

import app.timeline.group.GroupViewHolder;
import callback.BindingClickCallback;
import com.meldatro.apps.timeline.BR;

/**
 * Binds a group row's five clickable views to its GroupViewHolder. In mDirtyFlags, bit 0 means a
 * group change, bit 1 a holder change and bit 2 a full rebind.
 */
public class ViewholderGroupBindingImpl extends GroupItemBinding implements BindingClickCallback.ClickCallbackHandler {

    /**
     * Covers slots 5 to 9; slots 1 to 4 are tagged views whose tags the constructor clears.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * All bits stay set until invalidateAll replaces them with 4, so the binding reads as pending
     * from the start.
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
        sViewsWithIds.put(R.id.deleteButton, 5);
        sViewsWithIds.put(R.id.dragHandle, 6);
        sViewsWithIds.put(R.id.groupIv, 7);
        sViewsWithIds.put(R.id.nameText, 8);
        sViewsWithIds.put(R.id.memoCount, 9);
    }

    public ViewholderGroupBindingImpl(DataBindingComponent _bindingComponent, View root) {
        // 10 is one more than the highest binding index, 9.
        this(_bindingComponent, root, mapBindings(_bindingComponent, root, 10, null, sViewsWithIds));
    }

    /**
     * Slots map as deleteButton 5, dragHandle 6, editButton 4, groupIv 7, infoButton 3, memoCount
     * 9, nameText 8, rowLayout 1 and selectButton 2. The casts must stay in GroupItemBinding's
     * parameter order.
     */
    public ViewholderGroupBindingImpl(DataBindingComponent _bindingComponent, View root, Object[] bindings) {
        // Indexes 0 to 4 are not in sViewsWithIds; they carry the tags cleared below.
        super(_bindingComponent, root, 0, (AppCompatImageButton) bindings[5], (AppCompatImageView) bindings[6], (AppCompatImageButton) bindings[4], (AppCompatImageView) bindings[7], (AppCompatImageButton) bindings[3], (TextView) bindings[9], (TextView) bindings[8], (LinearLayout) bindings[1], (AppCompatImageButton) bindings[2]);
        this.mRootLayout = (LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.rowLayout.setTag(null);
        this.selectButton.setTag(null);
        this.infoButton.setTag(null);
        this.editButton.setTag(null);
        setRootTag(root);
        // Ids reach these holder methods: 1 onSelectClick, 2 showNameDialog, 3 showMessage, 4
        // showEditDialog, 5 showDeleteDialog.
        this.mCallback1 = new BindingClickCallback(this, 1);
        this.mCallback2 = new BindingClickCallback(this, 2);
        this.mCallback3 = new BindingClickCallback(this, 3);
        this.mCallback4 = new BindingClickCallback(this, 4);
        this.mCallback5 = new BindingClickCallback(this, 5);
        // Sets the value 4 and requests the pass that wires the five listeners.
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int index, Object object, int status) {
        return false;
    }

    /**
     * Assigns rather than ORs, so a pending holder bit is replaced; executeBindings would not act
     * on it anyway.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    /**
     * 3 and 5 are literal ids. Example: setVariable(5, h) stores h, adds the value 2 to the flags
     * and returns true, while setVariable(3, g) only stores g. Other ids return false.
     */
    @Override
    public boolean setVariable(int namedIndex, Object bindingVar) {
        if (3 == namedIndex) {
            setGroupInfo((GroupInfo) bindingVar);
        } else if (5 == namedIndex) {
            setHolder((GroupViewHolder) bindingVar);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Only stores the reference; executeBindings() never reads groupInfo, and GroupViewHolder
     * writes the row's texts itself.
     */
    public void setGroupInfo(GroupInfo groupInfo) {
        this.groupInfo = groupInfo;
    }

    /**
     * The listeners read holder at click time, so executeBindings() has no work for bit 1.
     */
    public void setHolder(GroupViewHolder holder) {
        this.holder = holder;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        // Notifies property-change callbacks registered on this binding before the rebind is
        // requested.
        notifyPropertyChanged(BR.holder);
        super.requestRebind();
    }

    /**
     * Snapshots and clears the flags under the lock. Example: after construction the flags are 4
     * and all five listeners are set, including deleteButton's, which came from an id rather than
     * a tag. A later setHolder leaves 2, which this pass clears without touching a view.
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
            this.rowLayout.setOnClickListener(this.mCallback1);
            this.selectButton.setOnClickListener(this.mCallback2);
            this.infoButton.setOnClickListener(this.mCallback3);
            this.editButton.setOnClickListener(this.mCallback4);
            this.deleteButton.setOnClickListener(this.mCallback5);
        }
    }

    /**
     * Counts the holder bit as well, so a new holder reads as pending until the next pass clears
     * it.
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
     * Each holder method receives the clicked view unchanged; ids outside 1 to 5 fall through the
     * switch.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        // A null holder, or an unknown id, drops the click.
        GroupViewHolder holder = this.holder;
        if (holder == null) {
            return;
        }
        switch (sourceId) {
            case 1:
                holder.onSelectClick(view);
                break;
            case 2:
                holder.showNameDialog(view);
                break;
            case 3:
                holder.showMessage(view);
                break;
            case 4:
                holder.showEditDialog(view);
                break;
            case 5:
                holder.showDeleteDialog(view);
                break;
        }
    }
}
