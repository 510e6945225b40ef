package cn.com.evnelin.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Starts the app as a device with a storage card would: the manifest's launcher activity, then runs the looper and the
 * clock, printing the screen's size, then each screen that comes to the front (its activity and its
 * texts, and those of a dialog or popup over it). The user's steps come from the system property
 * launcher.steps, separated by ';', then from standard input, one a line, until its end:
 * "tap TEXT" taps the view showing TEXT (or its clickable parent), in a dialog or popup first;
 * "type HINT=TEXT" types into the field with that hint or text; "select SHOWN=ITEM" picks ITEM in
 * the spinner showing SHOWN; "touch X Y" touches that point of the front window; "back" presses
 * back; "answer ok|cancel [FILE]" answers the newest request to another app as that app would;
 * "open CLASS [KEY=VALUE ...]" starts the app's activity CLASS with those extras. See the README.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    /** KEY=[a,b] (group 3), KEY=Type{json} (groups 4, 5), up to the next KEY= or the end, or KEY=VALUE. */
    private static final Pattern EXTRA =
            Pattern.compile("(\\w+)=(\\[([^\\]]*)\\]|(\\w+)(\\{.*?\\})(?= \\w+=|$)|\\S+)");
    private final Host host = new Host();
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void run() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        host.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        settle();
        View screen = host.top().getWindow().getDecorView();
        System.out.println("   screen: " + screen.getWidth() + "x" + screen.getHeight() + " px");
        List<String> steps = new ArrayList<>(Arrays.asList(System.getProperty("launcher.steps", "").split(";")));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = steps.isEmpty() ? in.readLine() : steps.remove(0)) != null; ) {
            try {
                step(line.trim());
            } catch (Exception e) {
                System.out.println("   the step failed: " + e);
            }
        }
    }

    private void step(String step) throws Exception {
        if (step.isEmpty()) {
            return;
        }
        System.out.println("-> " + step);
        String verb = step.split(" ", 2)[0];
        String rest = step.substring(verb.length()).trim();
        String[] field = rest.split("=", 2);
        Predicate<View> shows = v -> v instanceof TextView && (field[0].contentEquals(((TextView) v).getText())
                || field[0].equals(String.valueOf(((TextView) v).getHint())));
        Predicate<View> match = verb.equals("select")
                ? v -> v instanceof Spinner && field[0].equals(String.valueOf(((Spinner) v).getSelectedItem()))
                : verb.equals("tap") ? shows.and(v -> tapped(v) != null) : shows;
        View view = null;
        for (View window : windows()) {
            view = view == null ? first(window, match) : view;
        }
        if (verb.equals("back")) {
            View top = windows().get(0);
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } else if (verb.equals("touch")) {
            String[] point = rest.split(" +");
            touch(windows().get(0), Float.parseFloat(point[0]), Float.parseFloat(point[1]));
        } else if (verb.equals("answer") && host.external.isEmpty()) {
            System.out.println("   no other app was asked for anything");
        } else if (verb.equals("answer")) {
            answer(rest.startsWith("ok"), rest.split(" +", 2).length > 1 ? new File(rest.split(" +", 2)[1]) : null);
        } else if (verb.equals("open")) {
            open(rest);
        } else if (view == null) {
            System.out.println("   nothing on the screen shows " + field[0]);
        } else if (verb.equals("type")) {
            ((TextView) view).setText(field[1]);
        } else if (verb.equals("select")) {
            Spinner spinner = (Spinner) view;
            for (int i = 0; i < spinner.getCount(); i++) {
                if (String.valueOf(spinner.getItemAtPosition(i)).equals(field[1])) {
                    spinner.setSelection(i);
                }
            }
        } else {
            tapped(view).performClick();
        }
        settle();
        List<View> windows = windows();
        System.out.println("   " + Host.describe(host.top()));
        for (int i = windows.size() - 2; i >= 0; i--) {
            StringBuilder texts = new StringBuilder("   over it:");
            Host.texts(windows.get(i), texts);
            System.out.println(texts);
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

    /** The windows that show, from the top one (a dialog or popup) down to the front screen's. */
    private List<View> windows() {
        View screen = host.top().getWindow().getDecorView();
        List<View> all = WindowManagerGlobal.getInstance().getWindowViews();
        List<View> shown = new ArrayList<>();
        for (int i = all.size() - 1; i >= 0 && all.get(i) != screen; i--) {
            if (all.get(i).isShown()) {
                shown.add(all.get(i));
            }
        }
        shown.add(screen);
        return shown;
    }

    /** A touch down and up at (x, y) of the screen, delivered to the window there. */
    private void touch(View window, float x, float y) {
        int[] at = new int[2];
        window.getLocationOnScreen(at);
        long time = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(time, time, action, x - at[0], y - at[1], 0);
            window.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /**
     * Answers the newest request to another app as that app would: the permission page grants or
     * denies all it asked, the camera writes the file to its output, the gallery returns the file
     * as a picked image, the crop returns its image scaled to outputX x outputY, settings returns.
     */
    private void answer(boolean ok, File file) throws Exception {
        Intent request = host.external.get(host.external.size() - 1);
        String action = String.valueOf(request.getAction());
        ContentResolver resolver = app.getContentResolver();
        Intent data = null;
        if (action.equals(PackageManager.ACTION_REQUEST_PERMISSIONS)) {
            String[] names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
            int[] results = new int[names.length];
            Arrays.fill(results, ok ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
            if (ok) {
                shadowOf(app).grantPermissions(names);
            } else {
                shadowOf(app).denyPermissions(names);
            }
            data = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        } else if (action.equals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)) {
            host.leave();
            return;
        } else if (ok && action.equals(MediaStore.ACTION_IMAGE_CAPTURE)) {
            Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            new File(output.getPath()).getParentFile().mkdirs();
            copy(file, resolver.openOutputStream(output));
        } else if (ok && action.equals(Intent.ACTION_GET_CONTENT)) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
            Uri picked = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            copy(file, resolver.openOutputStream(picked));
            data = new Intent().setData(picked);
        } else if (ok && action.equals("com.android.camera.action.CROP")) {
            Bitmap image;
            try (InputStream in = resolver.openInputStream(request.getData())) {
                image = BitmapFactory.decodeStream(in);
            }
            data = new Intent().putExtra("data", Bitmap.createScaledBitmap(image,
                    request.getIntExtra("outputX", image.getWidth()), request.getIntExtra("outputY", image.getHeight()), true));
        }
        host.answer(ok ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
    }

    private static void copy(File file, OutputStream out) throws Exception {
        try (OutputStream to = out) {
            Files.copy(file.toPath(), to);
        }
    }

    /**
     * Starts the app's activity named CLASS as the system does, with extras KEY=VALUE: a plain
     * VALUE is a string, [a,b,c] a string list, and Type{json} the app's model class Type.
     */
    private void open(String args) throws Exception {
        String name = args.split(" ", 2)[0];
        Intent intent = null;
        for (ActivityInfo activity : app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            if (activity.name.endsWith("." + name)) {
                intent = new Intent().setClassName(app, activity.name);
            }
        }
        if (intent == null) {
            System.out.println("   the app has no activity " + name);
            return;
        }
        Matcher extra = EXTRA.matcher(args.substring(name.length()));
        while (extra.find()) {
            if (extra.group(3) != null) {
                intent.putStringArrayListExtra(extra.group(1), new ArrayList<>(extra.group(3).isEmpty()
                        ? new ArrayList<String>() : Arrays.asList(extra.group(3).split(" *, *"))));
            } else if (extra.group(4) != null) {
                Class<?> type = Class.forName("cn.com.evnelin.model." + extra.group(4));
                intent.putExtra(extra.group(1), (Serializable) new Gson().fromJson(extra.group(5), type));
            } else {
                intent.putExtra(extra.group(1), extra.group(2));
            }
        }
        host.start(intent);
    }

    /** The first shown view, this one or one inside it, that matches. */
    private static View first(View view, Predicate<View> match) {
        if (!view.isShown()) {
            return null;
        }
        if (match.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = first(((ViewGroup) view).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The nearest one of the view and its parents that reacts to a tap, or null. */
    private static View tapped(View view) {
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        return view.hasOnClickListeners() ? view : null;
    }
}
