/*
 * Declares the two views of MainActivity's layout that code needs by name; the subclass sets both
 * once through the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.meldatro.apps.timeline.custom.toolbar.CustomToolbar;

/**
 * Holds MainActivity's container and toolbar, fixed at construction. The nav host inside the
 * container is found by its id, not through the binding.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {

    /**
     * Receives the window insets as margins; its parent is a FrameLayout, so its layout params
     * are MarginLayoutParams.
     */
    public final LinearLayout mainContainer;
    /**
     * Set as the support action bar.
     */
    public final CustomToolbar toolbar;

    /**
     * The first three arguments go straight to ViewDataBinding, where _localFieldCount sizes the
     * table of observed fields.
     */
    public ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout mainContainer, CustomToolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mainContainer = mainContainer;
        this.toolbar = toolbar;
    }
}
