package unnamed;

import android.content.Context;
import android.database.Cursor;

import java.util.LinkedList;

/**
 * Drag list adapter whose itemIds hold the rows' _id values in the order the rows were dragged to.
 */
public class DragCursorAdapter extends MappedCursorAdapter {
    public LinkedList<String> itemIds = new LinkedList<String>();

    public DragCursorAdapter(Context context, int layout, Cursor c, String[] from, int[] to, int flags) {
        super(context, layout, c, from, to, flags);
        if (c != null && c.moveToFirst()) {
            do {
                itemIds.add(c.getString(c.getColumnIndex("_id")));
            } while (c.moveToNext());
        }
    }

    @Override
    public void drop(int from, int to) {
        itemIds.add(to, itemIds.remove(from));
        super.drop(from, to);
    }
}
