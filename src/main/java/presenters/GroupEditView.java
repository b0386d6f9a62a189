/*
 * A RelativeLayout that edits a group's name and color. The constructor clones the given
 * GroupInfo, then inflate builds view_groups_input through data binding, registers this object as
 * the presenter variable, and runs bindGroupInfo. bindGroupInfo fills the text field for an
 * existing group (nonzero id) or sets the default color for a new one, tints the icon, and
 * attaches the text and focus listeners. Typing writes the name into the cloned GroupInfo and,
 * once materialDialog is set, enables that dialog's positive button only while the text is
 * nonempty. showColorPicker opens a chooser whose pick tints the icon and stores the color as a
 * "#%X" string on the same copy, which getGroupInfo returns.
 */
package presenters;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import callbacks.MapCallback;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.afollestad.materialdialogs.color.DialogColorChooserExtKt;
import com.afollestad.materialdialogs.internal.button.DialogActionButton;
import com.meldatro.apps.timeline.R;
import com.meldatro.apps.timeline.room.entity.GroupInfo;

import common.utils.BindingAdapters;
import common.utils.Preferences;

import app.ui.binding.InputBindingBase;

import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import logging.Logger;
import com.meldatro.apps.timeline.BR;

public class GroupEditView extends RelativeLayout {
    /**
     * Data-binding object for view_groups_input. It is assigned in inflate and is null before
     * that, so every use checks it first.
     */
    public InputBindingBase binding;
    /**
     * Set to a GroupNoOpCallback in the constructor; nothing in this class invokes it.
     */
    public MapCallback callback;
    /**
     * The group being edited. The constructor stores a clone, not the caller's object, and both
     * the name watcher and the color callback write into this field.
     */
    public GroupInfo groupInfo;
    /**
     * Dialog that hosts this view, if any. It is read only by the name watcher to toggle the
     * positive button, and stays null until setMaterialDialog is called.
     */
    public MaterialDialog materialDialog;

    /**
     * Default-argument bridge: each set bit of mask replaces one argument with its default. Bit 2
     * gives a new GroupInfo, bit 4 a null AttributeSet and bit 8 style 0. For example, mask 12
     * keeps groupInfo but drops attributeSet and defStyleAttr.
     */
    public GroupEditView(Context context, GroupInfo groupInfo, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? new GroupInfo() : groupInfo, (mask & 4) != 0 ? null : attributeSet, (mask & 8) != 0 ? 0 : defStyleAttr);
    }

    public GroupEditView(Context context) {
        this(context, new GroupInfo(), null, 0);
    }

    public GroupEditView(Context context, GroupInfo groupInfo) {
        this(context, groupInfo, null, 0);
    }

    public final GroupInfo getGroupInfo() {
        return this.groupInfo;
    }

    /**
     * Replaces the edited object directly, without cloning it and without rebinding the field or
     * the icon.
     */
    public final void setGroupInfo(GroupInfo dataObject) {
        Intrinsics.checkNotNullParameter(dataObject, "<set-?>");
        this.groupInfo = dataObject;
    }

    public final MaterialDialog getMaterialDialog() {
        return this.materialDialog;
    }

    /**
     * Must be set before the user types for the watcher to enable or disable the dialog's positive
     * button; while it is null, typing only updates the name.
     */
    public final void setMaterialDialog(MaterialDialog materialDialog) {
        this.materialDialog = materialDialog;
    }

    public final InputBindingBase getBinding() {
        return this.binding;
    }

    /**
     * Main constructor. groupInfo is cloned before inflate runs, because bindGroupInfo inside
     * inflate reads this.groupInfo and, for id 0, overwrites its color.
     */
    public GroupEditView(Context context, GroupInfo groupInfo, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(groupInfo, "groupInfo");
        this.callback = new GroupNoOpCallback();
        // A failure from clone or inflate, checked or not, is rethrown unchanged through rethrow
        // rather than wrapped.
        try {
            this.groupInfo = groupInfo.clone();
            inflate(context);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets T be inferred as an unchecked type at the call site, so a
        // checked throwable escapes without a throws clause. The RuntimeException return type is
        // never produced; it only lets the caller write throw rethrow(...).
        throw (T) thrown;
    }

    // Called with the color picked in the color chooser dialog.
    public static final Unit onColorSelected(GroupEditView editView, MaterialDialog dialog, int color) {
        // Needs binding and its icon view; checkNotNull throws if inflate has not run. %X formats
        // the int as unsigned hex, so opaque red 0xFFFF0000 becomes "#FFFF0000", the #AARRGGBB
        // form that Color.parseColor reads back in bindGroupInfo and showColorPicker.
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        InputBindingBase inputBindingBase = editView.binding;
        AppCompatImageView appCompatImageView;
        if (inputBindingBase != null) {
            appCompatImageView = inputBindingBase.mIconView;
        } else {
            appCompatImageView = null;
        }
        Intrinsics.checkNotNull(appCompatImageView);
        BindingAdapters.setImageTint(appCompatImageView, color);
        // This string is only logged; the same value is formatted again below for storage.
        String hex = String.format("#%X", Arrays.copyOf(new Object[]{Integer.valueOf(color)}, 1));
        Intrinsics.checkNotNullExpressionValue(hex, "format(...)");
        Logger.Companion.log("===> " + hex);
        GroupInfo groupInfo = editView.groupInfo;
        if (groupInfo != null) {
            String colorText = String.format("#%X", Arrays.copyOf(new Object[]{Integer.valueOf(color)}, 1));
            Intrinsics.checkNotNullExpressionValue(colorText, "format(...)");
            groupInfo.setColor(colorText);
        }
        // Returns Unit because the chooser's selection callback is a Kotlin function type.
        return Unit.INSTANCE;
    }

    /**
     * Focus listener for the input field. On gaining focus the field requests a layout pass; on
     * losing focus clearFocus is called on it. It does nothing while binding or the field is null.
     */
    public static final void onFocusChanged(GroupEditView editView, View view, boolean hasFocus) {
        if (hasFocus) {
            InputBindingBase inputBindingBase = editView.binding;
            if (inputBindingBase != null) {
                View inputField = inputBindingBase.mInputField;
                if (inputField != null) {
                    inputField.requestLayout();
                    return;
                }
            }
        } else {
            InputBindingBase inputBindingBase = editView.binding;
            if (inputBindingBase != null) {
                View inputField = inputBindingBase.mInputField;
                if (inputField != null) {
                    inputField.clearFocus();
                }
            }
        }
    }

    /**
     * Inflates the layout attached to this view and binds this object under BR.presenter.
     * bindGroupInfo must run last because it needs the inflated input field and icon view.
     */
    public final void inflate(Context context) {
        this.binding = (InputBindingBase) DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_groups_input, this, true);
        InputBindingBase inputBindingBase = this.binding;
        if (inputBindingBase != null) {
            inputBindingBase.setVariable(BR.presenter, this);
        }
        setupViews();
        setupState();
        bindGroupInfo();
    }

    /**
     * Empty hook; inflate calls it before setupState and bindGroupInfo.
     */
    public final void setupViews() {
    }

    /**
     * Empty hook; inflate calls it after setupViews and before bindGroupInfo.
     */
    public final void setupState() {
    }

    /**
     * A nonzero id marks an existing group, whose name is passed through
     * Preferences.getDisplayName before it fills the field. An id of 0 counts as new, and its
     * color is replaced with the default color as "#%X"; for example, a default of 0xFF2196F3
     * gives "#FF2196F3".
     */
    public final void bindGroupInfo() {
        AppCompatImageView appCompatImageView;
        if (this.groupInfo.getId() != 0) {
            String name = this.groupInfo.getName();
            String displayName = Preferences.INSTANCE.getDisplayName(getContext(), name);
            InputBindingBase inputBindingBase = this.binding;
            if (!(inputBindingBase == null || inputBindingBase.mInputField == null)) {
                inputBindingBase.mInputField.setText(displayName);
            }
        } else {
            String format = String.format("#%X", Arrays.copyOf(new Object[]{Integer.valueOf(Preferences.INSTANCE.getDefaultColor())}, 1));
            Intrinsics.checkNotNullExpressionValue(format, "format(...)");
            this.groupInfo.setColor(format);
        }
        // Both branches reach this point, so the color must be a string that Color.parseColor
        // accepts, or it throws IllegalArgumentException. The icon view must also exist, or
        // checkNotNull throws.
        InputBindingBase inputBindingBase2 = this.binding;
        if (inputBindingBase2 != null) {
            appCompatImageView = inputBindingBase2.mIconView;
        } else {
            appCompatImageView = null;
        }
        Intrinsics.checkNotNull(appCompatImageView);
        BindingAdapters.setImageTint(appCompatImageView, Color.parseColor(this.groupInfo.getColor()));
        // The watcher is attached after setText above, so prefilling the display name does not
        // fire onTextChanged or overwrite groupInfo's name.
        bindTextWatcher();
    }

    /**
     * Opens a color chooser preselected with the current color, and does nothing when getContext
     * returns null. The flags after the initial selection wait for the positive button and allow
     * custom ARGB input with alpha. As a result, onColorSelected updates the icon and the stored
     * color when OK is pressed.
     */
    public final void showColorPicker(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        Context context = getContext();
        if (context != null) {
            int parseColor = Color.parseColor(this.groupInfo.getColor());
            // Platform constants first, then palette_ resources, each resolved through the context
            // every time the picker opens; the array order is the order shown.
            int[] colors = {Color.BLACK, Color.WHITE, Color.DKGRAY, Color.GRAY, ContextCompat.getColor(context, R.color.palette_46), ContextCompat.getColor(context, R.color.palette_47),
                    ContextCompat.getColor(context, R.color.palette_48), Color.BLUE, Color.CYAN, Color.GREEN, Color.LTGRAY, Color.MAGENTA, Color.RED, Color.YELLOW,
                    ContextCompat.getColor(context, R.color.palette_11), ContextCompat.getColor(context, R.color.palette_22), ContextCompat.getColor(context, R.color.palette_33),
                    ContextCompat.getColor(context, R.color.palette_40), ContextCompat.getColor(context, R.color.palette_41), ContextCompat.getColor(context, R.color.palette_42),
                    ContextCompat.getColor(context, R.color.palette_43), ContextCompat.getColor(context, R.color.palette_44), ContextCompat.getColor(context, R.color.palette_45),
                    ContextCompat.getColor(context, R.color.palette_01), ContextCompat.getColor(context, R.color.palette_02), ContextCompat.getColor(context, R.color.palette_03),
                    ContextCompat.getColor(context, R.color.palette_04), ContextCompat.getColor(context, R.color.palette_05), ContextCompat.getColor(context, R.color.palette_06),
                    ContextCompat.getColor(context, R.color.palette_07), ContextCompat.getColor(context, R.color.palette_08), ContextCompat.getColor(context, R.color.palette_09),
                    ContextCompat.getColor(context, R.color.palette_10), ContextCompat.getColor(context, R.color.palette_12), ContextCompat.getColor(context, R.color.palette_13),
                    ContextCompat.getColor(context, R.color.palette_14), ContextCompat.getColor(context, R.color.palette_15), ContextCompat.getColor(context, R.color.palette_16),
                    ContextCompat.getColor(context, R.color.palette_17), ContextCompat.getColor(context, R.color.palette_18), ContextCompat.getColor(context, R.color.palette_19),
                    ContextCompat.getColor(context, R.color.palette_20), ContextCompat.getColor(context, R.color.palette_21), ContextCompat.getColor(context, R.color.palette_23),
                    ContextCompat.getColor(context, R.color.palette_24), ContextCompat.getColor(context, R.color.palette_25), ContextCompat.getColor(context, R.color.palette_26),
                    ContextCompat.getColor(context, R.color.palette_27), ContextCompat.getColor(context, R.color.palette_28), ContextCompat.getColor(context, R.color.palette_29),
                    ContextCompat.getColor(context, R.color.palette_30), ContextCompat.getColor(context, R.color.palette_31), ContextCompat.getColor(context, R.color.palette_32),
                    ContextCompat.getColor(context, R.color.palette_34), ContextCompat.getColor(context, R.color.palette_35), ContextCompat.getColor(context, R.color.palette_36),
                    ContextCompat.getColor(context, R.color.palette_37), ContextCompat.getColor(context, R.color.palette_38), ContextCompat.getColor(context, R.color.palette_39)};
            // A new dialog is built on each call. It is not stored in materialDialog, so the name
            // watcher never toggles its buttons.
            MaterialDialog dialog = new MaterialDialog(context, MaterialDialog.getDEFAULT_BEHAVIOR());
            dialog.title(R.string.color_picker_title, null);
            DialogColorChooserExtKt.colorChooser(dialog, colors, null, parseColor, true, true, true, false,
                    (selectedDialog, color) -> onColorSelected(this, selectedDialog, color));
            dialog.positiveButton(android.R.string.ok, null, null);
            dialog.negativeButton(android.R.string.cancel, null, null);
            dialog.show();
        }
    }

    /**
     * addTextChangedListener adds to the field's watchers rather than replacing them, so each call
     * attaches another watcher.
     */
    public final void bindTextWatcher() {
        InputBindingBase inputBindingBase = this.binding;
        if (!(inputBindingBase == null || inputBindingBase.mInputField == null)) {
            inputBindingBase.mInputField.addTextChangedListener(new TextWatcher() {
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
                    // Each change writes the full current text into the edited copy, so clearing
                    // the field leaves an empty name.
                    GroupEditView.this.getGroupInfo().setName(s.toString());
                    MaterialDialog dialog = GroupEditView.this.getMaterialDialog();
                    if (dialog != null) {
                        DialogActionButton button = DialogActionExtKt.getActionButton(dialog, WhichButton.POSITIVE);
                        if (button != null) {
                            // The positive button is enabled only for nonempty text; for example,
                            // deleting the last character disables it.
                            button.setEnabled(!TextUtils.isEmpty(s));
                        }
                    }
                }
            });
        }
        InputBindingBase inputBindingBase2 = this.binding;
        if (!(inputBindingBase2 == null || inputBindingBase2.mInputField == null)) {
            GroupEditView editView = this;
            // Focus changes are routed to the static onFocusChanged with this view.
            inputBindingBase2.mInputField.setOnFocusChangeListener((focusedView, hasFocus) -> onFocusChanged(editView, focusedView, hasFocus));
        }
    }
}
