package cn.com.evnelin.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lzy.okgo.OkGo;

import okhttp3.Dispatcher;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The host's part under Robolectric, which has no activity manager: it launches the activities
 * that the app starts, stops the one below, destroys finished ones, hands results back to their
 * caller and resumes the one below. It also runs the main looper and the clock, and gives media
 * a length so that MediaPlayer accepts it. Intents for other apps (camera, crop, settings) are
 * kept in {@link #external} for the caller to answer.
 */
public class Host {
    private static class Screen {
        ActivityController<? extends Activity> controller;
        Activity caller;
        Intent intent;
        int requestCode;
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Screen> stack = new ArrayList<>();
    public final List<Intent> external = new ArrayList<>();
    private final List<Activity> callers = new ArrayList<>();
    private int toasts;

    public Host() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** Starts an activity as the system would for this intent, on top of the current one. */
    public Activity start(Intent intent) {
        launch(intent, top(), -1);
        step();
        return top();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    /** Runs queued main-thread work and the activity changes it caused, once. */
    public void step() {
        shadowOf(Looper.getMainLooper()).idle();
        for (boolean changed = true; changed; ) {
            changed = launchStarted() | closeFinished();
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** Advances the clock by ms, running what falls due. */
    public void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        step();
    }

    /** Steps (and lets other threads, such as network calls, work) until the condition holds. */
    public void waitFor(BooleanSupplier condition) {
        long end = System.nanoTime() + 20_000_000_000L;
        while (true) {
            step();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out on " + describe(top()));
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Waits until every request is answered and its answer delivered. */
    public void idle() {
        Dispatcher calls = OkGo.getInstance().getOkHttpClient().dispatcher();
        waitFor(() -> calls.runningCallsCount() == 0);
        step();
    }

    public void waitForScreen(Class<? extends Activity> screen) {
        waitFor(() -> screen.isInstance(top()));
    }

    public void waitForText(String text) {
        waitFor(() -> describe(top()).contains(text));
    }

    public View view(int id) {
        return top().findViewById(id);
    }

    public void click(int id) {
        view(id).performClick();
        step();
    }

    public void type(int id, String text) {
        ((TextView) view(id)).setText(text);
    }

    /** Answers the newest intent for another app with a result, as that app would. */
    public void answer(int resultCode, Intent data) {
        Intent request = external.remove(external.size() - 1);
        shadowOf(callers.remove(callers.size() - 1)).receiveResult(request, resultCode, data);
        step();
    }

    /** Lets the newest intent for another app go with no result, as a page that only returns. */
    public void leave() {
        external.remove(external.size() - 1);
        callers.remove(callers.size() - 1);
        step();
    }

    /** The activity's name and the texts shown on it. */
    public static String describe(Activity activity) {
        StringBuilder out = new StringBuilder(activity == null ? "none" : activity.getClass().getSimpleName());
        if (activity != null) {
            texts(activity.getWindow().getDecorView(), out);
        }
        return out.toString();
    }

    static void texts(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text.length() > 0) {
                out.append(" | ").append(text);
            } else if (hint != null) {
                out.append(" | [").append(hint).append(']');
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }

    private boolean launchStarted() {
        Activity caller = top();
        List<ShadowActivity.IntentForResult> forResult = new ArrayList<>();
        if (caller != null) {
            for (ShadowActivity.IntentForResult r; (r = shadowOf(caller).getNextStartedActivityForResult()) != null; ) {
                forResult.add(r);
            }
        }
        boolean launched = false;
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            int requestCode = -1;
            for (ShadowActivity.IntentForResult r : forResult) {
                if (r.intent.filterEquals(intent)) {
                    requestCode = r.requestCode;
                    forResult.remove(r);
                    break;
                }
            }
            if (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(app.getPackageName())) {
                System.out.println("   (another app asked for: " + intent.getAction() + ")");
                external.add(intent);
                callers.add(caller);
                continue;
            }
            launch(intent, caller, requestCode);
            launched = true;
        }
        return launched;
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent, Activity caller, int requestCode) {
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        Screen below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null && !below.controller.get().isFinishing()) {
            below.controller.pause();
        }
        Screen screen = new Screen();
        screen.caller = caller;
        screen.intent = intent;
        screen.requestCode = requestCode;
        screen.controller = Robolectric.buildActivity(type, intent);
        stack.add(screen);
        screen.controller.setup();
        if (below != null && !below.controller.get().isFinishing()) {
            below.controller.stop();
        }
        System.out.println("== " + describe(screen.controller.get()));
    }

    private boolean closeFinished() {
        boolean closed = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            Screen screen = stack.get(i);
            Activity activity = screen.controller.get();
            if (!activity.isFinishing()) {
                continue;
            }
            boolean wasTop = i == stack.size() - 1;
            stack.remove(i);
            screen.controller.pause().stop().destroy();
            if (screen.caller != null && screen.requestCode >= 0 && !screen.caller.isFinishing()) {
                ShadowActivity shadow = shadowOf(activity);
                shadowOf(screen.caller).receiveResult(screen.intent, shadow.getResultCode(), shadow.getResultIntent());
            }
            if (wasTop && !stack.isEmpty() && !top().isFinishing()) {
                stack.get(stack.size() - 1).controller.restart().resume();
                System.out.println("== back to " + describe(top()));
            }
            closed = true;
        }
        return closed;
    }
}
