/*
 * Walks the app from launch to its video list in one pass. A folder of three videos is set up, the
 * splash screen is left to time out into the start screen, and the start button is clicked. The
 * main screen built from that intent must then list the videos by title.
 */
package dzar.app.as.maxvdoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartChainTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void splashThenStartButtonReachesAllVideosListingTheFolder() throws Exception {
        TestApp.videos(tmp, "Camera/Beach day.mp4", "Movies/Alpha.mp4", "Movies/Party.mp4");

        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Six seconds of main-looper time lets the splash screen's delayed step run; nextScreen
        // then passes over started intents with no component, such as a permission request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Intent start = TestApp.nextScreen(splash);
        assertEquals(Start_Activity.class.getName(), start.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        Start_Activity startScreen = Robolectric.buildActivity(Start_Activity.class, start).setup().get();
        startScreen.findViewById(R.id.startButton).performClick();
        Intent main = TestApp.nextScreen(startScreen);
        assertEquals(XX_MainActivity.class.getName(), main.getComponent().getClassName());

        XX_MainActivity mainScreen = Robolectric.buildActivity(XX_MainActivity.class, main).setup().get();
        // The list is filled off the main thread, so the looper is driven until that work settles
        // before the rows are read.
        TestApp.idle();
        ListView list = mainScreen.findViewById(R.id.listview);
        assertEquals(Arrays.asList("Beach day", "Alpha", "Party"), TestApp.titles(list));
    }
}
