/*
 * Robolectric tests drive the main screen's person tab and every screen it opens, checking titles,
 * texts, stored user data, the intents sent outside the app and the files written. Most tests
 * begin with profileTab, and the login state is set by writing a UserInfo straight into
 * preferences. Two helpers reach the member endpoint over real HTTP, so a saved profile can be
 * compared with the server's copy. The avatar tests answer the permission, camera, gallery and
 * crop requests in order through host.answer and read host.external to see what was sent.
 */
package cn.com.evnelin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import cn.com.evnelin.host.Host;
import cn.com.evnelin.model.UserInfo;
import cn.com.evnelin.ui.activity.AboutActivity;
import cn.com.evnelin.ui.activity.AddGroupActivity;
import cn.com.evnelin.ui.activity.DownLoadAppActivity;
import cn.com.evnelin.ui.activity.FeedBackActivity;
import cn.com.evnelin.ui.activity.LoginActivity;
import cn.com.evnelin.ui.activity.MainActivity;
import cn.com.evnelin.ui.activity.MyMp3DownActivity;
import cn.com.evnelin.ui.activity.NoteBookActivity;
import cn.com.evnelin.ui.activity.SeettingActivity;
import cn.com.evnelin.ui.activity.UserInfoActivity;
import cn.com.evnelin.ui.activity.WebviewActivity;
import cn.com.evnelin.utils.SharedPrefUtil;
import cn.com.evnelin.utils.UserInfoUtil;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.qw.soul.permission.SoulPermission;

import java.io.File;
import java.nio.file.Files;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The profile tab and the screens it opens: avatar, profile, feedback, settings, web page. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * JUnit makes a new test instance for each test method, so every test gets its own host.
     */
    private final Host host = new Host();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The permissions the avatar tap is expected to request, in this order; answerPermissions
     * pairs its two results with them by position, camera first and storage second.
     */
    private static final String[] ASKED = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Stores a selected book id before MainActivity starts, then taps the person tab; every test
     * except the web page one starts here.
     */
    private void profileTab() {
        SharedPrefUtil.putString(app, "selected_book_id", "g1a");
        host.start(new Intent(app, MainActivity.class));
        host.click(R.id.tv_tab_person);
    }

    private String text(int id) {
        return ((TextView) host.view(id)).getText().toString();
    }

    /**
     * Posts act, phone, a fixed password and the name 小明 as a form, then turns the "data" member
     * of the JSON reply into a UserInfo; "register" and then "login" with the same phone read back
     * what the server holds.
     */
    private static UserInfo member(String act, String phone) throws Exception {
        String body = new OkHttpClient().newCall(new Request.Builder().url("http://pr2.api.example/preading_member.php")
                .post(new FormBody.Builder().add("act", act).add("phone", phone).add("password", "pw_1")
                        .add("name", "小明").build()).build()).execute().body().string();
        return new Gson().fromJson(JsonParser.parseString(body).getAsJsonObject().get("data"), UserInfo.class);
    }

    /**
     * UserInfoUtil.isLogin only needs a stored user with a non-empty user_id, so user_id "1"
     * counts as logged in without any request.
     */
    private void login(String name) {
        UserInfo user = new UserInfo();
        user.user_id = "1";
        user.stu_name = name;
        UserInfoUtil.saveUserInfo(user);
    }

    /**
     * The back arrow finishes the screen, so this waits until MainActivity is on top again.
     */
    private void back() {
        host.click(R.id.iv_back);
        host.waitForScreen(MainActivity.class);
    }

    @Test
    public void loggedOutTabOpensEachEntryAndRefreshesOnLogin() {
        profileTab();
        // Logged out, the grade line reads 未登录 (not logged in) and the name and age lines are
        // hidden.
        assertEquals("未登录", text(R.id.tv_user_grade));
        assertEquals(View.INVISIBLE, host.view(R.id.tv_user_name).getVisibility());
        assertEquals(View.INVISIBLE, host.view(R.id.tv_user_age).getVisibility());
        // ids, screens and titles are parallel arrays: tapping ids[i] must open screens[i] titled
        // titles[i]; while logged out both the grade line and the profile row lead to
        // LoginActivity.
        int[] ids = {R.id.tv_user_grade, R.id.ll_person_info, R.id.ll_feed_back, R.id.ll_seetting, R.id.ll_about,
                R.id.add_qq_group, R.id.ll_person_app, R.id.ll_person_down, R.id.ll_person_note};
        Class<?>[] screens = {LoginActivity.class, LoginActivity.class, FeedBackActivity.class,
                SeettingActivity.class, AboutActivity.class, AddGroupActivity.class, DownLoadAppActivity.class,
                MyMp3DownActivity.class, NoteBookActivity.class};
        String[] titles = {"登录", "登录", "意见反馈", "设置", "关于我们", "加入QQ群", "推荐应用", "我的下载", "笔记本"};
        for (int i = 0; i < ids.length; i++) {
            host.click(ids[i]);
            assertSame(screens[i], host.top().getClass());
            assertEquals(titles[i], text(R.id.tv_title));
            back();
        }
        // The privacy row opens the web screen on the privacy page.
        host.click(R.id.ll_pricy);
        assertEquals("http://www.readingapp.example/privacy.html",
                shadowOf((WebView) host.view(R.id.webview)).getLastLoadedUrl());
        back();
        // Storing the user is followed by the login_success broadcast; the name is checked after
        // host.step so the tab has handled it.
        login("小红");
        app.sendBroadcast(new Intent("com.cn.en8848.login_success"));
        host.step();
        assertEquals("小红", text(R.id.tv_user_name));
        assertEquals(View.VISIBLE, host.view(R.id.tv_user_name).getVisibility());
        // Once logged in, the same row opens UserInfoActivity instead of LoginActivity.
        host.click(R.id.ll_person_info);
        assertSame(UserInfoActivity.class, host.top().getClass());
    }

    @Test
    public void savedProfileIsPostedStoredAndShownOnTheTab() throws Exception {
        // The server has the user as registered; sex, age and grade are changed only in the local
        // copy.
        UserInfo user = member("register", "13900060001");
        user.stu_sex = "girl";
        user.stu_age = "7";
        user.stu_grade = "2";
        UserInfoUtil.saveUserInfo(user);
        profileTab();
        assertEquals("7岁", text(R.id.tv_user_age));
        // Grade "2" is shown as 小学英语二年级 (primary English, second year).
        assertEquals("小学英语二年级", text(R.id.tv_user_grade));
        host.click(R.id.ll_person_info);
        assertEquals("小明", text(R.id.et_baby_name));
        Spinner sex = (Spinner) host.view(R.id.spinner_sex);
        Spinner age = (Spinner) host.view(R.id.spinner_age);
        Spinner grade = (Spinner) host.view(R.id.spinner_grade);
        assertEquals(1, sex.getSelectedItemPosition());
        assertEquals(3, age.getSelectedItemPosition());
        assertEquals(1, grade.getSelectedItemPosition());
        host.type(R.id.et_baby_name, "小刚");
        sex.setSelection(0);
        age.setSelection(5);
        grade.setSelection(4);
        host.step();
        // Saving returns to MainActivity, which must show the new name, age and grade.
        host.click(R.id.btn_save_info);
        host.waitForScreen(MainActivity.class);
        assertEquals("小刚", text(R.id.tv_user_name));
        assertEquals("9岁", text(R.id.tv_user_age));
        assertEquals("小学英语五年级", text(R.id.tv_user_grade));
        // Index 2 of getCompoundDrawables is the right-hand drawable; sex position 0 shows the
        // male icon.
        assertEquals(R.drawable.ic_sex_male,
                shadowOf(((TextView) host.view(R.id.tv_user_age)).getCompoundDrawables()[2]).getCreatedFromResId());
        // Logging in again reads the server copy, which must match the stored JSON in every field,
        // so the save posted all of them, sex included as "boy".
        UserInfo stored = member("login", "13900060001");
        assertEquals(new Gson().toJson(stored), new Gson().toJson(UserInfoUtil.getUserInfo()));
        assertEquals("boy", stored.stu_sex);
    }

    @Test
    public void avatarIsTakenOrPickedThenCroppedSavedAndShown() throws Exception {
        profileTab();
        // Logged out, the avatar tap goes to LoginActivity.
        host.click(R.id.iv_user_head);
        host.waitForScreen(LoginActivity.class);
        back();
        login("小红");
        // A mounted external storage is needed because the cropped avatar is saved under
        // Photo_USER there.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        host.click(R.id.iv_user_head);
        // The first request sent out asks for camera and storage permission.
        assertArrayEquals(ASKED, host.external.get(0).getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));
        shadowOf(app).grantPermissions(ASKED);
        answerPermissions(PackageManager.PERMISSION_GRANTED);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The camera item must close the popup and start an image capture.
        popup.getContentView().findViewById(R.id.item_popupwindows_camera).performClick();
        host.step();
        assertFalse(popup.isShowing());
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, lastExternal());
        // The capture answer carries no data; the request it leads to must point at the captured
        // image.jpg.
        host.answer(Activity.RESULT_OK, null);
        assertTrue(host.external.get(0).getData().getPath().endsWith("/image.jpg"));
        Bitmap bitmap = Bitmap.createBitmap(34, 34, Bitmap.Config.ARGB_8888);
        // The crop answer's "data" bitmap must be saved as xxyy_user_head.jpg and shown unchanged
        // in the avatar.
        host.answer(Activity.RESULT_OK, new Intent().putExtra("data", bitmap));
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Photo_USER/xxyy_user_head.jpg").exists());
        assertSame(bitmap, ((BitmapDrawable) ((ImageView) host.view(R.id.iv_user_head)).getDrawable()).getBitmap());

        host.click(R.id.iv_user_head);
        popup.getContentView().findViewById(R.id.item_popupwindows_Photo).performClick();
        host.step();
        assertEquals(Intent.ACTION_GET_CONTENT, lastExternal());
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "kid.jpg");
        Uri picked = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        host.answer(Activity.RESULT_OK, new Intent().setData(picked));
        // A picked gallery item is passed on by its uri in the next request.
        assertEquals(picked, host.external.get(0).getData());

        // A fresh MainActivity must show the 34-pixel avatar again, so the picture outlives the
        // activity.
        host.start(new Intent(app, MainActivity.class));
        host.click(R.id.tv_tab_person);
        assertEquals(34, ((BitmapDrawable) ((ImageView) host.view(R.id.iv_user_head)).getDrawable())
                .getBitmap().getWidth());
    }

    /**
     * Gives both permissions the same result.
     */
    private void answerPermissions(int grant) {
        answerPermissions(grant, grant);
    }

    /**
     * Builds the answer to a permission request: the names from ASKED and one result for each, in
     * the same order.
     */
    private void answerPermissions(int camera, int storage) {
        host.answer(Activity.RESULT_OK, new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, ASKED)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[] {camera, storage}));
    }

    @Test
    public void avatarAnswersWithoutAnImageAreRefusedAndKeepTheAvatar() {
        profileTab();
        login("小红");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(ASKED);
        host.click(R.id.iv_user_head);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.item_popupwindows_camera).performClick();
        host.step();
        // Both the capture and the crop answers are empty, so no avatar file may appear.
        host.answer(Activity.RESULT_OK, null);
        host.answer(Activity.RESULT_OK, null);
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Photo_USER/xxyy_user_head.jpg").exists());
        // a media item that is gone, and a file with no type
        Uri[] picks = {Uri.parse("content://media/external/images/media/999"), Uri.fromFile(new File("kid.jpg"))};
        // Each bad pick must raise the toast 选择图片文件不正确 (wrong image file chosen) and send no
        // further request.
        for (Uri pick : picks) {
            host.click(R.id.iv_user_head);
            popup.getContentView().findViewById(R.id.item_popupwindows_Photo).performClick();
            host.step();
            host.answer(Activity.RESULT_OK, new Intent().setData(pick));
            assertEquals("选择图片文件不正确", ShadowToast.getTextOfLatestToast());
            assertTrue(host.external.isEmpty());
        }
    }

    /**
     * Action of the most recent intent sent outside the app.
     */
    private String lastExternal() {
        return host.external.get(host.external.size() - 1).getAction();
    }

    /**
     * Taps the avatar, denies both permissions, checks the dialog text, taps its positive button
     * and returns what that button launched.
     */
    private String deny(String message) {
        host.click(R.id.iv_user_head);
        answerPermissions(PackageManager.PERMISSION_DENIED);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(dialog).getMessage());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.step();
        return lastExternal();
    }

    @Test
    public void deniedAvatarPermissionShowsItsDialog() {
        profileTab();
        login("小红");
        // With no rationale to show, the dialog says the camera grant failed and its button opens
        // the app's settings page.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, deny("本次照相机权限授权失败,请去设置页打开权限"));
        // When storage asks for a rationale, the dialog explains the avatar cannot be set and its
        // button requests the permissions again.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(ASKED[1], true);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, deny("如果你拒绝了权限，你将无法设置你的头像"));
        ShadowAlertDialog.reset();
        // Answers that repeated request: camera denied alone still gives the settings message.
        answerPermissions(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED);
        assertEquals("本次照相机权限授权失败,请去设置页打开权限",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void feedbackRefusesEmptyTextThenIsPostedAndThanked() {
        profileTab();
        host.click(R.id.ll_feed_back);
        // An empty feedback is refused with a toast and the screen stays.
        host.click(R.id.btn_submit);
        assertEquals("反馈意见不能为空", ShadowToast.getTextOfLatestToast());
        assertSame(FeedBackActivity.class, host.top().getClass());
        host.type(R.id.et_feed_back, "希望多一些绘本");
        host.type(R.id.et_feed_back_phone, "13900060002");
        host.click(R.id.btn_submit);
        // A filled form returns to MainActivity and thanks the user.
        host.waitForScreen(MainActivity.class);
        assertEquals("反馈成功!多谢您的宝贵意见~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsShowCacheSizeAndClearIt() throws Exception {
        // 2048 bytes inside and 1024 in an okgo folder outside make 3072 bytes, 3072 / 1024 = 3.0,
        // shown as "3.0KB".
        Files.write(new File(app.getCacheDir(), "a.bin").toPath(), new byte[2048]);
        File dir = new File(app.getExternalCacheDir(), "okgo");
        dir.mkdirs();
        Files.write(new File(dir, "b.bin").toPath(), new byte[1024]);
        profileTab();
        host.click(R.id.ll_seetting);
        assertEquals("3.0KB", text(R.id.tv_cache));
        // Clearing deletes everything in both cache directories, the okgo folder too, but keeps
        // the directories, so the size falls below 1 KB and reads "0K".
        host.click(R.id.ll_clear_cache);
        assertEquals("0K", text(R.id.tv_cache));
        assertEquals(0, app.getExternalCacheDir().list().length);
        assertFalse(new File(app.getCacheDir(), "a.bin").exists());
    }

    @Test
    public void webPageLoadsWithTitleAndBackWalksHistoryFirst() {
        // The same extras openUrl sends: the page address and the title.
        Activity page = host.start(new Intent(app, WebviewActivity.class)
                .putExtra("webview_url", "http://www.readingapp.example/privacy.html").putExtra("webview_title", "隐私"));
        WebView web = (WebView) host.view(R.id.webview);
        assertEquals("http://www.readingapp.example/privacy.html", shadowOf(web).getLastLoadedUrl());
        assertEquals("隐私", text(R.id.tv_title));
        // With an earlier page in history, the first back press goes back and the screen stays
        // open; the second press finishes it.
        shadowOf(web).pushEntryToHistory("http://www.readingapp.example/privacy.html");
        shadowOf(web).pushEntryToHistory("http://www.readingapp.example/a.html");
        pressBack(page);
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(page.isFinishing());
        pressBack(page);
        assertTrue(page.isFinishing());
    }

    /**
     * Sends a full press, key down then key up.
     */
    private void pressBack(Activity page) {
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        host.step();
    }
}
