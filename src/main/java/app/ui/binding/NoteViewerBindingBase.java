/*
 * Gives NoteViewerFragment typed access to the viewer screen. It holds the list of note rows, a
 * pull-to-refresh wrapper, a toolbar with its title, an ad area, a scroll arrow and five action
 * buttons. The view fields are final, while the fragment and view model fields are plain public
 * fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.meldatro.apps.timeline.custom.toolbar.CustomToolbar;
import com.meldatro.apps.timeline.ui.main.main.MainViewModel;
import com.meldatro.apps.timeline.ui.main.note.NoteViewerFragment;
import com.meldatro.apps.timeline.view.ScrollArrowView;

/**
 * Holds the note viewer's thirteen views, fixed at construction, under the names
 * NoteViewerFragment uses, plus the fragment and model that NoteViewerBindingImpl sets.
 */
public abstract class NoteViewerBindingBase extends ViewDataBinding {

    public final RelativeLayout adContainer;
    public final CoordinatorLayout coordinator;
    public final ImageButton copyButton;
    public final ImageButton copyCloseButton;
    public final AppCompatImageButton editButton;
    public final AppCompatImageButton deleteButton;
    /**
     * This is a plain RecyclerView, not a KRecyclerView, so a CustomMultiItemAdapter on this list
     * never shows its empty-list row.
     */
    public final RecyclerView recyclerView;
    public final ConstraintLayout rootLayout;
    public final ScrollArrowView scrollArrowView;
    public final AppCompatImageButton shareButton;
    public final SwipeRefreshLayout swipeRefreshLayout;
    /**
     * BaseFragment.setupToolbar adds the back arrow only if this CustomToolbar is an androidx
     * Toolbar; otherwise the toolbar is left as it is.
     */
    public final CustomToolbar toolbar;
    public final TextView toolbarTitle;

    /**
     * Null until the setters run; the click handlers check mFragment for null.
     */
    public NoteViewerFragment mFragment;
    public MainViewModel mViewModel;

    /**
     * NoteViewerBindingImpl matches this parameter list cast by cast. Five buttons share two
     * types, so a swap still compiles but binds the wrong view.
     */
    public NoteViewerBindingBase(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout adContainer, CoordinatorLayout coordinator, ImageButton copyButton, ImageButton copyCloseButton, AppCompatImageButton editButton, AppCompatImageButton deleteButton, RecyclerView recyclerView, ConstraintLayout rootLayout, ScrollArrowView scrollArrowView, AppCompatImageButton shareButton, SwipeRefreshLayout swipeRefreshLayout, CustomToolbar toolbar, TextView toolbarTitle) {
        // The constructor stores each of the thirteen views once, after passing the first three
        // arguments to ViewDataBinding unchanged.
        super(_bindingComponent, _root, _localFieldCount);
        this.adContainer = adContainer;
        this.coordinator = coordinator;
        this.copyButton = copyButton;
        this.copyCloseButton = copyCloseButton;
        this.editButton = editButton;
        this.deleteButton = deleteButton;
        this.recyclerView = recyclerView;
        this.rootLayout = rootLayout;
        this.scrollArrowView = scrollArrowView;
        this.shareButton = shareButton;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
    }
}
