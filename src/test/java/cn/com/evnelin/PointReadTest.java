/*
 * Opens PointReadForWorkActivity for work w1 with the given page ids and finds each page fragment
 * by its page_index argument. Taps are given in the 320x480 picture's pixels and scaled to the top
 * view's size; the tests then check the two text rows, the highlight box over the tapped region,
 * and the data source of MediaUtil's shared player. serverUp switches the network by proxy port,
 * for the failure tip and the cached revisit.
 */
package cn.com.evnelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.util.DataSource.toDataSource;

import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.evnelin.host.Host;
import cn.com.evnelin.ui.activity.PointReadForWorkActivity;
import cn.com.evnelin.utils.MediaUtil;

import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Point reading a work's pages: page info, page images and the tap-to-hear regions. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class PointReadTest {
    /**
     * Read once at class load so serverUp(true) can restore the real port after it is set to 1.
     */
    private static final String PORT = System.getProperty("http.proxyPort");
    private final Host host = new Host();
    private PointReadForWorkActivity activity;

    @Before
    public void freshPlayer() {
        // Releasing before each test makes getPlayer create a new player, so no data source left
        // by another test is seen.
        MediaUtil.getInstance().release();
    }

    private void open(String... pages) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PointReadForWorkActivity.class)
                .putExtra("works_id", "w1")
                .putStringArrayListExtra("page_ids", new ArrayList<>(Arrays.asList(pages)));
        activity = (PointReadForWorkActivity) host.start(intent);
    }

    private View page(int index, int id) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Fragments without arguments are skipped; null is returned when no fragment holds
            // that index.
            if (f.getArguments() != null && f.getArguments().getInt("page_index") == index) {
                return f.getView().findViewById(id);
            }
        }
        return null;
    }

    private void waitForImage(int index) {
        host.waitFor(() -> ((ImageView) page(index, R.id.iv_point_page)).getDrawable() != null);
        // Once the image is set the progress bar must be gone.
        assertEquals(View.GONE, page(index, R.id.progressbar_point_read).getVisibility());
    }

    /** Taps page index's top view at a point of the 320x480 picture. */
    private void tap(int index, float x, float y) {
        View top = page(index, R.id.point_top_view);
        // Float math scales to the view, e.g. x=160 on a 640-wide view becomes 320.
        x = x * top.getWidth() / 320;
        y = y * top.getHeight() / 480;
        long t = SystemClock.uptimeMillis();
        // A DOWN and an UP at one point make a tap; the step lets the work it posts run.
        top.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        top.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        host.step();
    }

    /** The page's two text rows, and its position box over region (picture pixels) or hidden. */
    private void assertShows(String en, String cn, Rect region) {
        assertEquals(en, ((TextView) page(0, R.id.tv_translate_en)).getText().toString());
        assertEquals(cn, ((TextView) page(0, R.id.tv_translate)).getText().toString());
        View top = page(0, R.id.point_top_view);
        ViewGroup frame = (ViewGroup) page(0, R.id.fl_point);
        // The highlight box is taken to be the frame's last child.
        View box = frame.getChildAt(frame.getChildCount() - 1);
        assertEquals(region == null ? View.GONE : View.VISIBLE, box.getVisibility());
        if (region != null) {
            // Each edge is scaled like a tap but with integer division, e.g. left 20 on a 640-wide
            // view is 40.
            assertEquals(new Rect(region.left * top.getWidth() / 320, region.top * top.getHeight() / 480,
                    region.right * top.getWidth() / 320, region.bottom * top.getHeight() / 480),
                    new Rect(box.getLeft(), box.getTop(), box.getRight(), box.getBottom()));
        }
    }

    private static void assertPlays(String audio) {
        // The source must be the audio URL built from the given file name.
        assertEquals(toDataSource("http://www.readingapp.example/audio/" + audio),
                shadowOf(MediaUtil.getInstance().getPlayer()).getDataSource());
    }

    private static void serverUp(boolean up) {
        System.setProperty("http.proxyPort", up ? PORT : "1");
        OkGo.getInstance().getOkHttpClient().connectionPool().evictAll();
    }

    @Test
    public void pagesShowTheirImagesAndRegionsPlayTheirAudio() {
        open("p1", "p2");
        waitForImage(0);
        // Point (160,160) lies between the two regions of p1: nothing plays, the rows stay empty
        // and the box is hidden.
        tap(0, 160, 160);
        assertNull(shadowOf(MediaUtil.getInstance().getPlayer()).getDataSource());
        assertShows("", "", null);
        tap(0, 160, 240);
        assertPlays("p1_2.wav");
        // Tapping inside the second region plays p1_2.wav and sets the activity's isPlaying flag.
        assertTrue(activity.isPlaying && MediaUtil.getInstance().getPlayer().isPlaying());
        assertShows("Nice to meet you.", "很高兴见到你。", new Rect(20, 200, 300, 280));
        // Tapping the first region moves the text rows and the box to it.
        tap(0, 100, 100);
        assertShows("Hello! I am Tom.", "你好！我是汤姆。", new Rect(20, 40, 300, 120));
        ((ViewPager) activity.findViewById(R.id.vp_point_read)).setCurrentItem(1);
        host.step();
        // Moving to page two stops playback and clears isPlaying.
        assertFalse(activity.isPlaying || MediaUtil.getInstance().getPlayer().isPlaying());
        waitForImage(1);
        tap(1, 40, 70);
        assertPlays("p2_1.wav");
    }

    @Test
    public void failedPageShowsRetryTipAndRevisitsComeFromTheCache() {
        try {
            serverUp(false);
            open("p3");
            View tip = page(0, R.id.request_failure);
            // With the server down a toast appears first, but the retry tip shows only once 5 s
            // have passed.
            host.waitFor(() -> ShadowToast.shownToastCount() > 0);
            assertEquals(View.GONE, tip.getVisibility());
            host.advance(5000);
            assertEquals(View.VISIBLE, tip.getVisibility());
            serverUp(true);
            // Tapping the tip with the server up reloads the page and hides the tip.
            tip.performClick();
            waitForImage(0);
            assertEquals(View.GONE, tip.getVisibility());
            activity.finish();
            // Reopened offline, p3 shows no failure tip even after 6 s and its third region still
            // plays p3_3.wav, so the page came from the cache.
            serverUp(false);
            open("p3");
            host.advance(6000);
            assertEquals(View.GONE, page(0, R.id.request_failure).getVisibility());
            tap(0, 160, 400);
            assertPlays("p3_3.wav");
        } finally {
            // The network is always switched back on, so other tests reach the server.
            serverUp(true);
        }
    }
}
