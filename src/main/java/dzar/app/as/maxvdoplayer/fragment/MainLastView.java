/*
 * Lists the device videos the user has watched before, by title, and plays the tapped one through
 * playVideo. onCreateView gives the list an adapter with no cursor and restarts a loader, passing
 * this fragment as its callbacks. createCursorLoader reads track ids from the last-view table and
 * builds a CursorLoader over MediaStore videos whose _id is among them.
 */
package dzar.app.as.maxvdoplayer.fragment;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import dzar.app.as.maxvdoplayer.R;
import dzar.app.as.maxvdoplayer.db.MyProvider;

import unnamed.VideoGalleryAdapter;

public class MainLastView extends DBFragment {
    private AbsListView listView;
    /**
     * Incremented on every onCreateView, so each new view restarts a loader under an id no earlier
     * view used. It starts at the hash of the class name string.
     */
    private static int loaderId = "MainLastView".hashCode();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutId(), container, false);
        listView = (AbsListView) root.findViewById(R.id.listview);

        String[] projection = new String[]{MediaStore.Video.Media.TITLE};
        int[] to = new int[]{R.id.title};
        adapter = new VideoGalleryAdapter(getActivity(), R.layout.row_video_gallery, null, projection, to);
        listView.setAdapter(adapter);

        // The previous value is stored before the increment, so the first view uses the hash
        // itself.
        currentLoaderId = loaderId++;
        getActivity().getLoaderManager().restartLoader(currentLoaderId, null, this);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Cursor cursor = (Cursor) parent.getItemAtPosition(position);
                playVideo(getActivity(), cursor, position, false);

            }
        });
        return root;
    }


    @Override
    protected final Loader<Cursor> createCursorLoader() {

        String[] projection = null;
        String selection = null;
        String[] selectionArgs = null;
        String sortOrder = null;
        Activity activity = getActivity();

        // Joins the ids with commas and skips the comma after the last row, using isLast. For
        // example, rows 12, 40 and 7 give "12,40,7".
        StringBuilder sb = new StringBuilder();

        ContentResolver contentResolver = activity.getContentResolver();
        Cursor cursor = contentResolver.query(MyProvider.lastViewUri, projection, selection, selectionArgs, "date_added DESC");
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {

                    sb.append(cursor.getString(cursor.getColumnIndex("track_id")));
                    if (!cursor.isLast()) sb.append(",");
                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        // only the videos that were viewed before
        String exceptableIds = sb.toString();
        // With no watched rows the id string is empty and the clause becomes "_id IN ()". The
        // date_added DESC order of the first query shapes only this string, since the loader's
        // query has no sort order.
        selection = MediaStore.Video.Media._ID + " IN (" + exceptableIds + ")";
        selectionArgs = null;
        sortOrder = null;
        return new CursorLoader(activity, MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection, selection, selectionArgs, sortOrder);
    }


}
