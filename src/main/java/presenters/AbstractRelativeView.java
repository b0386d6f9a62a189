/*
 * Abstract RelativeLayout base whose protected constructor hands RelativeLayout a null Context.
 */
package presenters;

import android.widget.RelativeLayout;

public abstract class AbstractRelativeView extends RelativeLayout {
    protected AbstractRelativeView() {
        super(null);
    }
}
