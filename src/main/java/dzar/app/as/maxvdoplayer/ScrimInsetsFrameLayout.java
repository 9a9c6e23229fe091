/*
 * A frame layout that paints a drawable over the strips of its area covered by system windows,
 * such as the status and navigation bars. The drawable comes from a styled attribute when the view
 * is built, and the insets arrive through fitSystemWindows. draw then uses both to paint four
 * bands on top of the children. Drawing stays switched off until insets arrive with a drawable
 * set.
 */
package dzar.app.as.maxvdoplayer;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ScrimInsetsFrameLayout extends FrameLayout {

    /**
     * Painted over each inset band; if the attribute is absent it is null, and no bands are drawn.
     */
    private Drawable insetForeground;

    /**
     * Null until the first fitSystemWindows call, so nothing is painted before the insets are
     * known.
     */
    private Rect mInsets;

    /**
     * Reused for every band so that draw allocates nothing per frame.
     */
    private Rect tempRect = new Rect();

    public ScrimInsetsFrameLayout(Context context) {
        super(context);
        initAttributes(context, null, 0);
    }

    public ScrimInsetsFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public ScrimInsetsFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs, defStyle);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.ScrimInsetsFrameLayout, defStyle, 0);
        if (a==null)return;;
        // index 0: the inset foreground drawable
        insetForeground = a.getDrawable(0);
        a.recycle();

        // Drawing starts off; fitSystemWindows turns it on only if a drawable was found.
        setWillNotDraw(true);
    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        // A copy keeps the stored values independent of the passed Rect; returning true marks the
        // insets as consumed here.
        mInsets = new Rect(insets);

        setWillNotDraw(insetForeground == null);
        // Schedules a redraw on the next animation frame so the bands follow the new insets.
        ViewCompat.postInvalidateOnAnimation(this);
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        int width = getWidth();
        int height = getHeight();
        if (mInsets != null && insetForeground != null) {
            int sc = canvas.save();
            // Translating by the scroll offset keeps the bands pinned to the visible edges while
            // content scrolls.
            canvas.translate(getScrollX(), getScrollY());

            // top
            tempRect.set(0, 0, width, mInsets.top);
            insetForeground.setBounds(tempRect);
            insetForeground.draw(canvas);

            // bottom
            tempRect.set(0, height - mInsets.bottom, width, height);
            insetForeground.setBounds(tempRect);
            insetForeground.draw(canvas);

            // left
            tempRect.set(0, mInsets.top, mInsets.left, height - mInsets.bottom);
            insetForeground.setBounds(tempRect);
            insetForeground.draw(canvas);

            // right
            tempRect.set(width - mInsets.right, mInsets.top, width, height - mInsets.bottom);
            insetForeground.setBounds(tempRect);
            insetForeground.draw(canvas);

            canvas.restoreToCount(sc);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (insetForeground != null) {
            // As the callback, this view lets an animated or stateful drawable request redraws;
            // clearing it on detach stops the drawable from invalidating a removed view.
            insetForeground.setCallback(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (insetForeground != null) {
            insetForeground.setCallback(null);
        }
    }

    public interface OnInsetsCallback {
    }
}
