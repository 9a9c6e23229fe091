/*
 * Binds the table_favorite rows of one playlist: SimpleCursorAdapter fills the mapped columns,
 * then bindView adds the duration text, a thumbnail from the stream path and a menu button. A tap
 * on that button rebuilds the row's VideoItem from the cursor and opens MenuActivitymain with the
 * item, a favorite flag and playlistName.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import dzar.app.as.maxvdoplayer.MenuActivitymain;
import dzar.app.as.maxvdoplayer.R;
import dzar.app.as.maxvdoplayer.app.MyApp;

/**
 * Favorite rows (table_favorite) of one playlist in the gallery row. The row's button opens the
 * menu for that row's video, telling it the video is a favorite of this playlist.
 */
public class PlaylistCursorAdapter extends SimpleCursorAdapter implements View.OnClickListener {
    private Context context;
    private String playlistName;

    public PlaylistCursorAdapter(Context context, int layout, Cursor c, String[] from, int[] to,
            String playlistName) {
        // Flags 0 sets neither auto-requery nor a content observer, so changed rows show only once
        // a new cursor is swapped in.
        super(context, layout, c, from, to, 0);
        this.context = context;
        this.playlistName = playlistName;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        super.bindView(view, context, cursor);
        View button = view.findViewById(R.id.btn_video_menu);
        // Row views are reused, so each bind overwrites the tag with the cursor position of the
        // row now shown, and onClick reads that position back.
        button.setTag(Integer.valueOf(cursor.getPosition()));
        button.setOnClickListener(this);
        TextView time = (TextView) view.findViewById(R.id.time);
        time.setText(cursor.getString(cursor.getColumnIndex("track_duration")));
        ImageView thumbImageView = (ImageView) view.findViewById(R.id.thumbnail);
        MyApp.getInstance().imageLoader.loadThumbnail(
                cursor.getString(cursor.getColumnIndex("stream")), thumbImageView);
    }

    @Override
    public void onClick(View v) {
        Cursor cursor = getCursor();
        // videoFromCursor reads whatever row the cursor is on, so the shared cursor must be moved
        // to the tapped position first.
        cursor.moveToPosition((Integer) v.getTag());
        VideoItem item = AppUtils.videoFromCursor(cursor);
        context.startActivity(new Intent(context, MenuActivitymain.class)
                .putExtra("EXTRA_TRACK", item)
                .putExtra("EXTRA_IS_FAVORITE", true)
                .putExtra("EXTRA_PLAYLIST_NAME", playlistName));
    }
}
