/*
 * Holds the text input field and its layout wrapper for a one-field view binding, plus a presenter
 * slot that FieldBindingImpl.setPresenter fills.
 */
package app.ui.binding;

import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.databinding.ViewDataBinding;
import presenters.NoteEditView;

public abstract class FieldBindingBase extends ViewDataBinding {

    public final TextInputEditText mInputField;
    public final TextInputLayout mInputLayout;

    /**
     * Public and mutable, unlike the two view fields; it stays null until a presenter is set.
     */
    public NoteEditView mPresenter;

    public FieldBindingBase(Object _bindingComponent, View _root, int _localFieldCount, TextInputEditText inputField, TextInputLayout inputLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mInputField = inputField;
        this.mInputLayout = inputLayout;
    }
}
