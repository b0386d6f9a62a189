/*
 * Extends the AppBarLayout behavior so that a fling ends once the bar sits at an edge it cannot
 * move past. After the superclass handles each nested pre-scroll and nested scroll,
 * handleFlingAtEdge checks the bar's offset and, for type 1 scrolls only, stops the target's
 * nested scroll.
 */
package com.meldatro.apps.timeline.custom.behavior;

import androidx.core.view.ViewCompat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class FixAppBarLayoutBehavior extends AppBarLayout.Behavior {

    public FixAppBarLayoutBehavior() {}

    public FixAppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int dx, int dy, int consumed[], int type) {
        super.onNestedPreScroll(coordinatorLayout, abl, target, dx, dy, consumed, type);
        // The pre-scroll hook passes the whole dy, since the direction alone decides whether the
        // bar is at the matching edge.
        handleFlingAtEdge(dy, abl, target, type);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        super.onNestedScroll(coordinatorLayout, appBarLayout, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        // Here only the remainder the scrolling view did not consume is passed on.
        handleFlingAtEdge(dyUnconsumed, appBarLayout, target, type);
    }

    public final void handleFlingAtEdge(int dyUnconsumed, AppBarLayout abl, View target, int type) {
        // type 1 is a non-touch (fling) scroll
        if (type == 1) {
            final int topAndBottomOffset = getTopAndBottomOffset();
            // Offset 0 is the expanded edge and minus the total scroll range the collapsed edge;
            // with a range of 200, dy 30 at offset -200 stops the fling, as does dy -30 at offset
            // 0, while dy 30 at offset -120 does not.
            if ((dyUnconsumed < 0 && topAndBottomOffset == 0) || (dyUnconsumed > 0 && topAndBottomOffset == -abl.getTotalScrollRange())) {
                ViewCompat.stopNestedScroll(target, 1);
            }
        }
    }
}
