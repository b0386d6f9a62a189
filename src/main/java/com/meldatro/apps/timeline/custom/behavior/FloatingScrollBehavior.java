package com.meldatro.apps.timeline.custom.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Overrides the FloatingActionButton-typed callbacks: vertical nested scrolls are always taken,
 * and the button hides on a scroll down and shows again on a scroll up.
 */
public class FloatingScrollBehavior extends FloatingActionButton.Behavior {

    public FloatingScrollBehavior() {
        super();
    }

    public FloatingScrollBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, FloatingActionButton fab, View dependency) {
        // Delegates unchanged, so this ends up in the superclass logic.
        return super.onDependentViewChanged(parent, fab, dependency);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton fab, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        // The superclass handles the scroll before the dyConsumed checks run, so its behavior
        // applies whatever dyConsumed is.
        super.onNestedScroll(coordinatorLayout, fab, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        if (dyConsumed > 5) {
            fab.hide();
        } else if (dyConsumed < -5) {
            fab.show();
        }
    }


    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton fab, View directTargetChild, View target, int axes, int type) {
        // 2 is the vertical scroll axis
        if (axes == 2) {
            return true;
        }else{
            return super.onStartNestedScroll(coordinatorLayout, fab, directTargetChild, target, axes, type);
        }
    }
}
