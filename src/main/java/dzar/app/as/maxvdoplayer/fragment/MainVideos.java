package dzar.app.as.maxvdoplayer.fragment;

import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import dzar.app.as.maxvdoplayer.R;

import unnamed.VideoGalleryAdapter;

/**
 * Lists every video of the external MediaStore. A tap plays the row and records it in history.
 */
public class MainVideos extends BaseMedia {
    /**
     * Incremented on each onCreateView, so every new view starts its loader under a new id.
     */
    private static int loaderId = "MainVideos".hashCode();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutId(), container, false);
        listView = (AbsListView) root.findViewById(R.id.listview);
        String[] from = new String[]{MediaStore.Video.Media.TITLE};
        int[] to = new int[]{R.id.title};
        // The adapter starts with no cursor; the loader started below supplies the rows.
        cursorAdapter = new VideoGalleryAdapter(getActivity(), R.layout.row_video_gallery, null, from, to);
        listView.setAdapter(cursorAdapter);
        currentLoaderId = loaderId++;
        getActivity().getLoaderManager().restartLoader(currentLoaderId, null, this);
        playOnTap();
        return root;
    }

    @Override
    protected Loader<Cursor> createCursorLoader() {
        return new CursorLoader(getActivity(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
    }
}
