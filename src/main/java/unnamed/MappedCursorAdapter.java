/*
 * Binds cursor columns to views by pairing column names with view ids by index, and resolves the
 * names to column indexes whenever a cursor is set. Each bound value is read as a string and shown
 * as text, or, for an image view, used as a resource id or a URI.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class MappedCursorAdapter extends LayoutCursorAdapter {
    private int[] columnIndices;
    private int displayColumnIndex = -1;
    private int[] viewIds;
    private String[] columnNames;

    public MappedCursorAdapter(Context context, int layout, Cursor c, String[] columnNames, int[] viewIds, int flags) {
        super(context, layout, c, flags);
        this.viewIds = viewIds;
        this.columnNames = columnNames;
        bindColumns(c, columnNames);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // columnNames and viewIds must be the same length, since the length of viewIds bounds the
        // loop over both arrays.
        int count = this.viewIds.length;
        int[] from = this.columnIndices;
        int[] to = this.viewIds;
        for (int i = 0; i < count; i++) {
            View v = view.findViewById(to[i]);
            if (v != null) {
                String text = cursor.getString(from[i]);
                if (text == null) {
                    text = "";
                }
                if (v instanceof TextView) {
                    ((TextView) v).setText(text);
                } else if (v instanceof ImageView) {
                    ImageView iv = (ImageView) v;
                    try {
                        // Text that parses as an integer, such as "12", is used as a resource id;
                        // anything else is parsed as a URI.
                        iv.setImageResource(Integer.parseInt(text));
                    } catch (NumberFormatException nfe) {
                        iv.setImageURI(Uri.parse(text));
                    }
                } else {
                    throw new IllegalStateException(v.getClass().getName() + " is not a " +
                            " view that can be bounds by this SimpleCursorAdapter");
                }
            }
        }
    }

    @Override
    public CharSequence convertToString(Cursor cursor) {
        // The index starts at -1, which defers to the superclass conversion.
        if (this.displayColumnIndex >= 0) {
            return cursor.getString(this.displayColumnIndex);
        }
        return super.convertToString(cursor);
    }

    private void bindColumns(Cursor cursor, String[] from) {
        if (cursor != null) {
            int i;
            int count = from.length;
            // The index array is reused when the column count is unchanged.
            if (this.columnIndices == null || this.columnIndices.length != count) {
                this.columnIndices = new int[count];
            }
            for (i = 0; i < count; i++) {
                // Throws IllegalArgumentException for a name the cursor lacks.
                this.columnIndices[i] = cursor.getColumnIndexOrThrow(from[i]);
            }
            return;
        }
        this.columnIndices = null;
    }

    @Override
    public Cursor swapCursor(Cursor c) {
        // Indexes are resolved before the swap, so any bind triggered by the new cursor reads the
        // new columns.
        bindColumns(c, this.columnNames);
        return super.swapCursor(c);
    }
}
