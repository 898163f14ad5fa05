/*
 * Robolectric tests that check MainActivity's full-screen window and its three-press back exit.
 * Each test starts a fresh activity through launch(), then calls lifecycle and input callbacks
 * directly and reads the resulting window flags or the latest toast text.
 */
package com.zaltatec.bedd;

import static android.view.View.*;
import static android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN;
import static android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
import static org.junit.Assert.*;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.app.Activity;
import android.content.Intent;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The exact system UI visibility value expected when full screen, since the whole value is
     * compared and any extra or missing bit fails.
     */
    private static final int UI = SYSTEM_UI_FLAG_FULLSCREEN | SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | SYSTEM_UI_FLAG_IMMERSIVE_STICKY | SYSTEM_UI_FLAG_LAYOUT_STABLE
            | SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
    /**
     * Only these two window flag bits are checked; all other window flags are masked out.
     */
    private static final int WINDOW = FLAG_FULLSCREEN | FLAG_KEEP_SCREEN_ON;

    /**
     * Resolves the activity class from the package's launch intent, so the test also proves
     * MainActivity is the launcher; setup() runs it through create, start and resume.
     */
    private static MainActivity launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.zaltatec.bedd");
        return (MainActivity) Robolectric.buildActivity(Class.forName(intent.getComponent()
                .getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    private static void assertFullScreen(Activity activity, boolean on) {
        assertEquals(on ? UI : 0, activity.getWindow().getDecorView().getSystemUiVisibility());
        // Masking with WINDOW ignores flags the platform sets on its own.
        assertEquals(on ? WINDOW : 0, activity.getWindow().getAttributes().flags & WINDOW);
    }

    @Test
    public void launchGoesFullScreen() throws Exception {
        MainActivity activity = launch();
        assertEquals("Bedd", activity.getTitle());
        assertFullScreen(activity, true);
    }

    @Test
    public void regainedFocusPutsFlagsBack() throws Exception {
        MainActivity activity = launch();
        // Clearing everything first makes the final check show that the activity re-applies the
        // flags itself.
        activity.getWindow().getDecorView().setSystemUiVisibility(0);
        activity.getWindow().clearFlags(WINDOW);
        // Losing focus must leave the cleared flags alone.
        activity.onWindowFocusChanged(false);
        assertFullScreen(activity, false);
        activity.onWindowFocusChanged(true);
        assertFullScreen(activity, true);
    }

    @Test
    public void thirdBackPressExits() throws Exception {
        MainActivity activity = launch();
        activity.onBackPressed();
        assertEquals("Press back two more times to exit", getTextOfLatestToast());
        activity.onBackPressed();
        assertEquals("Press back one more time to exit", getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backCountStartsOverAfterTwoSeconds() throws Exception {
        MainActivity activity = launch();
        activity.onBackPressed();
        // Advancing the main looper by two seconds runs work posted for that delay, so the next
        // press counts as the first again.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        activity.onBackPressed();
        assertEquals("Press back two more times to exit", getTextOfLatestToast());
    }
}
