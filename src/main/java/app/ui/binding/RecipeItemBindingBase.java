/*
 * Declares every view of the recipe card that the recipe item binding exposes, together with its
 * model, presenter and view model variables. The constructor runs ViewDataBinding's setup and then
 * assigns all eighteen views in parameter order. The variables start null and are filled only by
 * subclass setters. Some field names differ from the layout ids: createdDateView, groupNameView
 * and updatedDateView hold the views found under the createdDate, groupName and updatedDate ids.
 */
package app.ui.binding;

import android.view.View;

import app.timeline.group.NoteViewHolder;
import item.IngredientItem;

public abstract class RecipeItemBindingBase extends androidx.databinding.ViewDataBinding {

		// views
		public final androidx.cardview.widget.CardView cardView;
		public final androidx.appcompat.widget.AppCompatImageButton copyButton;
		public final androidx.appcompat.widget.AppCompatImageButton deleteButton;
		/**
		 * Found through the createdDate id. Like every view found through the id table, the
		 * binding never writes it after construction.
		 */
		public final android.widget.TextView createdDateView;
		public final androidx.appcompat.widget.AppCompatImageButton moveButton;
		public final androidx.appcompat.widget.AppCompatImageButton shareButton;
		public final androidx.appcompat.widget.AppCompatImageButton editButton;
		public final androidx.appcompat.widget.AppCompatImageView groupIv;
		public final android.widget.TextView groupNameView;
		public final android.widget.LinearLayout amountRow;
		public final android.widget.LinearLayout headerLayout;
		/**
		 * The only view whose content the binding sets: executeBindings writes the model's name
		 * here.
		 */
		public final android.widget.TextView titleView;
		public final android.widget.LinearLayout notesRow;
		/**
		 * Root of the card layout, taken from slot 0.
		 */
		public final android.widget.LinearLayout rootLayout;
		public final androidx.appcompat.widget.AppCompatImageButton copyCloseButton;
		public final androidx.appcompat.widget.AppCompatImageView timeLineIv;
		/**
		 * Typed as a plain View; the constructor casts slot 10 only to View, so any view type fits
		 * here.
		 */
		public final android.view.View timeLineBar;
		public final android.widget.TextView updatedDateView;
		// variables
    public IngredientItem model;
    /**
     * Read at click time by each listener callback; while null, clicks do nothing.
     */
    public NoteViewHolder presenter;
    public com.meldatro.apps.timeline.ui.main.main.MainViewModel viewModel;

		public RecipeItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount
			, androidx.cardview.widget.CardView cardView
			, androidx.appcompat.widget.AppCompatImageButton copyButton
			, androidx.appcompat.widget.AppCompatImageButton deleteButton
			, android.widget.TextView createdDateView
			, androidx.appcompat.widget.AppCompatImageButton moveButton
			, androidx.appcompat.widget.AppCompatImageButton shareButton
			, androidx.appcompat.widget.AppCompatImageButton editButton
			, androidx.appcompat.widget.AppCompatImageView groupIv
			, android.widget.TextView groupNameView
			, android.widget.LinearLayout amountRow
			, android.widget.LinearLayout headerLayout
			, android.widget.TextView titleView
			, android.widget.LinearLayout notesRow
			, android.widget.LinearLayout rootLayout
			, androidx.appcompat.widget.AppCompatImageButton copyCloseButton
			, androidx.appcompat.widget.AppCompatImageView timeLineIv
			, android.view.View timeLineBar
			, android.widget.TextView updatedDateView
		) {
			// Passes the observable field count; the recipe binding passes 0.
			super(_bindingComponent, _root, _localFieldCount);
			this.cardView = cardView;
			this.copyButton = copyButton;
			this.deleteButton = deleteButton;
			this.createdDateView = createdDateView;
			this.moveButton = moveButton;
			this.shareButton = shareButton;
			this.editButton = editButton;
			this.groupIv = groupIv;
			this.groupNameView = groupNameView;
			this.amountRow = amountRow;
			this.headerLayout = headerLayout;
			this.titleView = titleView;
			this.notesRow = notesRow;
			this.rootLayout = rootLayout;
			this.copyCloseButton = copyCloseButton;
			this.timeLineIv = timeLineIv;
			this.timeLineBar = timeLineBar;
			this.updatedDateView = updatedDateView;
		}

}
