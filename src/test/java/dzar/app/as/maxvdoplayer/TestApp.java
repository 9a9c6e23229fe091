package dzar.app.as.maxvdoplayer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.R;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import mediastore.VideoMediaProvider;

import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;

/** Test helpers: a folder of videos behind the MediaStore stand-in, and waiting for the app. */
public final class TestApp {

    private TestApp() {
    }

    /** Writes MP4 files (paths relative to the folder, each 65 s long), then scans the folder. */
    public static File videos(TemporaryFolder tmp, String... paths) throws IOException {
        File root = tmp.newFolder("videos");
        for (String path : paths) {
            File file = new File(root, path);
            file.getParentFile().mkdirs();
            try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
                out.writeInt(8 + 8 + 20);
                out.writeBytes("moov");
                out.writeInt(8 + 20);
                out.writeBytes("mvhd");
                out.writeInt(0);
                out.writeInt(0);
                out.writeInt(0);
                out.writeInt(1000);
                out.writeInt(65000);
            }
        }
        System.setProperty("videos", root.getAbsolutePath());
        Robolectric.setupContentProvider(VideoMediaProvider.class, VideoMediaProvider.AUTHORITY);
        return root;
    }

    /** Runs the main looper until loaders and background work have settled. */
    public static void idle() {
        ThreadPoolExecutor loaders = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long end = System.currentTimeMillis() + 10000;
        for (int i = 0; i < 20 || (System.currentTimeMillis() < end && (loaders.getActiveCount() > 0
                || !loaders.getQueue().isEmpty() || !shadowOf(Looper.getMainLooper()).isIdle())); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity of this app that the given one started, passing over system requests. */
    public static Intent nextScreen(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null && next.getComponent() == null) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    /** The titles the list's rows show, each row bound by the list's own adapter. */
    public static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            titles.add(((TextView) adapter.getView(i, null, list).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }
}
