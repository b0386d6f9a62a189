/*
 * Declares the inner layout, card and root container of the text item binding, and the String it
 * stores. The constructor assigns the three views after ViewDataBinding's setup, and text stays
 * null until setText runs.
 */
package app.ui.binding;

import android.view.View;

public abstract class TextItemBindingBase extends androidx.databinding.ViewDataBinding {

	// views
	public final android.widget.LinearLayout adLayout;
	public final androidx.cardview.widget.CardView cardView;
	public final android.widget.RelativeLayout containerLayout;
	// variables
    public java.lang.String text;

	public TextItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount
		, android.widget.LinearLayout adLayout
		, androidx.cardview.widget.CardView cardView
		, android.widget.RelativeLayout containerLayout
	) {
		super(_bindingComponent, _root, _localFieldCount);
		this.adLayout = adLayout;
		this.cardView = cardView;
		this.containerLayout = containerLayout;
	}

}
