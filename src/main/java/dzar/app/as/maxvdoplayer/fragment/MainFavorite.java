/*
 * Shows the user's favorite videos, grouped into playlists chosen from a spinner, and lets the
 * user play, reorder, rename or delete them. onCreateView inflates a layout chosen by the theme,
 * wires the three playlist buttons and the list's item click, then calls loadPlaylists.
 * loadPlaylists fills the spinner from the playlist table and restores the last selected position
 * from a preference. Selecting an entry stores its name in playlistName and queries the favorite
 * table into a new PlaylistCursorAdapter, and the button dialogs read both. Background changes end
 * with an ACTION_UPDATE_MAIN_FAVORITE broadcast, which the receiver registered in onCreate turns
 * into another loadPlaylists call.
 */
package dzar.app.as.maxvdoplayer.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import dzar.app.as.maxvdoplayer.BaseActivity;
import dzar.app.as.maxvdoplayer.R;
import dzar.app.as.maxvdoplayer.app.MyApp;
import dzar.app.as.maxvdoplayer.db.MyProvider;
import dzar.app.as.maxvdoplayer.dragsortlist.DragSortListView;
import dzar.app.as.maxvdoplayer.player_video.VideoPlayerActivity;
import dzar.app.as.maxvdoplayer.service.SetupService;

import java.util.ArrayList;
import java.util.LinkedList;

import unnamed.AppUtils;
import unnamed.DragCursorAdapter;
import unnamed.PlaylistCursorAdapter;
import unnamed.StringArrayAdapter;
import unnamed.VideoItem;

public class MainFavorite extends BaseFragment {
    private AbsListView listView;
    private Spinner playlistSpinner;
    private ImageView orderButton;
    private ImageView renameButton;
    private ImageView deleteButton;
    /**
     * Name of the playlist selected in the spinner: "---videoplayer---" for the first entry (all
     * favorites), the playlist's own name otherwise, and null before the first selection. The
     * delete, rename and reorder handlers read it, some of them from worker threads when those
     * threads run.
     */
    String playlistName;
    /**
     * Adapter of the list for the current spinner selection; each selection replaces it. The
     * reorder dialog reuses its cursor, and stays closed while it is still null.
     */
    PlaylistCursorAdapter videoAdapter;
    /**
     * Spinner entries: the localized "all favorites" label at index 0, then one playlist name per
     * row of the playlist table.
     */
    private ArrayAdapter<String> playlistAdapter;
    private static final int LOADER_ID = "FavoriteAll".hashCode();


    /**
     * Matches the broadcast that the delete and rename threads send once they have changed the
     * database.
     */
    private IntentFilter updateFilter = new IntentFilter("ACTION_UPDATE_MAIN_FAVORITE");
    /**
     * Each broadcast schedules one reload a second later, so two broadcasts in a row give two
     * reloads.
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // reload once the fragment is visible again, retrying every second
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // loadPlaylists needs the spinner from onCreateView and an attached activity.
                    // While the fragment is not visible, the runnable keeps re-posting itself on
                    // the same handler, until onDestroy removes it.
                    if (isVisible()) {
                        loadPlaylists();
                    } else handler.postDelayed(this, 1000);
                }
            }, 1000);

        }
    };
    /**
     * Created with the fragment, so it posts to the looper of the thread that constructs the
     * fragment; the reload runnables run there.
     */
    Handler handler = new Handler();

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate, so broadcasts reach this fragment only between
        // onCreate and onDestroy, including while its view is gone.
        getActivity().unregisterReceiver(updateReceiver);
        // A reload still waiting for the fragment to be visible goes with it.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here rather than in onCreateView, so a broadcast arriving while the view is
        // not shown is still caught; the runnable then waits for visibility.
        getActivity().registerReceiver(updateReceiver, updateFilter);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The light layout is the default; nightMode 1, 2 and 3 select the dark, blue and green
        // variants, and any other value keeps the default. Each variant must hold the list,
        // spinner and button ids looked up below.
        int layout = R.layout.fragment_main_favorite;
        switch (BaseActivity.nightMode) {
            case 1:
                layout = R.layout.fragment_main_favorite_dark;
                break;
            case 2:
                layout = R.layout.fragment_main_favorite_blue;
                break;
            case 3:
                layout = R.layout.fragment_main_favorite_green;
                break;
            default:
                break;
        }


        View root = inflater.inflate(layout, container, false);

        listView = (AbsListView) root.findViewById(R.id.listview);
        playlistSpinner = (Spinner) root.findViewById(R.id.spinner_playlist);

        // One listener serves all three buttons and dispatches on view id, the ids of the
        // findViewById calls below.
        View.OnClickListener btnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_delete_playlist: {
                        // Does nothing when no playlist name is set. For the all-favorites entry
                        // the button is hidden by onItemSelected.
                        if (!TextUtils.isEmpty(playlistName)) {

                            final Activity activity = getActivity();
                            View view = LayoutInflater.from(activity).inflate(R.layout.dialog_delete_playlist, null);
                            // Its state at the moment OK is pressed decides whether the playlist's
                            // favorite rows are deleted together with the playlist row.
                            final CheckBox checkbox = (CheckBox) view.findViewById(R.id.checkbox_delete_videos);


                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setTitle(getString(R.string.delete_playlist) + " " + playlistName + " ?");

                            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Log.e("checkbox.isChecked()", "" + checkbox.isChecked());
                                    // Checked: this thread deletes the playlist row and its
                                    // favorites directly. Unchecked: AppUtils.removePlaylist does
                                    // the removal. Both branches reset the spinner and broadcast
                                    // only on success.
                                    if (checkbox.isChecked()) {
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Context context = activity.getApplicationContext();
                                                // Read when the thread runs, not when the dialog
                                                // opened, so it is the selection at that moment.
                                                String name = playlistName;
                                                boolean isRemoved = false;
                                                if (!TextUtils.isEmpty(name)) {
                                                    ContentResolver contentResolver = context.getContentResolver();
                                                    String[] selectionArgs = {name};
                                                    // delete returns the number of playlist rows
                                                    // removed; with zero, no other row changes, the
                                                    // spinner position is kept and no broadcast is sent.
                                                    int deleted = contentResolver.delete(MyProvider.playlistUri, "playlist_name = ? ", selectionArgs);
                                                    // the playlist's favorites go only once the playlist itself is gone
                                                    if (deleted > 0) {
                                                        contentResolver.delete(MyProvider.favoriteUri, "playlist_name = ? ", selectionArgs);
                                                        // MyApp's entries are loaded again from the favorites left
                                                        MyApp.getInstance().entries.clear();
                                                        context.startService(new Intent(context, SetupService.class));
                                                    }
                                                    isRemoved = deleted > 0;
                                                }
                                                if (isRemoved) {
                                                    // Resets the stored spinner position so the reload
                                                    // shows all favorites. Otherwise, after deleting the
                                                    // playlist at position 1 of three, position 1 would
                                                    // select the playlist that moved up into its place.
                                                    AppUtils.putIntPreference(activity, "SPINNER_POSITION_FAVORITE", 0);
                                                    activity.sendBroadcast(new Intent("ACTION_UPDATE_MAIN_FAVORITE"));
                                                }
                                            }
                                        }).start();
                                    } else {
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Its boolean result gates the preference reset and
                                                // the broadcast, as in the checked branch.
                                                boolean isRemoved = AppUtils.removePlaylist(activity.getApplicationContext(), playlistName);
                                                if (isRemoved) {
                                                    AppUtils.putIntPreference(activity, "SPINNER_POSITION_FAVORITE", 0);
                                                    activity.sendBroadcast(new Intent("ACTION_UPDATE_MAIN_FAVORITE"));
                                                }
                                            }
                                        }).start();
                                    }
                                }
                            });
                            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();

                                }
                            });
                            // The dialog's buttons exist only after show(), so the getButton color
                            // calls must follow show(); before it, getButton returns null.
                            final AlertDialog dialog = builder.create();
                            dialog.setView(view);
                            dialog.show();
                            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#ffffff"));
                            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#ffffff"));

                        }
                        break;
                    }

                    // Nothing happens until a spinner selection has built videoAdapter, or while
                    // its cursor is null.
                    case R.id.btn_order_playlist: {
                        final Activity activity = getActivity();
                        if (videoAdapter != null) {
                            Cursor cursor = videoAdapter.getCursor();
                            if (cursor != null) {

                                View view = LayoutInflater.from(activity).inflate(R.layout.dialog_reorder_playlist, null);

                                String[] from = new String[]{"track_name"};
                                int[] to = new int[]{R.id.title};
                                // The drag list is given the same cursor as the main list, so it
                                // shows the same rows in the same order, labelled by track_name.
                                final DragCursorAdapter cursorAdapter = new DragCursorAdapter(activity, R.layout.row_drag, cursor, from, to, 0);
                                DragSortListView dragSortListView = (DragSortListView) view.findViewById(R.id.listview);
                                dragSortListView.setAdapter(cursorAdapter);
                                AlertDialog.Builder builder = new AlertDialog.Builder(activity);

                                builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        // The order the drag list holds when OK is pressed: the
                                        // i-th id gets position i.
                                        LinkedList<String> trackIds = cursorAdapter.itemIds;
                                        String playlistName2 = playlistName;
                                        Context context = activity;
                                        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
                                        // One update per id. For example, ids [7, 3, 5] give row 7
                                        // position 0, row 3 position 1 and row 5 position 2. The
                                        // column matches the spinner's sort order: position_video
                                        // for all favorites, position_playlist for a named
                                        // playlist, and plain "position" only when the name is
                                        // empty or null.
                                        for (int i = 0; i < trackIds.size(); i++) {

                                            String trackId = trackIds.get(i);
                                            String position1 = String.valueOf(i);

                                            String colName = "position";
                                            if (!TextUtils.isEmpty(playlistName2)) {

                                                colName = (playlistName2.equals("---videoplayer---") ? "position_video" :
                                                        "position_playlist");
                                            }

                                            ContentProviderOperation operation = ContentProviderOperation.newUpdate(MyProvider.favoriteUri)
                                                    .withValue(colName, position1)
                                                    .withSelection("_id = " + trackId, null)
                                                    .build();
                                            ops.add(operation);
                                        }

                                        ContentProviderResult[] result;
                                        try {
                                            // The authority string must be the one MyProvider is
                                            // registered under, or the batch fails with an
                                            // exception. Failures are only printed, and the
                                            // fragment is replaced in either case.
                                            result = context.getContentResolver().applyBatch("dzar.app.as.maxvdoplayer.authorities_my_provider", ops);

                                            for (ContentProviderResult res : result) {
                                                Log.i("setNewPosition()", res.count + "");
                                            }

                                        } catch (RemoteException e) {
                                            e.printStackTrace();
                                        } catch (OperationApplicationException e) {
                                            e.printStackTrace();
                                        }


                                        // A new instance replaces this one, so the list is queried
                                        // again in the new order; it restores the spinner position
                                        // from the saved preference.
                                        MainFavorite favorite = new MainFavorite();
                                        replaceContainerFragment(favorite);

                                        dialog.dismiss();
                                    }
                                });
                                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                AlertDialog dialog = builder.create();
                                dialog.setView(view);
                                dialog.show();
                                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#ffffff"));
                                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#ffffff"));

                            }
                        }
                        break;
                    }
                    case R.id.btn_rename_playlist: {
                        final Activity activity = getActivity();
                        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_rename_playlist, null);
                        final EditText editText = (EditText) view.findViewById(R.id.edt_playlist_name);
                        // The field starts with the current name and the cursor at its end.
                        editText.setText(playlistName);
                        editText.setSelection(playlistName.length());

                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setTitle(R.string.rename_playlist);
                        builder.setPositiveButton(R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        final String newName = editText.getText().toString().trim();
                                        // Both checks run on the main thread before any work
                                        // starts; each shows a toast and returns, and the dialog
                                        // closes because AlertDialog buttons dismiss it after
                                        // their listener.
                                        if (newName.equals(playlistName)) {
                                            Toast.makeText(activity, R.string.playlist_name_unchanged, Toast.LENGTH_LONG).show();
                                            return;
                                        }
                                        if (TextUtils.isEmpty(newName)) {
                                            Toast.makeText(activity, R.string.playlist_name_empty, Toast.LENGTH_LONG).show();
                                            return;
                                        }
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Context context = activity;
                                                // Read when the thread runs, like the delete branch,
                                                // and used as the WHERE argument for both tables.
                                                String oldName = playlistName;
                                                if (newName != null && newName.length() > 0) {
                                                    ContentResolver contentResolver = context.getContentResolver();
                                                    ContentValues values = new ContentValues(1);
                                                    values.put("playlist_name", newName);
                                                    String[] selectionArgs = {oldName};
                                                    // the playlist's favorites follow only once the playlist itself was renamed
                                                    if (contentResolver.update(MyProvider.playlistUri, values, "playlist_name = ?", selectionArgs) > 0) {
                                                        contentResolver.update(MyProvider.favoriteUri, values, "playlist_name = ?", selectionArgs);
                                                    }
                                                }
                                                // Sent whether or not a row was renamed, so the
                                                // spinner reloads either way. The stored position is
                                                // not reset here, so the reload selects the same
                                                // spinner index.
                                                activity.sendBroadcast(new Intent("ACTION_UPDATE_MAIN_FAVORITE"));
                                            }
                                        }).start();
                                    }
                                });
                        builder.setNegativeButton(R.string.cancel,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        dialog.cancel();
                                    }
                                });
                        AlertDialog dialog = builder.create();
                        dialog.setView(view);
                        dialog.show();
                        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#ffffff"));
                        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#ffffff"));
                        break;
                    }
                }
            }
        };
        orderButton = (ImageView) root.findViewById(R.id.btn_order_playlist);
        renameButton = (ImageView) root.findViewById(R.id.btn_rename_playlist);
        deleteButton = (ImageView) root.findViewById(R.id.btn_delete_playlist);
        orderButton.setOnClickListener(btnClickListener);
        renameButton.setOnClickListener(btnClickListener);
        deleteButton.setOnClickListener(btnClickListener);


        // Playback takes one of two paths depending on BaseActivity.fullScreen.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast assumes the adapter's items are Cursor rows; both branches below read
                // the clicked row's columns from it.
                Cursor cursor = (Cursor) parent.getItemAtPosition(position);

                final Activity activity = getActivity();
                // Full screen: every row becomes a VideoItem and the whole list goes to
                // VideoPlayerActivity with the clicked index. Otherwise only the clicked row is
                // played through AppUtils.playStream.
                if (BaseActivity.fullScreen) {
                    ArrayList<VideoItem> videoItems = new ArrayList<VideoItem>();
                    if (cursor != null) {
                        // Walks the cursor from its first row, in the sort order chosen by the
                        // spinner. Index position in videoItems is therefore the clicked row:
                        // clicking the third row gives position 2 and videoItems.get(2).
                        if (cursor.moveToFirst()) {
                            do {


                                String publishedAt = cursor.getString(cursor.getColumnIndex("publishedAt"));
                                String trackId = cursor.getString(cursor.getColumnIndex("track_id"));
                                String title = cursor.getString(cursor.getColumnIndex("track_name"));
                                String stream = cursor.getString(cursor.getColumnIndex("stream"));
                                String type = cursor.getString(cursor.getColumnIndex("type"));
                                String thumbUrl = cursor.getString(cursor.getColumnIndex("artwork"));
                                String trackDuration = cursor.getString(cursor.getColumnIndex("track_duration"));
                                String channelId = cursor.getString(cursor.getColumnIndex("channel_id"));
                                String channelTitle = cursor.getString(cursor.getColumnIndex("channel_title"));


                                VideoItem videoItem = new VideoItem();
                                videoItem.type = "media";
                                videoItem.trackId = trackId;
                                videoItem.favorite = true;
                                videoItem.duration = trackDuration;
                                videoItem.stream = stream;
                                // path is set only on this full-screen path.
                                videoItem.path = stream;
                                videoItem.id = trackId;
                                videoItem.type = type;
                                videoItem.artwork = thumbUrl;
                                videoItem.title = title;
                                videoItem.channelId = channelId;
                                videoItem.channelTitle = channelTitle;
                                videoItem.publishedAt = publishedAt;
                                videoItems.add(videoItem);

                            } while (cursor.moveToNext());
                        }
                    }

                    startActivity(new Intent(activity, VideoPlayerActivity.class)
                            .putParcelableArrayListExtra("EXTRA_VIDEOS", videoItems)
                            .putExtra("EXTRA_POSITION", position));


                    // Runs after the player is started, inside try, so a failure while saving
                    // history (or reading the list) is printed and does not undo the playback.
                    try {
                        AppUtils.saveToHistory(activity, videoItems.get(position));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                } else {
                    // The cursor still points at the clicked row, so only that row's columns are
                    // read.
                    String publishedAt = cursor.getString(cursor.getColumnIndex("publishedAt"));
                    String trackId = cursor.getString(cursor.getColumnIndex("track_id"));
                    String title = cursor.getString(cursor.getColumnIndex("track_name"));
                    String stream = cursor.getString(cursor.getColumnIndex("stream"));
                    String type = cursor.getString(cursor.getColumnIndex("type"));
                    String thumbUrl = cursor.getString(cursor.getColumnIndex("artwork"));
                    String trackDuration = cursor.getString(cursor.getColumnIndex("track_duration"));
                    String channelId = cursor.getString(cursor.getColumnIndex("channel_id"));
                    String channelTitle = cursor.getString(cursor.getColumnIndex("channel_title"));


                    VideoItem videoItem = new VideoItem();
                    videoItem.type = "media";
                    videoItem.trackId = trackId;
                    videoItem.favorite = true;
                    videoItem.duration = trackDuration;
                    videoItem.stream = stream;
                    videoItem.id = trackId;
                    videoItem.type = type;
                    videoItem.artwork = thumbUrl;
                    videoItem.title = title;
                    videoItem.channelId = channelId;
                    videoItem.channelTitle = channelTitle;
                    videoItem.publishedAt = publishedAt;
                    try {

                        AppUtils.saveToHistory(activity, videoItem);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Plays the row's stream column; history was saved just before.
                    AppUtils.playStream(getActivity(), stream);

                }


            }
        });


        loadPlaylists();
        return root;
    }


    /**
     * Needs an attached activity and playlistSpinner from onCreateView. onCreateView calls it
     * after finding the views, and the receiver calls it only while the fragment is visible. Each
     * call replaces the spinner's adapter and selection listener.
     */
    void loadPlaylists() {
        ArrayList<String> items = new ArrayList<String>();
        items.add(getString(R.string.all_favorites));

        ContentResolver contentResolver = getActivity().getContentResolver();
        String[] projection = new String[]{"playlist_name"};
        // No selection or sort order is given, so playlists appear in the provider's default
        // order. A null cursor leaves only the all-favorites entry.
        Cursor cursor = contentResolver.query(MyProvider.playlistUri, projection, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    items.add(cursor.getString(cursor.getColumnIndex("playlist_name")));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        playlistAdapter = new StringArrayAdapter(getActivity(), items.toArray(
                new String[0]), StringArrayAdapter.ViewType.KIND_ONE);

        playlistAdapter.setDropDownViewResource(R.layout.spinner_dropdown_row);
        playlistSpinner.setAdapter(playlistAdapter);
        // Captured for the anonymous listener, which sets this fragment's fields through it.
        final MainFavorite fragment = this;


        playlistSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


                String[] projection = new String[]{"track_name",
                        "publishedAt"};
                int[] to = new int[]{R.id.title, R.id.date};
                String selection = null;
                String[] selectionArgs = null;
                String sortOrder = null;
                String colName = "";
                String value = (String) parent.getItemAtPosition(position);

                // Position 0 lists every favorite sorted by position_video and hides rename and
                // delete, with colName left as "". Any other position filters by its spinner text.
                // For example, with entries ["All favorites", "Road", "Gym"], selecting 2 queries
                // favorites where playlist_name = "Gym", ordered by position_playlist.
                if (position == 0) {
                    fragment.playlistName = "---videoplayer---";
                    fragment.renameButton.setVisibility(View.GONE);
                    fragment.deleteButton.setVisibility(View.GONE);
                    sortOrder = "position_video";
                } else {
                    colName = value;

                    fragment.playlistName = colName;
                    fragment.renameButton.setVisibility(View.VISIBLE);
                    fragment.deleteButton.setVisibility(View.VISIBLE);

                    selection = "playlist_name = ?";
                    selectionArgs = new String[]{colName};
                    sortOrder = "position_playlist";
                }

                ContentResolver contentResolver = getActivity().getContentResolver();
                Cursor cursor = contentResolver.query(MyProvider.favoriteUri,
                        null, selection, selectionArgs, sortOrder);
                // Each selection builds a new adapter over a new cursor, replacing the previous
                // one, whose cursor is closed.
                if (videoAdapter != null) videoAdapter.changeCursor(null);
                // Maps track_name to the title view and publishedAt to the date view of each row,
                // and hands the adapter the playlist name, or "" for all favorites.
                videoAdapter = new PlaylistCursorAdapter(getActivity(), R.layout.row_video_gallery,
                        cursor, projection, to, colName);


                listView.setAdapter(videoAdapter);
                videoAdapter.notifyDataSetChanged();

                // Saved on every selection, and read back at the end of the next loadPlaylists
                // call.
                AppUtils.putIntPreference(getActivity(), "SPINNER_POSITION_FAVORITE", position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        // A stored position outside the current entries falls back to 0. For example, position 3
        // saved before a playlist was removed, leaving three entries (0 to 2), selects all
        // favorites. The list itself is filled by onItemSelected for the position chosen here.
        int selectedPosition = AppUtils.getIntPreference(getActivity(),
                "SPINNER_POSITION_FAVORITE", 0);
        int itemCount = playlistAdapter.getCount();
        if (selectedPosition < itemCount) {
            playlistSpinner.setSelection(selectedPosition);
        } else {
            playlistSpinner.setSelection(0);
        }
    }
}
