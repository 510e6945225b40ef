package cn.com.evnelin.host;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a device would: the manifest's launcher activity, then runs the looper and the
 * clock, printing each screen that comes to the front (its activity and its texts). The user's
 * steps come from the system property launcher.steps, separated by ';': "tap TEXT" taps the view
 * showing TEXT (or its clickable parent), "type HINT=TEXT" types into the field with that hint or
 * text, "back" presses back. Run through Maven so that Robolectric hosts it: see the README.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    private final Host host = new Host();

    @Test
    public void run() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        host.start(intent);
        settle();
        for (String step : System.getProperty("launcher.steps", "").split(";")) {
            step = step.trim();
            if (step.isEmpty()) {
                continue;
            }
            System.out.println("-> " + step);
            String[] field = step.substring(step.indexOf(' ') + 1).split("=", 2);
            View view = find(host.top().getWindow().getDecorView(), field[0], step.startsWith("tap "));
            if (step.equals("back")) {
                host.top().onBackPressed();
            } else if (view == null) {
                System.out.println("   nothing on the screen shows " + field[0]);
            } else if (step.startsWith("type ")) {
                ((TextView) view).setText(field[1]);
            } else {
                view.performClick();
            }
            settle();
            System.out.println("   " + Host.describe(host.top()));
        }
    }

    /** Lets the clock run for three seconds, giving the network time to answer. */
    private void settle() {
        for (int i = 0; i < 30; i++) {
            host.advance(100);
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** The shown view with this text or hint; for a tap, the nearest one of it and its parents that is tapped. */
    private static View find(View view, String text, boolean tap) {
        if (view instanceof TextView && view.isShown() && (text.contentEquals(((TextView) view).getText())
                || text.equals(String.valueOf(((TextView) view).getHint())))) {
            View target = view;
            while (tap && !target.hasOnClickListeners() && target.getParent() instanceof View) {
                target = (View) target.getParent();
            }
            if (!tap || target.hasOnClickListeners()) {
                return target;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text, tap);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
