/*
 * Holds the icon, text field and text layout of an input row, plus a mutable GroupEditView
 * presenter slot that InputBindingImpl's click handler reads when the icon is tapped.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.databinding.ViewDataBinding;
import presenters.GroupEditView;

public abstract class InputBindingBase extends ViewDataBinding {

    public final AppCompatImageView mIconView;
    public final TextInputEditText mInputField;
    public final TextInputLayout mInputLayout;

    /**
     * Null until setPresenter runs, and icon clicks before then are ignored.
     */
    public GroupEditView mPresenter;

    public InputBindingBase(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView iconView, TextInputEditText inputField, TextInputLayout inputLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mIconView = iconView;
        this.mInputField = inputField;
        this.mInputLayout = inputLayout;
    }
}
