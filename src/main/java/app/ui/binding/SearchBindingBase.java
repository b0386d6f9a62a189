/*
 * Holds the views of a search screen (app bar, collapsing toolbar, search view, result list,
 * scroll arrow and ad container), plus public fragment and view model slots. The constructor
 * forwards the binding component, root and local field count to ViewDataBinding and stores each
 * view. SearchBindingImpl supplies the views from its mapped slots.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.meldatro.apps.timeline.custom.recyclerview.KRecyclerView;
import com.meldatro.apps.timeline.custom.toolbar.CustomToolbar;
import com.meldatro.apps.timeline.ui.main.main.MainViewModel;
import com.meldatro.apps.timeline.ui.main.search.SearchFragment;
import com.meldatro.apps.timeline.view.ScrollArrowView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import androidx.databinding.ViewDataBinding;

public abstract class SearchBindingBase extends ViewDataBinding {

    public final RelativeLayout mAdContainer;
    public final AppBarLayout mAppBar;
    public final CollapsingToolbarLayout mCollapsingToolbar;
    public final CoordinatorLayout mCoordinator;
    public final KRecyclerView mRecyclerView;
    public final ConstraintLayout mContentLayout;
    public final ScrollArrowView mScrollArrow;
    public final com.meldatro.apps.timeline.view.SearchView mSearchView;
    public final CustomToolbar mToolbar;

    /**
     * Mutable and initially null; SearchBindingImpl's setters assign them without marking anything
     * dirty or requesting a rebind.
     */
    public SearchFragment mFragment;
    public MainViewModel mViewModel;

    /**
     * The toolbar comes as the last argument. Each view's type is fixed here, so the slot contents
     * passed in must match.
     */
    public SearchBindingBase(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout adContainer, AppBarLayout appBar, CollapsingToolbarLayout collapsingToolbar, CoordinatorLayout coordinator, KRecyclerView recyclerView, ConstraintLayout contentLayout, ScrollArrowView scrollArrow, com.meldatro.apps.timeline.view.SearchView searchView, CustomToolbar _toolBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mAdContainer = adContainer;
        this.mAppBar = appBar;
        this.mCollapsingToolbar = collapsingToolbar;
        this.mCoordinator = coordinator;
        this.mRecyclerView = recyclerView;
        this.mContentLayout = contentLayout;
        this.mScrollArrow = scrollArrow;
        this.mSearchView = searchView;
        this.mToolbar = _toolBar;
    }
}
