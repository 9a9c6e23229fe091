package dzar.app.as.maxvdoplayer.fragment;

import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

/**
 * Lists the videos of one MediaStore bucket, named by its bucket_display_name, as MainVideos lists
 * them all. A tap plays the row and records it in history.
 */
public class MediaByCategory extends MainVideos {
    private String category;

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
    protected Loader<Cursor> createCursorLoader() {
        String[] selectionArgs = {category};
        return new CursorLoader(getActivity(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME + " = ?", selectionArgs, null);
    }
}
