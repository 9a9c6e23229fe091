/*
 * Lists the entries of one saved playlist, named by the EXTRA_PLAYLIST_NAME argument, from the
 * app's favorites provider, and plays an entry when it is tapped. onCreateView builds the adapter
 * and then restarts a loader whose cursor DBFragment swaps into that adapter. createCursorLoader
 * is the query that loader runs, filtered by the playlist name read in onCreate.
 */
package dzar.app.as.maxvdoplayer.fragment;

import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import dzar.app.as.maxvdoplayer.R;
import dzar.app.as.maxvdoplayer.db.MyProvider;

import unnamed.AppUtils;
import unnamed.PlaylistCursorAdapter;
import unnamed.VideoItem;

public class Favorite extends DBFragment {
    private String playlistName;
    private AbsListView listView;
    /**
     * Starts at the hash of the class name and grows by one for each view, so every view gets its
     * own loader id.
     */
    private static int loaderId = "Favorite".hashCode();

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        Bundle fragArgs = getArguments();
        if (fragArgs != null) {
            fragArgs.getString("EXTRA_PLAYLIST_ID");
            playlistName = fragArgs.getString("EXTRA_PLAYLIST_NAME");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState){
        View viewItem=inflater.inflate(getLayoutId(),container,false);
        listView=(AbsListView)viewItem.findViewById(R.id.listview);String[] bindedColumns={"track_name"};
        int[] sentViews={R.id.title};
        adapter=new PlaylistCursorAdapter(getActivity(),R.layout.row_video_gallery,null,bindedColumns,sentViews,playlistName);
        listView.setAdapter(adapter);
        currentLoaderId = loaderId++;
        // restartLoader drops any loader under this id and starts a new query; its result reaches
        // onLoadFinished in DBFragment.
        getActivity().getLoaderManager().restartLoader(currentLoaderId, null, this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Cursor cs=(Cursor)parent.getItemAtPosition(position);
                VideoItem video=AppUtils.videoFromCursor(cs);
                // Tapping an entry that is not marked available does nothing.
                if (video.available) {AppUtils.playVideoItem(getActivity(),video);}
            }
        });
        return viewItem;
    }
    @Override
    final protected Loader<Cursor> createCursorLoader(){
        String[] selectionArgs={playlistName};
        // Matches rows whose playlist_name equals the name, with all columns and the provider's
        // default order.
        return new CursorLoader(getActivity(), MyProvider.favoriteUri, null, "playlist_name = ?", selectionArgs, null);
    }
}
