/*
 * Wraps the search view layout's root in an empty ViewDataBinding. The constructor only clears the
 * root's tag and attaches this binding to it. Every override then reports no change, no accepted
 * variable and nothing pending.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The binding for layout/view_search; view.SearchView builds its own field, so it binds no view
 * and no variable.
 */
public class ViewSearchBindingImpl extends ViewDataBinding {

    public ViewSearchBindingImpl(DataBindingComponent _bindingComponent, View root) {
        // No observable fields are registered, which is why onFieldChange returns false.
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
