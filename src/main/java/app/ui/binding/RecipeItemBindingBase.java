package app.ui.binding;

import android.view.View;

import app.timeline.group.NoteViewHolder;
import item.IngredientItem;

/**
 * Holds the eighteen views from the subclass; model, presenter and viewModel start null.
 */
public abstract class RecipeItemBindingBase extends androidx.databinding.ViewDataBinding {

		// views
		public final androidx.cardview.widget.CardView cardView;
		public final androidx.appcompat.widget.AppCompatImageButton editButton;
		public final androidx.appcompat.widget.AppCompatImageButton deleteButton;
		public final android.widget.TextView nameView;
		public final androidx.appcompat.widget.AppCompatImageButton moveUpButton;
		public final androidx.appcompat.widget.AppCompatImageButton moveDownButton;
		public final androidx.appcompat.widget.AppCompatImageButton duplicateButton;
		public final androidx.appcompat.widget.AppCompatImageView groupIv;
		public final android.widget.TextView amountView;
		public final android.widget.LinearLayout amountRow;
		public final android.widget.LinearLayout unitRow;
		public final android.widget.TextView unitView;
		public final android.widget.LinearLayout notesRow;
		public final android.widget.LinearLayout footerLayout;
		public final androidx.appcompat.widget.AppCompatImageButton shareButton;
		public final androidx.appcompat.widget.AppCompatImageView timeLineIv;
		public final android.view.View divider;
		public final android.widget.TextView modifiedView;
		// variables
    public IngredientItem model;
    public NoteViewHolder presenter;
    public com.meldatro.apps.timeline.ui.main.main.MainViewModel viewModel;

		/**
		 * The parameter order must match the subclass super call position by position. Six
		 * parameters are AppCompatImageButton and three are TextView, so swapping two of them
		 * still compiles but binds the wrong view.
		 */
		public RecipeItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount
			, androidx.cardview.widget.CardView cardView
			, androidx.appcompat.widget.AppCompatImageButton editButton
			, androidx.appcompat.widget.AppCompatImageButton deleteButton
			, android.widget.TextView nameView
			, androidx.appcompat.widget.AppCompatImageButton moveUpButton
			, androidx.appcompat.widget.AppCompatImageButton moveDownButton
			, androidx.appcompat.widget.AppCompatImageButton duplicateButton
			, androidx.appcompat.widget.AppCompatImageView groupIv
			, android.widget.TextView amountView
			, android.widget.LinearLayout amountRow
			, android.widget.LinearLayout unitRow
			, android.widget.TextView unitView
			, android.widget.LinearLayout notesRow
			, android.widget.LinearLayout footerLayout
			, androidx.appcompat.widget.AppCompatImageButton shareButton
			, androidx.appcompat.widget.AppCompatImageView timeLineIv
			, android.view.View divider
			, android.widget.TextView modifiedView
		) {
			super(_bindingComponent, _root, _localFieldCount);
			this.cardView = cardView;
			this.editButton = editButton;
			this.deleteButton = deleteButton;
			this.nameView = nameView;
			this.moveUpButton = moveUpButton;
			this.moveDownButton = moveDownButton;
			this.duplicateButton = duplicateButton;
			this.groupIv = groupIv;
			this.amountView = amountView;
			this.amountRow = amountRow;
			this.unitRow = unitRow;
			this.unitView = unitView;
			this.notesRow = notesRow;
			this.footerLayout = footerLayout;
			this.shareButton = shareButton;
			this.timeLineIv = timeLineIv;
			this.divider = divider;
			this.modifiedView = modifiedView;
		}

}
