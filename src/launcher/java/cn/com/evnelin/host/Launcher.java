package cn.com.evnelin.host;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a device would: the manifest's launcher activity, then runs the looper and the
 * clock for a while, printing each screen that comes to the front (its activity and its texts).
 * Run through Maven so that Robolectric hosts it: see the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    @Test
    public void run() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Host host = new Host();
        host.start(intent);
        for (int i = 0; i < 100; i++) {
            host.advance(100);
            host.waitFor(() -> true);
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                return;
            }
        }
        System.out.println("== in front at the end: " + Host.describe(host.top()));
    }
}
