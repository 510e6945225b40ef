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
        View view = null;
        for (View window : windows()) {
            if (view == null && (verb.equals("tap") || verb.equals("type"))) {
                view = find(window, field[0], verb.equals("tap"));
            } else if (view == null && verb.equals("select")) {
                view = spinner(window, field[0]);
            }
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
            view.performClick();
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
        } else if (!ok) {
            data = null;
        } else if (action.equals(MediaStore.ACTION_IMAGE_CAPTURE)) {
            Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            new File(output.getPath()).getParentFile().mkdirs();
            copy(file, resolver.openOutputStream(output));
        } else if (action.equals(Intent.ACTION_GET_CONTENT)) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
            Uri picked = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            copy(file, resolver.openOutputStream(picked));
            data = new Intent().setData(picked);
        } else if (action.equals("com.android.camera.action.CROP")) {
            Bitmap image;
            try (InputStream in = resolver.openInputStream(request.getData())) {
                image = BitmapFactory.decodeStream(in);
            }
            data = new Intent().putExtra("data", Bitmap.createScaledBitmap(image,
                    request.getIntExtra("outputX", image.getWidth()), request.getIntExtra("outputY", image.getHeight()), true));
        } else {
            host.leave();
            return;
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
        for (int at = name.length(); at < args.length(); ) {
            while (at < args.length() && args.charAt(at) == ' ') {
                at++;
            }
            int equals = args.indexOf('=', at);
            if (equals < 0) {
                break;
            }
            String key = args.substring(at, equals);
            int end = equals + 1;
            int brace = args.indexOf('{', end);
            int space = args.indexOf(' ', end) < 0 ? args.length() : args.indexOf(' ', end);
            if (args.startsWith("[", end)) {
                int close = args.indexOf(']', end) < 0 ? args.length() : args.indexOf(']', end);
                end = close + 1;
                String list = args.substring(equals + 2, close);
                intent.putStringArrayListExtra(key, new ArrayList<>(list.isEmpty()
                        ? new ArrayList<String>() : Arrays.asList(list.split(" *, *"))));
            } else if (brace >= 0 && brace < space) {
                for (int depth = 0, quoted = 0; end < args.length(); end++) {
                    char c = args.charAt(end);
                    quoted = c == '"' && args.charAt(end - 1) != '\\' ? 1 - quoted : quoted;
                    depth += quoted == 1 ? 0 : c == '{' ? 1 : c == '}' ? -1 : 0;
                    if (c == '}' && depth == 0 && quoted == 0) {
                        end++;
                        break;
                    }
                }
                Class<?> type = Class.forName("cn.com.evnelin.model." + args.substring(equals + 1, brace));
                intent.putExtra(key, (Serializable) new Gson().fromJson(args.substring(brace, end), type));
            } else {
                end = space;
                intent.putExtra(key, args.substring(equals + 1, end));
            }
            at = end;
        }
        host.start(intent);
    }

    /** The shown spinner whose chosen item reads SHOWN. */
    private static View spinner(View view, String shown) {
        if (view instanceof Spinner && view.isShown()
                && shown.equals(String.valueOf(((Spinner) view).getSelectedItem()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = spinner(((ViewGroup) view).getChildAt(i), shown);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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
