/*
 * Collects the distinct bucket display names of all videos in external media storage, working off
 * the main thread as an AsyncTaskLoader, and returns them as a HashSet. The loader is built on the
 * first context, while the query runs through the second.
 */
package unnamed;

import android.content.AsyncTaskLoader;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.HashSet;

public final class BucketNameLoader extends AsyncTaskLoader {
    private Context context;
    public BucketNameLoader(Context applicationContext, Context context) {
        super(applicationContext);
        this.context = context;
    }

    @Override
    public final Object loadInBackground() {
        HashSet buckets = new HashSet();
        String[] projection = new String[]{"bucket_display_name", "_data"};
        Cursor mediaCursor = context.getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
        // A null cursor yields an empty set, and repeated names collapse in the set, so each
        // bucket appears once.
        if (mediaCursor != null) {
            if (mediaCursor.moveToFirst()) {
                do {
                    buckets.add(mediaCursor.getString(
                            mediaCursor.getColumnIndex("bucket_display_name")));
                } while (mediaCursor.moveToNext());
            }
            mediaCursor.close();
        }
        return buckets;
    }

}
