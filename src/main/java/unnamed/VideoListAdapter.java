/*
 * Shows video rows with a title and a thumbnail from a cursor, using the app-wide ImageLoader for
 * thumbnails; drop-down rows are bound the same way on a freshly inflated view.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import dzar.app.as.maxvdoplayer.R;
import dzar.app.as.maxvdoplayer.app.MyApp;

public final class VideoListAdapter extends SimpleCursorAdapter {
    private final ImageLoader imageLoader;
    private LayoutInflater inflater;
    private static int itemLayoutId = R.layout.row_video_list;

    public VideoListAdapter(Context context, Cursor c, String[] from, int[] to) {
        // The adapter starts with no cursor.
        super(context, itemLayoutId, null, from, to, 0);
        this.inflater = LayoutInflater.from(context);
        this.imageLoader = MyApp.getInstance().imageLoader;
    }

    @Override
    public final View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Inflated with no parent, so the root layout params of the row layout are not applied.
        return this.inflater.inflate(itemLayoutId, null);
    }

    @Override
    public final void bindView(View view, Context context, Cursor cursor) {
        super.bindView(view, context, cursor);
        bindItem(view, cursor);
    }

    /**
     * Expects the cursor to sit on the row to show, and the view to contain title and thumbnail
     * views.
     */
    private View bindItem(View view, Cursor cursor) {
        ImageView thumbImageView;
        TextView title = (TextView) view.findViewById(R.id.title);
        thumbImageView = (ImageView) view.findViewById(R.id.thumbnail);
        String titleString = cursor.getString(cursor.getColumnIndex("title"));
        String pathString = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
        title.setText(titleString);
        // Clears any bitmap left from the row's earlier binding before requesting this video's
        // thumbnail.
        thumbImageView.setImageBitmap(null);
        this.imageLoader.loadThumbnail(pathString, thumbImageView);
        return view;
    }

    @Override
    public final View getDropDownView(int position, View convertView, ViewGroup parent) {
        // getItem moves the adapter's cursor to the position and returns it, so bindItem reads
        // that row.
        return bindItem(this.inflater.inflate(itemLayoutId, parent, false), (Cursor) getItem(position));
    }
}
