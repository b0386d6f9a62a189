package com.meldatro.apps.timeline.custom.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import h.x_2;

/**
 * Each generic View callback is routed to a FloatingActionButton-typed method below.
 * onStartNestedScroll goes to shouldStartNestedScroll, h to H and onNestedScroll to
 * onNestedScrollFab.
 */
public class FloatingScrollBehavior extends FloatingActionButton.Behavior {

    public FloatingScrollBehavior() {
        super();
    }

    public FloatingScrollBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int axes, int type) {
        x_2.a(child);
        return shouldStartNestedScroll(coordinatorLayout, null, directTargetChild, target, axes, type);
    }

    @Override
    public boolean h(CoordinatorLayout parent, View child, View dependency) {
        x_2.a(child);
        return H(parent, null, dependency);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        x_2.a(child);
        onNestedScrollFab(coordinatorLayout, null, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
    }

    @Override
    public boolean H(CoordinatorLayout parent, FloatingActionButton fab, View dependency) {
        // Delegates unchanged, so h() ends up in the superclass logic.
        return super.H(parent, fab, dependency);
    }

    public void onNestedScrollFab(CoordinatorLayout coordinatorLayout, FloatingActionButton fab, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        // The superclass handles the scroll before the dyConsumed checks run, so its behavior
        // applies whatever dyConsumed is.
        super.onNestedScroll(coordinatorLayout, fab, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        if (dyConsumed > 5) {
            throw null;
        } else if (dyConsumed < -5) {
            throw null;
        }
    }


    public boolean shouldStartNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton fab, View directTargetChild, View target, int axes, int type) {
        // 2 is the vertical scroll axis
        if (axes == 2) {
            return true;
        }else{
            return super.onStartNestedScroll(coordinatorLayout, fab, directTargetChild, target, axes, type);
        }
    }
}
