/*
 * Adds the VideoItem passed in the launching intent to a playlist the user taps, or via the
 * default button. Playlist names come from MyProvider.playlistUri through loader 12345 and are
 * shown in R.id.title rows. The add button opens MakePlaylistActivity with request code 3340, and
 * a successful reply creates that playlist and reloads the list. Creation and adding run on worker
 * threads that post their outcome to the shared handler. That handler shows a toast and finishes,
 * and RESULT_OK is set only when adding succeeds.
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
import android.widget.Toast;

import dzar.app.as.maxvdoplayer.db.MyProvider;

import unnamed.AppUtils;
import unnamed.VideoItem;

public class MoveToPlaylistActivity extends Activity implements LoaderManager.LoaderCallbacks, View.OnClickListener{

    VideoItem track;
    private ListView listView;
    private ImageView newPlaylistButton;

    /**
     * Bound to the main thread at construction, so work posted here from the worker threads below
     * may touch views, toasts and the loader.
     */
    Handler handler = new Handler();

    /**
     * Binds playlist_name to R.id.title; the constructor always uses fragment_list_item with no
     * initial cursor, whatever arguments it receives.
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
        }
    }

    // Creates the playlist named by MakePlaylistActivity and reloads the list
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case (Activity.RESULT_OK): {
                // Only a RESULT_OK reply to request 3340, sent by the add button, creates a
                // playlist; other replies are ignored.
                if (requestCode == 3340) {
                    final String playlistName = data.getStringExtra("EXTRA_ALBUM_TITLE");

                    // Playlist creation runs off the UI thread, and only its boolean result is
                    // posted back through the handler.
                    Thread t = new Thread(new Runnable() {
                        public void run() {
                            final boolean success = AppUtils.createPlaylist(
                                    getApplicationContext(), playlistName);
                            handler.post(new Runnable() {
                                public void run() {
                                    if (success) {
                                        // Restarting, not initialising, forces a fresh query so
                                        // the new playlist name appears.
                                        getLoaderManager().restartLoader(12345, null,
                                                MoveToPlaylistActivity.this);
                                    } else {
                                        Toast.makeText(
                                                MoveToPlaylistActivity.this,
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

    /**
     * Created in onCreate and shared with the loader callbacks, which swap its cursor.
     */
    private CustomCursorAdapter playlistAdapter;

    @Override
    /**
     * Called with the result of the loader
     */
    public void onLoadFinished(Loader loader, Object data) {
        // The raw callback interface delivers the cursor as an Object; a null result keeps the
        // current rows.
        Cursor cursor = (Cursor)data;
        if(playlistAdapter != null && cursor != null)
        {
            playlistAdapter.swapCursor(cursor);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must precede setContentView, so it runs first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        Intent i = getIntent();
        track = i.getParcelableExtra("EXTRA_TRACK");
        if (track == null) {
            finish();
        }
        setContentView(R.layout.playlist_move_to);
        listView = (ListView) findViewById(R.id.list);
        newPlaylistButton = (ImageView) findViewById(R.id.album_add_btn);
        final Activity activity = this;
        newPlaylistButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent new_playlist_intent = new Intent();
                new_playlist_intent.setClass(activity, MakePlaylistActivity.class);
                // 3340 must match the request code checked in onActivityResult.
                startActivityForResult(new_playlist_intent, 3340);
            }
        });
        ((Button) findViewById(R.id.album_cancel_btn))
                .setOnClickListener(this);
        ((Button) findViewById(R.id.album_default_btn))
                .setOnClickListener(this);


        String[] from = new String[] {
                "playlist_name",
        };
        int[] to = new int[] {
                R.id.title,
        };
        playlistAdapter = new CustomCursorAdapter(this, R.layout.fragment_list_item, null, from,
                to, 0);
        listView.setAdapter(playlistAdapter);
        // A tap reads playlist_name from the cursor row at that position and adds the item to that
        // playlist.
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
        // Creates loader 12345 through onCreateLoader, or reconnects to it if it already exists.
        getLoaderManager().initLoader(12345, null, this);
    }

    @Override
    /**
     * Creates the loader for the playlist list
     */
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Uri baseUri = MyProvider.playlistUri;
        // Null projection, selection and sort order fetch all columns of all playlist rows.
        return new CursorLoader(this, baseUri, null, null, null, null);
    }

    @Override
    public void onLoaderReset(Loader loader) {
        // Drops the adapter's cursor before the loader invalidates it.
        if(playlistAdapter != null)
        {
            playlistAdapter.swapCursor(null);
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId())
        {
            case R.id.album_default_btn:
            {
                // The default button adds the item with an empty playlist name instead of a tapped
                // one.
                addToPlaylist("");
                break;
            }
            case R.id.album_cancel_btn:
            {
                // Cancelling sets no result, so the caller receives the default RESULT_CANCELED.
                finish();
            }
        }
    }

    /**
     * Adds track to the named playlist on a worker thread, then on the UI thread shows a success
     * or failure toast that starts with the item's name, and finishes either way.
     */
    final void addToPlaylist(final String playlist) {
        Thread t = new Thread(new Runnable() {
            public void run() {
                final boolean success = AppUtils.addToPlaylist(
                        getApplicationContext(), track, playlist);
                handler.post(new Runnable() {
                    public void run() {
                        if (success) {
                            Toast.makeText(MoveToPlaylistActivity.this,
                                    track.name
                                            + " "
                                            + getResources().getString(
                                            R.string.add_playlist_toast),
                                    Toast.LENGTH_SHORT) .show();
                            // Set before finish() so the caller sees RESULT_OK.
                            setResult(Activity.RESULT_OK);
                        } else {
                            // No result is set on failure, so the caller gets the default
                            // RESULT_CANCELED.
                            Toast.makeText(MoveToPlaylistActivity.this,
                                    track.name
                                            + " "
                                            + getResources().getString(
                                            R.string.add_playlist_fail_toast),
                                    Toast.LENGTH_SHORT) .show();
                        }
                        finish();
                    }
                });
            }
        });
        t.start();
    }
}
