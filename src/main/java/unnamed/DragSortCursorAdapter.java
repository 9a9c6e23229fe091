/*
 * Adapts a cursor for a drag-sortable list by keeping a sparse map from list position to cursor
 * row, rather than moving rows in the cursor. Each lookup (item, id, view, drop-down view) passes
 * its position through that map, where a missing key means the row sits at its own position. drop
 * and remove rewrite the map, compact it and notify the list, and getCount leaves out the removed
 * rows. The map and the removed list both describe one cursor and are cleared whenever that cursor
 * is replaced.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import dzar.app.as.maxvdoplayer.dragsortlist.DragSortListView;

import java.util.ArrayList;

public abstract class DragSortCursorAdapter extends CursorAdapter implements DragSortListView.DragSortListener {
    /**
     * Cursor rows hidden by remove, each stored once; its size is subtracted from the cursor's
     * count.
     */
    private ArrayList<Integer> removedPositions;
    /**
     * Keys are list positions and values are cursor rows; after each drop or remove, only entries
     * that differ from the identity are kept.
     */
    private SparseIntArray positionMap;

    public DragSortCursorAdapter(Context context, Cursor c, int flags) {
        super(context, c, flags);
        this.positionMap = new SparseIntArray();
        this.removedPositions = new ArrayList();
    }

    @Override
    public Cursor swapCursor(Cursor newCursor) {
        Cursor result = super.swapCursor(newCursor);
        // The stored positions point at rows of the previous cursor, so they must not carry over
        // to the new one.
        clearMappings();
        return result;
    }

    @Override
    public void changeCursor(Cursor cursor) {
        super.changeCursor(cursor);
        clearMappings();
    }

    private void clearMappings() {
        this.positionMap.clear();
        this.removedPositions.clear();
    }

    @Override
    public Object getItem(int position) {
        return super.getItem(this.positionMap.get(position, position));
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(this.positionMap.get(position, position));
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return super.getDropDownView(this.positionMap.get(position, position), convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return super.getView(this.positionMap.get(position, position), convertView, parent);
    }

    // Moves the item at "from" to "to" by shifting the position mapping.
    @Override
    public void drop(int from, int to) {
        if (from != to) {
            // Worked case from=1, to=3 with an empty map: rows 2 and 3 shift to positions 1 and 2,
            // then row 1 lands at 3, giving {1:2, 2:3, 3:1}. realFrom is read before the loop
            // overwrites key from.
            int realFrom = this.positionMap.get(from, from);
            if (from > to) {
                for (int i = from; i > to; i--) {
                    this.positionMap.put(i, this.positionMap.get(i - 1, i - 1));
                }
            } else {
                for (int i2 = from; i2 < to; i2++) {
                    this.positionMap.put(i2, this.positionMap.get(i2 + 1, i2 + 1));
                }
            }
            this.positionMap.put(to, realFrom);
            compactMapping();
            notifyDataSetChanged();
        }
    }

    // Hides the item at "which" and shifts the following positions up.
    @Override
    public final void remove(int which) {
        int removedPosition = this.positionMap.get(which, which);
        if (!this.removedPositions.contains(removedPosition)) {
            this.removedPositions.add(removedPosition);
        }
        // getCount already counts the new removal, so with 5 rows remove(1) gives last=4:
        // positions 1..3 take rows 2..4 and key 4 is dropped.
        int last = getCount();
        for (int i = which; i < last; i++) {
            this.positionMap.put(i, this.positionMap.get(i + 1, i + 1));
        }
        this.positionMap.delete(last);
        compactMapping();
        notifyDataSetChanged();
    }

    private void compactMapping() {
        ArrayList<Integer> keysToDelete = new ArrayList();
        // Keys are gathered first and deleted afterwards, because deleting inside this loop would
        // shift the keyAt/valueAt indexes and skip entries.
        int mapSize = this.positionMap.size();
        for (int i = 0; i < mapSize; i++) {
            if (this.positionMap.keyAt(i) == this.positionMap.valueAt(i)) {
                keysToDelete.add(Integer.valueOf(this.positionMap.keyAt(i)));
            }
        }
        int countKeysToDelete = keysToDelete.size();
        for (int j = 0; j < countKeysToDelete; j++) {
            this.positionMap.delete(((Integer) keysToDelete.get(j)).intValue());
        }
    }

    @Override
    public int getCount() {
        return super.getCount() - this.removedPositions.size();
    }
}
