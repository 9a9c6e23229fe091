package dzar.app.as.maxvdoplayer.fragment;

import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import unnamed.VideoGalleryAdapter;

/**
 * Lists the videos of one MediaStore bucket, named by its bucket_display_name. A tap plays the row
 * and records it in history.
 */
public class MediaByCategory extends BaseMedia {
    private String category;
    /**
     * Incremented on each onCreateView, so every new view starts its loader under a new id.
     */
    private static int loaderId = "MediaByCategory".hashCode();

    /**
     * Returns null for a null category; callers then show no list.
     */
    public static MediaByCategory newInstance(String category) {
        if (category == null) return null;
        MediaByCategory fragment = new MediaByCategory();
        Bundle args = new Bundle();
        args.putString("EXTRA_CATEGORY", category);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        category = getArguments().getString("EXTRA_CATEGORY");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutId(), container, false);
        listView = (AbsListView) root.findViewById(2131296424);
        String[] from = new String[]{MediaStore.Video.Media.TITLE};
        int[] to = new int[]{R.id.title};
        cursorAdapter = new VideoGalleryAdapter(getActivity(), 2131492973, null, from, to);
        listView.setAdapter(cursorAdapter);
        getActivity().getLoaderManager().restartLoader(loaderId++, null, this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Cursor cursor = (Cursor) parent.getItemAtPosition(position);
                playVideo(getActivity(), cursor, position, true);
            }
        });
        return root;
    }

    @Override
    protected Loader<Cursor> createCursorLoader() {
        String[] selectionArgs = {category};
        return new CursorLoader(getActivity(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME + " = ?", selectionArgs, null);
    }
}
