/*
 * Holds the twenty views of a timeline screen, among them a collapsing app bar, a refreshable list
 * with a scroll arrow, three clickable buttons and an ad container, plus public fragment and view
 * model slots. The constructor passes the binding component, root and local field count to
 * ViewDataBinding, then stores each view. TimelineBindingImpl supplies the views from mapped slots
 * and attaches click listeners to three of them.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.meldatro.apps.timeline.custom.recyclerview.KRecyclerView;
import com.meldatro.apps.timeline.custom.toolbar.CustomToolbar;
import com.meldatro.apps.timeline.ui.main.main.MainViewModel;
import com.meldatro.apps.timeline.ui.main.main.TimelineFragment;
import com.meldatro.apps.timeline.view.ScrollArrowView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import androidx.databinding.ViewDataBinding;

public abstract class TimelineBindingBase extends ViewDataBinding {

    public final RelativeLayout mAdContainer;
    /**
     * A separate view from mColorButton. TimelineBindingImpl attaches a listener only to that
     * container, not to this button or to the icon below.
     */
    public final AppCompatButton mColorButtonText;
    public final AppCompatImageView mColorButtonIcon;
    /**
     * The clickable add-note button, tinted with the group colour.
     */
    public final LinearLayout mColorButton;
    public final AppCompatButton mDeleteAllButton;
    public final AppBarLayout mAppBar;
    public final CollapsingToolbarLayout mCollapsingToolbar;
    public final CoordinatorLayout mCoordinator;
    public final AppCompatImageView mGroupColorIcon;
    public final LinearLayout mColorBar;
    /**
     * Filled from the groupName id, while mSubtitleText comes from noteCount; TimelineBindingImpl
     * writes neither.
     */
    public final TextView mTitleText;
    public final TextView mSubtitleText;
    public final LinearLayout mHeaderLayout;
    public final KRecyclerView mRecyclerView;
    public final ConstraintLayout mContentLayout;
    public final ScrollArrowView mScrollArrow;
    /**
     * Receives mCallback2, which is routed to the fragment's share handler.
     */
    public final AppCompatButton mShareButton;
    public final SwipeRefreshLayout mRefreshLayout;
    public final CustomToolbar mToolbar;
    public final TextView mToolbarTitle;

    /**
     * TimelineBindingImpl's click handler reads it at click time, and while it is null, clicks do
     * nothing. mViewModel is only stored.
     */
    public TimelineFragment mFragment;
    public MainViewModel mViewModel;

    /**
     * All twenty views are stored in argument order, so TimelineBindingImpl must pass them cast to
     * these exact types.
     */
    public TimelineBindingBase(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout adContainer, AppCompatButton colorButtonText, AppCompatImageView colorButtonIcon, LinearLayout colorButton, AppCompatButton deleteAllButton, AppBarLayout appBar, CollapsingToolbarLayout collapsingToolbar, CoordinatorLayout coordinator, AppCompatImageView groupColorIcon, LinearLayout colorBar, TextView titleText, TextView subtitleText, LinearLayout headerLayout, KRecyclerView recyclerView, ConstraintLayout contentLayout, ScrollArrowView scrollArrow, AppCompatButton shareButton, SwipeRefreshLayout refreshLayout, CustomToolbar toolbar, TextView toolbarTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mAdContainer = adContainer;
        this.mColorButtonText = colorButtonText;
        this.mColorButtonIcon = colorButtonIcon;
        this.mColorButton = colorButton;
        this.mDeleteAllButton = deleteAllButton;
        this.mAppBar = appBar;
        this.mCollapsingToolbar = collapsingToolbar;
        this.mCoordinator = coordinator;
        this.mGroupColorIcon = groupColorIcon;
        this.mColorBar = colorBar;
        this.mTitleText = titleText;
        this.mSubtitleText = subtitleText;
        this.mHeaderLayout = headerLayout;
        this.mRecyclerView = recyclerView;
        this.mContentLayout = contentLayout;
        this.mScrollArrow = scrollArrow;
        this.mShareButton = shareButton;
        this.mRefreshLayout = refreshLayout;
        this.mToolbar = toolbar;
        this.mToolbarTitle = toolbarTitle;
    }
}
