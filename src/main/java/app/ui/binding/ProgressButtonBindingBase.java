/*
 * Declares the progress bar, image button and container of the progress button binding, and the
 * presenter that receives its taps. The constructor stores the three views after ViewDataBinding's
 * setup, and presenter stays null until the subclass setter assigns it.
 */
package app.ui.binding;

import android.view.View;

import app.timeline.group.EmptyViewHolder;

public abstract class ProgressButtonBindingBase extends androidx.databinding.ViewDataBinding {

	// views
	public final android.widget.ProgressBar progressBar;
	public final android.widget.ImageButton button;
	public final android.widget.RelativeLayout buttonContainer;
	// variables
    public EmptyViewHolder presenter;

	public ProgressButtonBindingBase(Object _bindingComponent, View _root, int _localFieldCount
		, android.widget.ProgressBar progressBar
		, android.widget.ImageButton button
		, android.widget.RelativeLayout buttonContainer
	) {
		super(_bindingComponent, _root, _localFieldCount);
		this.progressBar = progressBar;
		this.button = button;
		this.buttonContainer = buttonContainer;
	}

}
