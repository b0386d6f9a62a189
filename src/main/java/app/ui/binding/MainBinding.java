/*
 * Gives MainFragment typed access to the group list screen. It holds a KRecyclerView for the
 * groups, a swipe-to-refresh wrapper, a toolbar, an ad area, a scroll arrow and the action
 * buttons. BaseFragment.onViewCreated passes the fragment and the view model under BR.fragment and
 * BR.viewModel after inflation.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.meldatro.apps.timeline.custom.recyclerview.KRecyclerView;
import com.meldatro.apps.timeline.custom.toolbar.CustomToolbar;
import com.meldatro.apps.timeline.ui.main.main.MainFragment;
import com.meldatro.apps.timeline.ui.main.main.MainViewModel;
import com.meldatro.apps.timeline.view.ScrollArrowView;

/**
 * Holds the group list screen's views, fixed at construction, plus the fragment and model that
 * FragmentMainBindingImpl sets.
 */
public abstract class MainBinding extends ViewDataBinding {

    public final RelativeLayout adContainer;
    public final AppCompatImageButton addGroupButton;
    public final CustomToolbar appBar;
    public final AppCompatImageButton newNoteButton;
    /**
     * Being a KRecyclerView lets CustomMultiItemAdapter show its empty-list row on this screen,
     * since isEmptyShown needs a KRecyclerView that has empty data.
     */
    public final KRecyclerView recyclerView;
    public final AppCompatButton removeAdsView;
    public final ScrollArrowView scrollArrowView;
    public final AppCompatImageButton settingButton;
    /**
     * Deletes every group after a confirmation; MainFragment disables it while the list is empty.
     */
    public final AppCompatImageButton deleteAllButton;
    public final SwipeRefreshLayout swipeRefresh;

    /**
     * Null until the setters run; the click handlers check fragment for null.
     */
    public MainFragment fragment;
    public MainViewModel viewModel;

    /**
     * FragmentMainBindingImpl matches this parameter list cast by cast. Four buttons share one
     * type, so a swap still compiles but wires the wrong click.
     */
    public MainBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout adContainer, AppCompatImageButton addGroupButton, CustomToolbar appBar, AppCompatImageButton newNoteButton, KRecyclerView recyclerView, AppCompatButton removeAdsView, ScrollArrowView scrollArrowView, AppCompatImageButton settingButton, AppCompatImageButton deleteAllButton, SwipeRefreshLayout swipeRefresh) {
        // ViewDataBinding's constructor runs first, and the ten views are then stored once each.
        super(_bindingComponent, _root, _localFieldCount);
        this.adContainer = adContainer;
        this.addGroupButton = addGroupButton;
        this.appBar = appBar;
        this.newNoteButton = newNoteButton;
        this.recyclerView = recyclerView;
        this.removeAdsView = removeAdsView;
        this.scrollArrowView = scrollArrowView;
        this.settingButton = settingButton;
        this.deleteAllButton = deleteAllButton;
        this.swipeRefresh = swipeRefresh;
    }
}
