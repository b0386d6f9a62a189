/*
 * Maps inflated layouts to their generated data binding classes and back. getDataBinder turns a
 * layout resource id into a case number through layoutIds, requires the root view to carry a tag,
 * and constructs the binding only if that tag is exactly the "layout/<name>_0" string for the
 * layout. getLayoutId reverses a tag to the resource id through InnerLayoutIdLookup.
 * convertBrIdToString names BR variable ids, and collectDependencies returns the base-adapters
 * mapper as one further mapper. The layoutIds entries, the switch cases and the tag table must
 * list the same layouts, one entry each.
 */
package com.meldatro.apps.timeline;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import databinding.ActivityBackupBindingImpl;
import databinding.ActivityMainBindingImpl;
import databinding.ActivityRemoveAdsBindingImpl;
import databinding.ActivitySettingBindingImpl;
import databinding.ActivityWebviewBindingImpl;
import app.ui.binding.CalculationEditorBinding;
import app.ui.binding.CalculationItemBinding;
import app.ui.binding.FieldBindingImpl;
import databinding.FragmentMainBindingImpl;
import databinding.FragmentNoteInputBindingImpl;
import app.ui.binding.IngredientCalculatorItemBinding;
import app.ui.binding.IngredientViewerBinding;
import app.ui.binding.InputBindingImpl;
import app.ui.binding.NoteViewerBindingImpl;
import app.ui.binding.ProgressButtonBinding;
import app.ui.binding.RecipeItemBinding;
import app.ui.binding.SearchBindingImpl;
import app.ui.binding.TextItemBinding;
import app.ui.binding.TimelineBindingImpl;
import databinding.ViewNativeAdBindingImpl;
import databinding.ViewScrollArrowBindingImpl;
import databinding.ViewSearchBindingImpl;
import databinding.ViewholderEmptyBindingImpl;
import databinding.ViewholderGroupBindingImpl;
import databinding.ViewholderNoteTimeViewerBindingImpl;
import databinding.ViewholderNoteViewerBindingImpl;

/**
 * Has no instance state: every table is static and filled once, so any number of instances behave
 * the same.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Capacity 26 matches the entries below. Each value is the case number that getDataBinder switches on.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(26);

    static {
        // Keys are the layoutId values passed to getDataBinder. Values must be positive and unique,
        // because SparseIntArray.get returns 0 for a missing key and 0 is read as "not mapped". A
        // new layout needs both an entry here and a matching case in getDataBinder.
        layoutIds.put(R.layout.activity_backup, 1);
        layoutIds.put(R.layout.activity_main, 2);
        layoutIds.put(R.layout.activity_remove_ads, 3);
        layoutIds.put(R.layout.activity_setting, 4);
        layoutIds.put(R.layout.activity_webview, 5);
        layoutIds.put(R.layout.fragment_main, 6);
        layoutIds.put(R.layout.fragment_note_input, 7);
        layoutIds.put(R.layout.fragment_note_viewer, 8);
        layoutIds.put(R.layout.fragment_search, 9);
        layoutIds.put(R.layout.fragment_timeline, 10);
        layoutIds.put(R.layout.view_groups_input, 11);
        layoutIds.put(R.layout.view_name_input, 12);
        layoutIds.put(R.layout.view_native_ad, 13);
        layoutIds.put(R.layout.view_scroll_arrow, 14);
        layoutIds.put(R.layout.view_search, 15);
        layoutIds.put(R.layout.viewholder_empty, 16);
        layoutIds.put(R.layout.viewholder_group, 17);
        layoutIds.put(R.layout.viewholder_ingredient, 18);
        layoutIds.put(R.layout.viewholder_ingredient_calculator, 19);
        layoutIds.put(R.layout.viewholder_ingredient_viewer, 20);
        layoutIds.put(R.layout.viewholder_ingredient_viewer_item, 21);
        layoutIds.put(R.layout.viewholder_more, 22);
        layoutIds.put(R.layout.viewholder_native_ad, 23);
        layoutIds.put(R.layout.viewholder_note, 24);
        layoutIds.put(R.layout.viewholder_note_time_viewer, 25);
        // 26 is the highest case number in use; one more layout would take 27 here, a case 27 in
        // getDataBinder and its tag in InnerLayoutIdLookup.
        layoutIds.put(R.layout.viewholder_note_viewer, 26);
    }

    /**
     * Builds a new list on each call holding exactly one mapper; capacity 1 matches that single
     * entry.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Works in three steps: layout id to case number, a null-tag check, then an exact compare of
     * the tag with the layout's expected string before the binding is constructed. An unmapped
     * layout id returns null without the tag ever being read.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Object data;
        ViewDataBinding binding = null;
        // For example R.layout.activity_main gives 2, while any id never put into layoutIds gives
        // 0.
        int localizedLayoutId = layoutIds.get(layoutId);
        // Returning before the tag check means views of unmapped layouts need no tag at all.
        if (localizedLayoutId <= 0) {
            return binding;
        }
        // Every mapped layout needs a tag; a null tag is a RuntimeException, not a null result.
        if ((data = view.getTag()) == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Each case compares with String.equals, so a tag that is not a String, or has another
        // suffix such as _1, fails the compare and reaches the IllegalArgumentException that names
        // the layout and the tag received.
        switch (localizedLayoutId) {
            case 1:
                if ("layout/activity_backup_0".equals(data)) {
                    binding = new ActivityBackupBindingImpl(component, view);
                    return binding;
                }
                throw new IllegalArgumentException(new StringBuilder().append("The tag for activity_backup is invalid. Received: ").append(data).toString());
            case 2:
                if ("layout/activity_main_0".equals(data)) {
                    binding = new ActivityMainBindingImpl(component, view);
                    return binding;
                }
                throw new IllegalArgumentException(new StringBuilder().append("The tag for activity_main is invalid. Received: ").append(data).toString());
            case 3:
                if ("layout/activity_remove_ads_0".equals(data)) {
                    binding = new ActivityRemoveAdsBindingImpl(component, view);
                    return binding;
                }
                throw new IllegalArgumentException(new StringBuilder().append("The tag for activity_remove_ads is invalid. Received: ").append(data).toString());
            case 4:
                if ("layout/activity_setting_0".equals(data)) {
                    binding = new ActivitySettingBindingImpl(component, view);
                    return binding;
                }
                throw new IllegalArgumentException(new StringBuilder().append("The tag for activity_setting is invalid. Received: ").append(data).toString());
            case 5:
                if ("layout/activity_webview_0".equals(data)) {
                    binding = new ActivityWebviewBindingImpl(component, view);
                    return binding;
                }
                throw new IllegalArgumentException(new StringBuilder().append("The tag for activity_webview is invalid. Received: ").append(data).toString());
            case 6:
                if ("layout/fragment_main_0".equals(data)) {
                    binding = new FragmentMainBindingImpl(component, view);
                    return binding;
                }
                throw new IllegalArgumentException(new StringBuilder().append("The tag for fragment_main is invalid. Received: ").append(data).toString());
            case 7:
                if ("layout/fragment_note_input_0".equals(data)) {
                    binding = new FragmentNoteInputBindingImpl(component, view);
                    return binding;
                }
                throw new IllegalArgumentException(new StringBuilder().append("The tag for fragment_note_input is invalid. Received: ").append(data).toString());
            case 8:
                if ("layout/fragment_note_viewer_0".equals(data)) {
                    // The binding class is listed per case and need not share the layout's name:
                    // fragment_note_viewer builds NoteViewerBindingImpl, so searching by layout
                    // name finds the right class only through this switch.
                    binding = new NoteViewerBindingImpl(component, view);
                    return binding;
                }
                throw new IllegalArgumentException(new StringBuilder().append("The tag for fragment_note_viewer is invalid. Received: ").append(data).toString());
            case 9:
                if ("layout/fragment_search_0".equals(data)) {
                    binding = new SearchBindingImpl(component, view);
                    return binding;
                }
                throw new IllegalArgumentException(new StringBuilder().append("The tag for fragment_search is invalid. Received: ").append(data).toString());
            case 10:
                if ("layout/fragment_timeline_0".equals(data)) {
                    binding = new TimelineBindingImpl(component, view);
                    return binding;
                }
                throw new IllegalArgumentException(new StringBuilder().append("The tag for fragment_timeline is invalid. Received: ").append(data).toString());
            case 11:
                if ("layout/view_groups_input_0".equals(data)) {
                    binding = new InputBindingImpl(component, view);
                    return binding;
                }
                throw new IllegalArgumentException(new StringBuilder().append("The tag for view_groups_input is invalid. Received: ").append(data).toString());
            case 12:
                if ("layout/view_name_input_0".equals(data)) {
                    binding = new FieldBindingImpl(component, view);
                    return binding;
                }
                throw new IllegalArgumentException(new StringBuilder().append("The tag for view_name_input is invalid. Received: ").append(data).toString());
            case 13:
                if ("layout/view_native_ad_0".equals(data)) {
                    binding = new ViewNativeAdBindingImpl(component, view);
                    return binding;
                }
                throw new IllegalArgumentException(new StringBuilder().append("The tag for view_native_ad is invalid. Received: ").append(data).toString());
            case 14:
                if ("layout/view_scroll_arrow_0".equals(data)) {
                    binding = new ViewScrollArrowBindingImpl(component, view);
                    return binding;
                }
                throw new IllegalArgumentException(new StringBuilder().append("The tag for view_scroll_arrow is invalid. Received: ").append(data).toString());
            case 15:
                if ("layout/view_search_0".equals(data)) {
                    binding = new ViewSearchBindingImpl(component, view);
                    return binding;
                }
                throw new IllegalArgumentException(new StringBuilder().append("The tag for view_search is invalid. Received: ").append(data).toString());
            case 16:
                if ("layout/viewholder_empty_0".equals(data)) {
                    binding = new ViewholderEmptyBindingImpl(component, view);
                    return binding;
                }
                throw new IllegalArgumentException(new StringBuilder().append("The tag for viewholder_empty is invalid. Received: ").append(data).toString());
            case 17:
                if ("layout/viewholder_group_0".equals(data)) {
                    binding = new ViewholderGroupBindingImpl(component, view);
                    return binding;
                }
                throw new IllegalArgumentException(new StringBuilder().append("The tag for viewholder_group is invalid. Received: ").append(data).toString());
            case 18:
                if ("layout/viewholder_ingredient_0".equals(data)) {
                    // viewholder_ingredient builds CalculationItemBinding, and case 21 builds
                    // CalculationEditorBinding for viewholder_ingredient_viewer_item; renaming one
                    // of these classes means changing its constructor call here.
                    binding = new CalculationItemBinding(component, view);
                    return binding;
                }
                throw new IllegalArgumentException(new StringBuilder().append("The tag for viewholder_ingredient is invalid. Received: ").append(data).toString());
            case 19:
                if ("layout/viewholder_ingredient_calculator_0".equals(data)) {
                    binding = new IngredientCalculatorItemBinding(component, view);
                    return binding;
                }
                throw new IllegalArgumentException(new StringBuilder().append("The tag for viewholder_ingredient_calculator is invalid. Received: ").append(data).toString());
            case 20:
                if ("layout/viewholder_ingredient_viewer_0".equals(data)) {
                    binding = new IngredientViewerBinding(component, view);
                    return binding;
                }
                throw new IllegalArgumentException(new StringBuilder().append("The tag for viewholder_ingredient_viewer is invalid. Received: ").append(data).toString());
            case 21:
                if ("layout/viewholder_ingredient_viewer_item_0".equals(data)) {
                    binding = new CalculationEditorBinding(component, view);
                    return binding;
                }
                throw new IllegalArgumentException(new StringBuilder().append("The tag for viewholder_ingredient_viewer_item is invalid. Received: ").append(data).toString());
            case 22:
                if ("layout/viewholder_more_0".equals(data)) {
                    binding = new ProgressButtonBinding(component, view);
                    return binding;
                }
                throw new IllegalArgumentException(new StringBuilder().append("The tag for viewholder_more is invalid. Received: ").append(data).toString());
            case 23:
                if ("layout/viewholder_native_ad_0".equals(data)) {
                    // viewholder_native_ad builds TextItemBinding, while view_native_ad on case 13
                    // builds ViewNativeAdBindingImpl; the two layouts are separate entries with
                    // separate tags.
                    binding = new TextItemBinding(component, view);
                    return binding;
                }
                throw new IllegalArgumentException(new StringBuilder().append("The tag for viewholder_native_ad is invalid. Received: ").append(data).toString());
            case 24:
                if ("layout/viewholder_note_0".equals(data)) {
                    binding = new RecipeItemBinding(component, view);
                    return binding;
                }
                throw new IllegalArgumentException(new StringBuilder().append("The tag for viewholder_note is invalid. Received: ").append(data).toString());
            case 25:
                if ("layout/viewholder_note_time_viewer_0".equals(data)) {
                    binding = new ViewholderNoteTimeViewerBindingImpl(component, view);
                    return binding;
                }
                throw new IllegalArgumentException(new StringBuilder().append("The tag for viewholder_note_time_viewer is invalid. Received: ").append(data).toString());
            case 26:
                if ("layout/viewholder_note_viewer_0".equals(data)) {
                    binding = new ViewholderNoteViewerBindingImpl(component, view);
                    return binding;
                }
                throw new IllegalArgumentException(new StringBuilder().append("The tag for viewholder_note_viewer is invalid. Received: ").append(data).toString());
            // With the current table this is reached only if layoutIds gains a case number that
            // has no case label; such a layout then yields null, even though its tag was required
            // above.
            default:
                return binding;
        }
    }

    /**
     * Multi-root variant: no case exists here for any layout, so it returns null on every path,
     * but it still demands a tag on the first view of a mapped layout.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Null or empty arrays return null before views[0] is read, so they cannot raise an
        // ArrayIndexOutOfBoundsException.
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        // Only the first root is checked; tags on the other views in the array are never examined.
        if (localizedLayoutId > 0 && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    /**
     * The reverse of the tag check in getDataBinder: "layout/<name>_0" gives the layout id, and
     * any other tag gives 0.
     */
    @Override
    public int getLayoutId(String tag) {
        // A null tag gives 0 at once, the same result as any tag missing from the table.
        if (tag == null) {
            return 0;
        }
        // The match is exact and case-sensitive on the whole tag, for example
        // "layout/viewholder_note_0" gives R.layout.viewholder_note, while
        // "layout/viewholder_note_1" gives 0.
        Integer layoutId = InnerLayoutIdLookup.sKeys.get(tag);
        // The null check comes before unboxing, so a missing key cannot throw a
        // NullPointerException.
        return layoutId == null ? 0 : layoutId;
    }

    /**
     * Names the variable ids of BR; an unknown id gives null.
     */
    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for an id it does not hold, and that null is passed
        // straight to the caller.
        return InnerBrLookup.sKeys.get(localId);
    }

    /**
     * As a nested holder class, its table is built on the first convertBrIdToString call rather
     * than when the mapper class loads.
     */
    private static class InnerBrLookup {
        /**
         * Capacity 6 matches the six BR ids put below.
         */
        static final SparseArray<String> sKeys = new SparseArray<String>(6);

        static {
            // Keys are BR int ids and values their source names; if two BR constants shared a
            // value, the later put would replace the earlier name.
            sKeys.put(BR._all, "_all");
            sKeys.put(BR.fragment, "fragment");
            sKeys.put(BR.item, "item");
            sKeys.put(BR.presenter, "presenter");
            sKeys.put(BR.holder, "holder");
            sKeys.put(BR.viewModel, "viewModel");
        }
    }

    /**
     * Also a lazy holder, initialized on the first getLayoutId call; keyed by tag, it is the
     * inverse of the tag strings compared in getDataBinder.
     */
    private static class InnerLayoutIdLookup {
        /**
         * Holds one tag per layout in layoutIds; a layout added there without a tag here makes
         * getLayoutId return 0 for it.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(26);

        static {
            // Each key must equal, character for character, the literal compared in getDataBinder
            // for the same layout, or getLayoutId and getDataBinder disagree about a view.
            sKeys.put("layout/activity_backup_0", R.layout.activity_backup);
            sKeys.put("layout/activity_main_0", R.layout.activity_main);
            sKeys.put("layout/activity_remove_ads_0", R.layout.activity_remove_ads);
            sKeys.put("layout/activity_setting_0", R.layout.activity_setting);
            sKeys.put("layout/activity_webview_0", R.layout.activity_webview);
            sKeys.put("layout/fragment_main_0", R.layout.fragment_main);
            sKeys.put("layout/fragment_note_input_0", R.layout.fragment_note_input);
            sKeys.put("layout/fragment_note_viewer_0", R.layout.fragment_note_viewer);
            sKeys.put("layout/fragment_search_0", R.layout.fragment_search);
            sKeys.put("layout/fragment_timeline_0", R.layout.fragment_timeline);
            sKeys.put("layout/view_groups_input_0", R.layout.view_groups_input);
            sKeys.put("layout/view_name_input_0", R.layout.view_name_input);
            sKeys.put("layout/view_native_ad_0", R.layout.view_native_ad);
            sKeys.put("layout/view_scroll_arrow_0", R.layout.view_scroll_arrow);
            sKeys.put("layout/view_search_0", R.layout.view_search);
            sKeys.put("layout/viewholder_empty_0", R.layout.viewholder_empty);
            sKeys.put("layout/viewholder_group_0", R.layout.viewholder_group);
            sKeys.put("layout/viewholder_ingredient_0", R.layout.viewholder_ingredient);
            sKeys.put("layout/viewholder_ingredient_calculator_0", R.layout.viewholder_ingredient_calculator);
            sKeys.put("layout/viewholder_ingredient_viewer_0", R.layout.viewholder_ingredient_viewer);
            sKeys.put("layout/viewholder_ingredient_viewer_item_0", R.layout.viewholder_ingredient_viewer_item);
            sKeys.put("layout/viewholder_more_0", R.layout.viewholder_more);
            sKeys.put("layout/viewholder_native_ad_0", R.layout.viewholder_native_ad);
            sKeys.put("layout/viewholder_note_0", R.layout.viewholder_note);
            sKeys.put("layout/viewholder_note_time_viewer_0", R.layout.viewholder_note_time_viewer);
            sKeys.put("layout/viewholder_note_viewer_0", R.layout.viewholder_note_viewer);
        }
    }
}
