/*
 * Launches the app through its package's launcher intent, which must resolve to SplashActivity.
 * Without a saved book the splash ends on the grade list after a toast that the ad service is
 * unavailable; with one it ends on MainActivity.
 */
package cn.com.evnelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import cn.com.evnelin.host.Host;
import cn.com.evnelin.ui.activity.MainActivity;
import cn.com.evnelin.ui.activity.SelectGradeActivity;
import cn.com.evnelin.ui.activity.SplashActivity;
import cn.com.evnelin.utils.SharedPrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Starting the app from its launcher activity, as the host does. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private final Host host = new Host();

    private void launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("cn.com.evnelin");
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        host.start(intent);
    }

    @Test
    public void firstLaunchHandsOffToTheGradeListAfterTheAdAnswers() {
        launch();
        host.waitForScreen(SelectGradeActivity.class);
        assertTrue(ShadowToast.showedToast("广告服务不可用"));
        // The described grade list includes its sixth-grade entry, so the list was filled.
        assertTrue(Host.describe(host.top()).contains("六年级"));
    }

    @Test
    public void laterLaunchWithABookStaysOnTheMainScreen() {
        SharedPrefUtil.putString(RuntimeEnvironment.getApplication(), "selected_book_id", "g1a");
        launch();
        host.waitForScreen(MainActivity.class);
        // Three more seconds must not move the app off MainActivity, whose running flag stays set.
        host.advance(3000);
        assertTrue(host.top() instanceof MainActivity);
        assertTrue(SharedPrefUtil.getBoolean(host.top(), "mainacitivity_is_on", false));
    }
}
