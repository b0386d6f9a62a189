/*
 * Declares the note editor binding's fifteen view fields and its fragment and viewModel variables.
 * The concrete subclass supplies the views from its bindings array and implements the rebind and
 * click logic. The view fields are final and set only in this constructor. fragment and viewModel
 * are mutable public fields that the subclass's setters write and its click dispatch reads.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.meldatro.apps.timeline.custom.recyclerview.KRecyclerView;
import com.meldatro.apps.timeline.custom.toolbar.CustomToolbar;
import com.meldatro.apps.timeline.ui.main.main.MainViewModel;
import com.meldatro.apps.timeline.ui.main.note.NoteInputFragment;
import com.meldatro.apps.timeline.view.ScrollArrowView;

/**
 * Holds the note editor's views, fixed at construction, plus the fragment and model that
 * FragmentNoteInputBindingImpl sets.
 */
public abstract class FragmentNoteInputBinding extends ViewDataBinding {

    /**
     * Filled from bindings slot 6, found by R.id.adContainer.
     */
    public final RelativeLayout adContainerView;
    /**
     * Slot 1 in the subclass; removeIngredientButton is 2, resetButton 3 and idSaveButton 4, and
     * those slots double as click ids.
     */
    public final AppCompatButton addIngredientButton;
    public final TextInputEditText editContent;
    public final TextInputEditText editTitle;
    /**
     * The direct child of the AppBarLayout; NoteInputFragment clears its scroll flags.
     */
    public final LinearLayout idHeaderLayout;
    /**
     * The group picker: an exposed dropdown whose editText is an AutoCompleteTextView.
     */
    public final TextInputLayout idGroupSpinner;
    /**
     * The last view in the scroll container; its bottom is the target of scrollToBottom.
     */
    public final View idScrollAnchor;
    public final NestedScrollView idScrollContainer;
    /**
     * Filled from R.id.toolbarTitle; idGroupSpinner likewise comes from R.id.placeSpinner, so
     * these field names differ from the layout ids.
     */
    public final TextView idTitle;
    public final CustomToolbar idToolbar;
    /**
     * The save button.
     */
    public final AppCompatButton idSaveButton;
    /**
     * Filled from slot 15 by R.id.recyclerView; the binding attaches nothing to it.
     */
    public final KRecyclerView recyclerView;
    public final AppCompatButton removeIngredientButton;
    public final AppCompatButton resetButton;
    public final ScrollArrowView scrollArrowView;

    /**
     * Null until the setters run; the click handlers check fragment for null.
     */
    public NoteInputFragment fragment;
    public MainViewModel viewModel;

    /**
     * FragmentNoteInputBindingImpl matches this parameter list cast by cast. Four buttons and two
     * text fields share types, so a swap still compiles but binds the wrong view.
     */
    public FragmentNoteInputBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout adContainerView, AppCompatButton addIngredientButton, TextInputEditText editContent, TextInputEditText editTitle, LinearLayout idHeaderLayout, TextInputLayout idGroupSpinner, View idScrollAnchor, NestedScrollView idScrollContainer, TextView idTitle, CustomToolbar idToolbar, AppCompatButton idSaveButton, KRecyclerView recyclerView, AppCompatButton removeIngredientButton, AppCompatButton resetButton, ScrollArrowView scrollArrowView) {
        // The subclass passes 0 here, so no observable fields are tracked.
        super(_bindingComponent, _root, _localFieldCount);
        this.adContainerView = adContainerView;
        this.addIngredientButton = addIngredientButton;
        this.editContent = editContent;
        this.editTitle = editTitle;
        this.idHeaderLayout = idHeaderLayout;
        this.idGroupSpinner = idGroupSpinner;
        this.idScrollAnchor = idScrollAnchor;
        this.idScrollContainer = idScrollContainer;
        this.idTitle = idTitle;
        this.idToolbar = idToolbar;
        this.idSaveButton = idSaveButton;
        this.recyclerView = recyclerView;
        this.removeIngredientButton = removeIngredientButton;
        this.resetButton = resetButton;
        this.scrollArrowView = scrollArrowView;
    }
}
