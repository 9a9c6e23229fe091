/*
 * Adds inflation from a layout resource to the drag-sort cursor adapter and leaves bindView to
 * subclasses; item rows and drop-down rows both use the layout passed in.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class LayoutCursorAdapter extends DragSortCursorAdapter {
    private int dropDownLayoutId;
    private LayoutInflater inflater;
    private int itemLayoutId;

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Inflating against parent without attaching gives the row the parent's layout params,
        // while leaving the adding of the view to the list.
        return this.inflater.inflate(this.itemLayoutId, parent, false);
    }

    @Override
    public View newDropDownView(Context context, Cursor cursor, ViewGroup parent) {
        return this.inflater.inflate(this.dropDownLayoutId, parent, false);
    }

    public LayoutCursorAdapter(Context context, int layout, Cursor c, int flags) {
        super(context, c, flags);
        this.itemLayoutId = layout;
        this.dropDownLayoutId = layout;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
}
