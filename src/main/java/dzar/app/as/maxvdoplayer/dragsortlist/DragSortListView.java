package dzar.app.as.maxvdoplayer.dragsortlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list whose rows are moved by dragging: a touch that goes down on a row and comes up over
 * another moves the row there, through the adapter's DragSortListener.drop(from, to). Near the top
 * or bottom edge the list scrolls while dragging.
 */
public class DragSortListView extends ListView {

    /** Implemented by the adapter: drop(from, to) moves a row, remove(which) removes one. */
    public interface DragSortListener {
        void drop(int from, int to);

        void remove(int which);
    }

    private int dragFrom = INVALID_POSITION;

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int y = (int) ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragFrom = pointToPosition((int) ev.getX(), y);
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragFrom == INVALID_POSITION) {
                    break;
                }
                int edge = getHeight() / 8;
                if (y < edge) {
                    smoothScrollBy(-edge / 2, 50);
                } else if (y > getHeight() - edge) {
                    smoothScrollBy(edge / 2, 50);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragFrom == INVALID_POSITION) {
                    break;
                }
                int to = positionAt(y);
                ListAdapter adapter = getAdapter();
                if (to != dragFrom && adapter instanceof DragSortListener) {
                    ((DragSortListener) adapter).drop(dragFrom, to);
                }
                dragFrom = INVALID_POSITION;
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragFrom = INVALID_POSITION;
                break;
        }
        return dragFrom != INVALID_POSITION || super.onTouchEvent(ev);
    }

    /** The row over y; above the first visible row gives it, below the last gives the last. */
    private int positionAt(int y) {
        int count = getChildCount();
        int i = 0;
        while (i < count - 1 && y >= getChildAt(i + 1).getTop()) {
            i++;
        }
        return getFirstVisiblePosition() + i;
    }
}
