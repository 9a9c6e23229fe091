/*
 * A container that measures and places only its first child, letting the child take its natural
 * height and then pinning it to the top or bottom edge. Its own height comes from the parent's
 * spec unless that spec is unspecified.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

/**
 * Lays out only the first child. The child is pinned to the top when gravity is Gravity.TOP and to the
 * bottom for any other value.
 */
public class GravityLayout extends ViewGroup {
    public int gravity = Gravity.TOP;

    public GravityLayout(Context context) {
        super(context);
        // Starts with list layout params so it can sit directly as a list row; MATCH_PARENT and
        // WRAP_CONTENT are negative, so the positive height check in onMeasure falls through to
        // the child's height.
        setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View child = getChildAt(0);
        if (child != null) {
            if (this.gravity == Gravity.TOP) {
                child.layout(0, 0, getMeasuredWidth(), child.getMeasuredHeight());
            } else {
                // Bottom pinning example: a 200px container with an 80px child places the child
                // from 120 to 200.
                child.layout(0, getMeasuredHeight() - child.getMeasuredHeight(), getMeasuredWidth(),
                        getMeasuredHeight());
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        View child = getChildAt(0);
        if (child == null) {
            setMeasuredDimension(0, measuredWidth);
            return;
        }
        // The child is re-measured only when it has requested layout; otherwise its last measured
        // height is reused.
        if (child.isLayoutRequested()) {
            // UNSPECIFIED lets the child take its natural height.
            measureChild(child, widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        if (heightMode == MeasureSpec.UNSPECIFIED) {
            LayoutParams params = getLayoutParams();
            if (params.height > 0) {
                measuredHeight = params.height;
            } else {
                measuredHeight = child.getMeasuredHeight();
            }
        }
        setMeasuredDimension(measuredWidth, measuredHeight);
    }
}
