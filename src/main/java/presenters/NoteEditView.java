/*
 * A RelativeLayout that edits the name of an IngredientItem while holding a GroupInfo. The
 * constructor clones the item but keeps the GroupInfo as passed, then inflate builds
 * view_name_input with this object as the presenter variable. bindNoteInfo prefills the field when
 * the item's id is nonzero and then attaches a text watcher and a focus listener. Typing writes
 * the name into the cloned item and, once materialDialog is set, enables that dialog's positive
 * button only while the text is nonempty.
 */
package presenters;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import callbacks.MapCallback;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.afollestad.materialdialogs.internal.button.DialogActionButton;
import com.meldatro.apps.timeline.R;
import com.meldatro.apps.timeline.room.entity.GroupInfo;

import app.ui.binding.FieldBindingBase;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import item.IngredientItem;
import com.meldatro.apps.timeline.BR;

public class NoteEditView extends RelativeLayout {
    public FieldBindingBase binding;
    public MapCallback callback;
    /**
     * Kept as the caller's reference, unlike noteInfo, which is cloned.
     */
    public GroupInfo groupInfo;
    public List list;
    public MaterialDialog materialDialog;
    /**
     * Cloned copy of the item being edited; the text watcher writes names into it and getNoteInfo
     * returns it.
     */
    public IngredientItem noteInfo;
    public Double score;


    /**
     * Default-argument bridge: bit 2 of mask gives a new IngredientItem, bit 4 a new GroupInfo,
     * bit 8 a null AttributeSet and bit 16 style 0. For example, mask 24 keeps both data objects
     * and uses no attribute set and style 0.
     */
    public NoteEditView(Context context, IngredientItem dataObject, GroupInfo groupInfo, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? new IngredientItem() : dataObject, (mask & 4) != 0 ? new GroupInfo() : groupInfo, (mask & 8) != 0 ? null : attributeSet, (mask & 16) != 0 ? 0 : defStyleAttr);
    }

    public NoteEditView(Context context, IngredientItem dataObject, GroupInfo groupInfo) {
        this(context, dataObject, groupInfo, null, 0);
    }

    public final IngredientItem getNoteInfo() {
        return this.noteInfo;
    }

    public final void setNoteInfo(IngredientItem dataObject) {
        Intrinsics.checkNotNullParameter(dataObject, "<set-?>");
        this.noteInfo = dataObject;
    }

    public final MaterialDialog getMaterialDialog() {
        return this.materialDialog;
    }

    /**
     * Must be set for the watcher to toggle the positive button; while it is null, typing only
     * updates the name.
     */
    public final void setMaterialDialog(MaterialDialog materialDialog) {
        this.materialDialog = materialDialog;
    }

    public final FieldBindingBase getBinding() {
        return this.binding;
    }

    /**
     * Fields are initialised before the argument checks. dataObject may be passed as null, but
     * checkNotNull then throws after the clone step, so a real item is required.
     */
    public NoteEditView(Context context, IngredientItem dataObject, GroupInfo groupInfo, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.list = new ArrayList();
        this.score = Double.valueOf(0.0d);
        this.callback = new NoteNoOpCallback();
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(groupInfo, "groupInfo");
        IngredientItem dataObject2 = dataObject != null ? dataObject.clone() : null;
        Intrinsics.checkNotNull(dataObject2);
        this.noteInfo = dataObject2;
        this.groupInfo = groupInfo;
        // inflate runs last because bindNoteInfo reads the noteInfo field assigned just above.
        inflate(context);
    }

    /**
     * Same focus handling as GroupEditView: the field requests layout on gaining focus and clears
     * focus on losing it; null binding or field means no action.
     */
    public static final void onFocusChanged(NoteEditView editView, View view, boolean hasFocus) {
        if (hasFocus) {
            FieldBindingBase fieldBinding = editView.binding;
            if (fieldBinding != null) {
                View inputField = fieldBinding.mInputField;
                if (inputField != null) {
                    inputField.requestLayout();
                    return;
                }
            }
        } else {
            FieldBindingBase fieldBinding = editView.binding;
            if (fieldBinding != null) {
                View inputField = fieldBinding.mInputField;
                if (inputField != null) {
                    inputField.clearFocus();
                }
            }
        }
    }

    /**
     * setupState and setupViews are empty hooks. bindNoteInfo runs last because it needs the
     * inflated input field.
     */
    public final void inflate(Context context) {
        this.binding = (FieldBindingBase) DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_name_input, this, true);
        FieldBindingBase fieldBindingBase = this.binding;
        if (fieldBindingBase != null) {
            fieldBindingBase.setVariable(BR.presenter, this);
        }
        setupState();
        setupViews();
        bindNoteInfo();
    }

    public final void setupViews() {
    }

    public final void setupState() {
    }

    /**
     * Only an existing item (nonzero id) prefills the field. A new item leaves the field empty,
     * and the positive button is not touched until the user types.
     */
    public final void bindNoteInfo() {
        if (this.noteInfo.getId() != 0) {
            FieldBindingBase fieldBinding = this.binding;
            if (!(fieldBinding == null || fieldBinding.mInputField == null)) {
                fieldBinding.mInputField.setText(this.noteInfo.getName());
            }
        }
        // Listeners are attached after setText, so prefilling does not fire onTextChanged.
        bindListeners();
    }

    public final void bindListeners() {
        FieldBindingBase fieldBinding = this.binding;
        if (!(fieldBinding == null || fieldBinding.mInputField == null)) {
            fieldBinding.mInputField.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    Intrinsics.checkNotNullParameter(s, "s");
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    Intrinsics.checkNotNullParameter(s, "s");
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    Intrinsics.checkNotNullParameter(s, "s");
                    String text = s.toString();
                    // Every change writes the full text into the cloned item's name.
                    NoteEditView.this.getNoteInfo().setName(text);
                    MaterialDialog dialog = NoteEditView.this.getMaterialDialog();
                    if (dialog != null) {
                        DialogActionButton button = DialogActionExtKt.getActionButton(dialog, WhichButton.POSITIVE);
                        if (button != null) {
                            // The button is enabled for any nonempty text: "a" enables it, ""
                            // disables it, and whitespace-only text such as " " still enables it.
                            button.setEnabled(text != null && text.length() > 0);
                        }
                    }
                }
            });
        }
        FieldBindingBase fieldBinding2 = this.binding;
        if (!(fieldBinding2 == null || fieldBinding2.mInputField == null)) {
            NoteEditView editView = this;
            // Focus changes are routed to the static onFocusChanged with this view.
            fieldBinding2.mInputField.setOnFocusChangeListener((focusedView, hasFocus) -> onFocusChanged(editView, focusedView, hasFocus));
        }
    }
}
