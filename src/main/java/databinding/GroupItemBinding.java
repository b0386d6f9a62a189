/*
 * Declares the group row binding's nine view fields and its groupInfo and holder variables, which
 * ViewholderGroupBindingImpl fills from its bindings array and drives. The views are final and
 * fixed at construction. groupInfo and holder are public fields written by the subclass's setters,
 * and only holder is read when a click is dispatched.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.meldatro.apps.timeline.room.entity.GroupInfo;

import app.timeline.group.GroupViewHolder;

/**
 * Holds one group row's views, fixed at construction, plus the group and holder that
 * ViewholderGroupBindingImpl sets.
 */
public abstract class GroupItemBinding extends ViewDataBinding {

    /**
     * Shown only for editable groups; its click asks before deleting the group.
     */
    public final AppCompatImageButton deleteButton;
    /**
     * Long-press starts a drag; GroupViewHolder attaches that listener itself.
     */
    public final AppCompatImageView dragHandle;
    /**
     * Slot 4 in the subclass; its click reaches showEditDialog.
     */
    public final AppCompatImageButton editButton;
    public final AppCompatImageView groupIv;
    /**
     * Slot 3; its click reaches showMessage.
     */
    public final AppCompatImageButton infoButton;
    public final TextView memoCount;
    public final TextView nameText;
    /**
     * Slot 1; a click on the row itself reaches onSelectClick.
     */
    public final LinearLayout rowLayout;
    /**
     * Slot 2; its click reaches showNameDialog, not onSelectClick.
     */
    public final AppCompatImageButton selectButton;

    /**
     * Null until the setters run; the click handlers check holder for null.
     */
    public GroupInfo groupInfo;
    public GroupViewHolder holder;

    /**
     * ViewholderGroupBindingImpl matches this parameter list cast by cast. Four buttons share one
     * type, so a swap still compiles but wires the wrong click.
     */
    public GroupItemBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageButton deleteButton, AppCompatImageView dragHandle, AppCompatImageButton editButton, AppCompatImageView groupIv, AppCompatImageButton infoButton, TextView memoCount, TextView nameText, LinearLayout rowLayout, AppCompatImageButton selectButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.deleteButton = deleteButton;
        this.dragHandle = dragHandle;
        this.editButton = editButton;
        this.groupIv = groupIv;
        this.infoButton = infoButton;
        this.memoCount = memoCount;
        this.nameText = nameText;
        this.rowLayout = rowLayout;
        this.selectButton = selectButton;
    }
}
