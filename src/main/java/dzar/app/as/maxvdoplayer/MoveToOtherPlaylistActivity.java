/*
 * Lets the user move the VideoItem passed in the launching intent into another playlist. onCreate
 * reads the item and binds a ListView to playlist names loaded through loader 12345 from
 * MyProvider.playlistUri. The add button opens MakePlaylistActivity with request code 3340, and
 * its reply creates a playlist and reloads the list. Playlist creation and the move run on plain
 * worker threads. Each thread posts its outcome back through the shared handler, which then
 * restarts the loader, or shows a toast, sets the result and finishes.
 */
package dzar.app.as.maxvdoplayer;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import dzar.app.as.maxvdoplayer.db.MyProvider;

import unnamed.AppUtils;
import unnamed.VideoItem;

public class MoveToOtherPlaylistActivity extends Activity implements LoaderManager.LoaderCallbacks, View.OnClickListener{

    VideoItem track;
    private ListView listView;
    private ImageView newPlaylistButton;
    /**
     * Created on the main thread when the activity is built, so runnables posted to it from worker
     * threads run on the UI thread, where toasts, the loader and setResult may be used.
     */
    Handler handler = new Handler();

    /**
     * Maps the playlist_name column onto R.id.title. The constructor always uses
     * fragment_list_item and starts with no cursor, whatever layout, cursor or flags are passed,
     * so rows appear only after onLoadFinished swaps a cursor in.
     */
    public class CustomCursorAdapter extends SimpleCursorAdapter {

        public CustomCursorAdapter(Context context, int layout, Cursor c, String[] from,
                                   int[] to, int flags) {
            super(context, R.layout.fragment_list_item, null, from, to, 0);
            LayoutInflater inflater = LayoutInflater.from(context);
            View v = inflater.inflate(R.layout.fragment_list_item, null);
        }

        public void bindView(View view, Context context, Cursor c) {
            super.bindView(view, context, c);
            TextView textView = (TextView) view.findViewById(R.id.title);
        }
    }


    /**
     * Built in onCreate and shared with the loader callbacks, which swap its cursor in and out.
     */
    private CustomCursorAdapter playlistAdapter;

    // Creates the playlist named by MakePlaylistActivity and reloads the list
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request 3340, which the add button sends, is handled; any
        // other result or request code falls through and is ignored.
        switch (resultCode) {
            case (Activity.RESULT_OK): {
                if (requestCode == 3340) {
                    final String playlistName = data.getStringExtra("EXTRA_ALBUM_TITLE");

                    // The playlist is created on a worker thread, and only the boolean outcome
                    // crosses back to the handler.
                    Thread t = new Thread(new Runnable() {
                        public void run() {
                            final boolean success = AppUtils.createPlaylist(
                                    getApplicationContext(), playlistName);
                            handler.post(new Runnable() {
                                public void run() {
                                    if (success) {
                                        // restartLoader discards the existing loader 12345 and
                                        // queries again, so the newly created name shows up in the
                                        // list.
                                        getLoaderManager().restartLoader(12345, null,
                                                MoveToOtherPlaylistActivity.this);
                                    } else {
                                        Toast.makeText(
                                                MoveToOtherPlaylistActivity.this,
                                                R.string.playlist_make_failed,
                                                Toast.LENGTH_LONG).show();
                                    }
                                }
                            });
                        }
                    });
                    t.start();
                }
            }
        }
    }

    @Override
    /**
     * Called with the result of the loader
     */
    public void onLoadFinished(Loader loader, Object data) {
        // The raw LoaderCallbacks type hands the cursor over as an Object; a null cursor leaves
        // whatever the adapter already shows.
        Cursor cursor = (Cursor)data;
        if(playlistAdapter != null && cursor != null)
        {
            // swapCursor does not close the previous cursor; the CursorLoader keeps ownership of
            // the cursors it delivers.
            playlistAdapter.swapCursor(cursor);
       }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before any content view is set, so it comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        Intent i = getIntent();
        track = i.getParcelableExtra("EXTRA_TRACK");
        // With no item to move there is nothing to do, so the activity finishes and returns before
        // any view is set up.
        if (track == null) {
            finish();
            return;
        }
        String title = track.title;
        setContentView(R.layout.playlist_move_to_other);
        listView = (ListView) findViewById(R.id.list);
        TextView emptyTextView = (TextView) findViewById(R.id.albumEmpty);
        // Kept as a final local so the anonymous listener below can name the activity when
        // building the intent.
        final Activity activity = this;

        ((Button) findViewById(R.id.album_cancel_btn))
                .setOnClickListener(this);

        newPlaylistButton = (ImageView) findViewById(R.id.album_add_btn);
        newPlaylistButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent new_playlist_intent = new Intent();
                new_playlist_intent.setClass(activity, MakePlaylistActivity.class);
                // 3340 is the request code onActivityResult checks to recognise the new-playlist
                // reply.
                startActivityForResult(new_playlist_intent, 3340);
            }
        });

        String[] from = new String[] {
                "playlist_name",
        };
        int[] to = new int[] {
                R.id.title,
        };
        playlistAdapter = new CustomCursorAdapter(this, R.layout.fragment_list_item, null, from,
                to, 0);
        listView.setAdapter(playlistAdapter);
        // Tapping a row reads playlist_name from the cursor row at that position; for example,
        // tapping the third row moves the item into the playlist named in cursor row 2.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Cursor cursor = (Cursor) parent.getItemAtPosition(position);
                if (cursor != null) {
                    String playlistName = cursor.getString(cursor
                            .getColumnIndex("playlist_name"));
                    addToPlaylist(playlistName);
                }
            }
        });


        // initLoader reuses an existing loader 12345 if one is already there, so onCreateLoader is
        // called only when none exists.
        getLoaderManager().initLoader(12345, null, this);
    }

    @Override
    /**
     * Creates the loader for the playlist list
     */
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Uri baseUri = MyProvider.playlistUri;
        // Null projection, selection and sort order query every column of every playlist row in
        // the provider's default order.
        return new CursorLoader(this, baseUri, null, null, null, null);
    }

    @Override
    public void onLoaderReset(Loader loader) {
        // Called when the loader's cursor is about to become invalid, so the adapter lets go of
        // it.
        if(playlistAdapter != null)
        {
            playlistAdapter.swapCursor(null);
        }
    }

    @Override
    public void onClick(View v) {
        // Views registered with this listener are told apart by id; the default button moves the
        // item with an empty playlist name.
        switch(v.getId())
        {
            case R.id.album_default_btn:
            {
                addToPlaylist("");
                break;
            }
            case R.id.album_cancel_btn:
            {
                finish();
            }
        }
    }



    /**
     * Moves track into the named playlist on a worker thread, then on the UI thread shows a toast
     * naming the item and the target. It sets RESULT_OK on success or RESULT_CANCELED on failure,
     * and finishes in both cases.
     */
    final void addToPlaylist(final String playlist) {
        Thread t = new Thread(new Runnable() {
            public void run() {
                final boolean success = AppUtils.moveToOtherPlaylist(
                        getApplicationContext(), track, playlist);
                handler.post(new Runnable() {
                    public void run() {
                        if (success) {
                            Toast.makeText(MoveToOtherPlaylistActivity.this,
                                    track.name + " " + getResources().getString(R.string.playlist_move_success_toast) + " " +
                                            playlist, Toast.LENGTH_SHORT) .show();
                            // The result is set before finish() so the calling activity receives
                            // it.
                            setResult(Activity.RESULT_OK);
                        } else {
                            setResult(Activity.RESULT_CANCELED);
                        }
                        finish();
                    }
                });
            }
        });
        t.start();
    }
}
