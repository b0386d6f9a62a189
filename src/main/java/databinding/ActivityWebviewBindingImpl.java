/*
 * Wraps the web view layout's root in an empty ViewDataBinding. The constructor clears the root's
 * tag and registers the binding on the root. invalidateAll and executeBindings do nothing,
 * setVariable rejects every id, and hasPendingBindings is always false.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The binding for layout/activity_webview; no screen inflates it, so it binds no view and no
 * variable.
 */
public class ActivityWebviewBindingImpl extends ViewDataBinding {

    public ActivityWebviewBindingImpl(DataBindingComponent _bindingComponent, View root) {
        super(_bindingComponent, root, 0);
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    public boolean onFieldChange(int index, Object object, int status) {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean setVariable(int namedIndex, Object bindingVar) {
        return false;
    }

    @Override
    public void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
