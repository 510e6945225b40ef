/*
 * Drives the personal profile tab: it shows the logged-in user's avatar, name, age, sex and grade,
 * sends taps on the menu rows to other screens, and lets the user replace the avatar. View and
 * click binding is done outside this class, which is why the view fields are package-private and
 * the handlers are public. refreshUserInfo redraws the user data on every resume, when the login
 * broadcast arrives, and after logout. Replacing the avatar is a chain of login check, permission
 * request, bottom popup, camera or gallery, crop, then saving and showing the bitmap, and the
 * request codes carry each step's result back into handleActivityResult.
 */
package cn.com.evnelin.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.en8848.dialog.hg.H5Url;
import cn.com.evnelin.R;
import cn.com.evnelin.model.UserInfo;
import cn.com.evnelin.ui.activity.AboutActivity;
import cn.com.evnelin.ui.activity.AddGroupActivity;
import cn.com.evnelin.ui.activity.DownLoadAppActivity;
import cn.com.evnelin.ui.activity.FeedBackActivity;
import cn.com.evnelin.ui.activity.LoginActivity;
import cn.com.evnelin.ui.activity.MyMp3DownActivity;
import cn.com.evnelin.ui.activity.NoteBookActivity;
import cn.com.evnelin.ui.activity.SeettingActivity;
import cn.com.evnelin.ui.activity.UserInfoActivity;
import cn.com.evnelin.utils.CommonUtil;
import cn.com.evnelin.utils.FileUtil;
import cn.com.evnelin.utils.LogUtil;
import cn.com.evnelin.utils.LoginUtils;
import cn.com.evnelin.utils.SDCardUtil;
import cn.com.evnelin.utils.UserInfoUtil;

import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

public class PersonFragment extends BaseFragment{

    /**
     * Request codes passed to startActivityForResult and matched in handleActivityResult; they
     * must stay distinct so that, for example, a crop result is not taken for a gallery pick.
     */
    private static final int CAMERA = 1;
    private static final int PHOTO = 2;
    private static final int CUT = 3;

    /**
     * Package-private rather than private so that the injector in the same package can assign
     * them; they are null until binding runs and null again after reset.
     */
    FrameLayout mHead;
    CircleImageView mUserHead;
    TextView mName;
    TextView mAge;
    TextView mGrade;
    TextView mInfo;
    TextView mFeedBack;
    TextView mSeeting;
    TextView mLogin;
    TextView mAbout;
    TextView mAddQQ;
    TextView mApp;
    TextView mDown;
    TextView mNote;

    //头像弹出式对话
    private PopupWindow popupWindow;
    private View popupView;
    private RelativeLayout popupParent;
    private LinearLayout popupContent;

    /**
     * Both are set only by the gallery branch of handleActivityResult. imagePath is overwritten
     * only when the path query returns a cursor, so otherwise it keeps what an earlier pick left.
     */
    private Uri imageUri;
    private String imagePath;

    private LoginSuccessReceiver loginReceiver;

    /**
     * Parallel arrays: the grade code at index i maps to the display name at index i, so a
     * stu_grade of "3" matches index 2 and shows the third name.
     */
    private String[] gradeValues = {"1", "2", "3", "4", "5", "6"};
    private String[] gradeNames = {"小学英语一年级", "小学英语二年级", "小学英语三年级",
            "小学英语四年级", "小学英语五年级", "小学英语六年级"};

    @Override
    protected int getLayoutId() {
        return R.layout.frgment_person;
    }

    @Override
    protected void initView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
        // The popup is built once here and reused; requestCameraPermission only animates it and
        // shows it.
        initPopupWindow();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
    }

    @Override
    protected void registerLoginReceiver() {
        // Draws the current user state before the receiver is registered, so the screen is correct
        // even if no login broadcast ever arrives.
        refreshUserInfo();

        loginReceiver = new LoginSuccessReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.cn.en8848.login_success");
        // Registered on the host activity and paired with unregisterReceiver in onDestroyView;
        // each broadcast with this action triggers another refreshUserInfo.
        getActivity().registerReceiver(loginReceiver, intentFilter);
    }

    private void refreshUserInfo() {
        if (UserInfoUtil.isLogin()) {
            UserInfo userInfo = UserInfoUtil.getUserInfo();

            loadUserHead();

            // An empty name is shown as empty text; any other value, including null, is passed to
            // setText unchanged.
            if (userInfo.stu_name != null && userInfo.stu_name.isEmpty()) {
                mName.setText("");
            } else {
                mName.setText(userInfo.stu_name);
            }
            if (mName != null) {
                mName.setVisibility(View.VISIBLE);
            }
            if (userInfo.stu_age != null && !userInfo.stu_age.isEmpty()) {
                mAge.setText(userInfo.stu_age + "岁");
                mAge.setVisibility(View.VISIBLE);
            } else {
                mAge.setVisibility(View.INVISIBLE);
            }
            // A sex of "boy" or "girl" forces mAge visible even when no age is set, so the icon
            // can appear on its own. Any other value leaves the icon and visibility exactly as the
            // age check and earlier refreshes left them.
            if (userInfo.stu_sex != null && userInfo.stu_sex.equals("boy")) {
                mAge.setVisibility(View.VISIBLE);
                Drawable drawable = getResources().getDrawable(R.drawable.ic_sex_male);
                // setCompoundDrawables draws the drawable at its current bounds, so the bounds are
                // first set to its minimum size; without this the icon would have zero size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mAge.setCompoundDrawables(null, null, drawable, null);
            } else if (userInfo.stu_sex != null && userInfo.stu_sex.equals("girl")) {
                mAge.setVisibility(View.VISIBLE);
                Drawable drawable = getResources().getDrawable(R.drawable.ic_sex_female);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mAge.setCompoundDrawables(null, null, drawable, null);
            }

            if (userInfo.stu_grade != null && !userInfo.stu_grade.isEmpty()) {

                // The loop stops at the first matching code. A grade outside "1" to "6" matches
                // nothing and leaves mGrade with whatever text it already had.
                for (int i = 0; i < gradeValues.length; i++) {
                    if (userInfo.stu_grade != null && userInfo.stu_grade.equals(gradeValues[i])) {
                        mGrade.setText(gradeNames[i]);
                        break;
                    }
                }
            } else {
                mGrade.setText("完善资料");
            }
        } else {
            // The logged-out state hides name and age but keeps the grade label showing the
            // not-logged-in text, so the label still works as the tap target for doLogin.
            if (mName != null) {
                mName.setVisibility(View.INVISIBLE);
            }
            if (mAge != null) {
                mAge.setVisibility(View.INVISIBLE);
            }
            if (mGrade != null) {
                mGrade.setText("未登录");
            }
        }
    }

    public void goPricy() {
        // Opens the page URL from H5Url through CommonUtil.openUrl; the row bound to this handler
        // has no field.
        CommonUtil.openUrl(getActivity(), H5Url.Companion.getPricyUrl());
    }

    /**
     * 笔记本
     */
    public void showNoteBook() {
        Intent intent = new Intent(getActivity(), NoteBookActivity.class);
        startActivity(intent);
    }

    /**
     * 我的下载
     */
    public void doShowDownInfo() {
        Intent intent = new Intent(getActivity(), MyMp3DownActivity.class);
        startActivity(intent);
    }

    /**
     * 加群
     */
    public void doAddGroup() {
        Intent intent = new Intent(getActivity(), AddGroupActivity.class);
        startActivity(intent);
    }

    /**
     * 推荐应用
     */
    public void doOtherApp() {
        Intent intent = new Intent(getActivity(), DownLoadAppActivity.class);
        startActivity(intent);
    }

    public void changeHeadView() {
        // The permission request runs only after checkLogin reports success. A failure is only
        // logged, so the avatar cannot be changed while logged out.
        LoginUtils.getInstance(getActivity()).checkLogin(new LoginUtils.OnLoginStatusListener() {
            @Override
            public void onLoginSuccess() {
                requestCameraPermission();
            }

            @Override
            public void onLoginFailed() {
                LogUtil.log("login_______", "loginFailed");
            }
        });
    }

    private void requestCameraPermission() {
        // Camera and storage read are requested together, and the popup appears only when every
        // one of them is granted.
        SoulPermission.getInstance().checkAndRequestPermissions(Permissions.build(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE),
                new CheckRequestPermissionsListener() {
            @Override
            public void onAllPermissionOk(Permission[] permissions) {
                // The slide-in animation is started on the content before the popup is shown, and
                // each popup button clears it again when it dismisses the window.
                popupContent.startAnimation(AnimationUtils.loadAnimation(
                        getActivity(), R.anim.activity_translate_in));
                popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
            }

            @Override
            public void onPermissionDenied(Permission[] permissions) {
                boolean rationale = false;
                // ORs the rationale flag over all denied permissions. If any one can still be
                // asked, the dialog offers to request again; otherwise it sends the user to the
                // app's settings page.
                for (Permission permission : permissions) {
                    rationale |= permission.shouldRationale();
                }
                if (rationale) {
                    new AlertDialog.Builder(getActivity())
                            .setTitle("提示")
                            .setMessage("如果你拒绝了权限，你将无法设置你的头像")
                            .setPositiveButton("授予", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Re-enters the whole request, so the user can loop here until
                                    // they grant it or the denial becomes permanent.
                                    requestCameraPermission();
                                }
                            })
                            .create().show();
                } else {
                    new AlertDialog.Builder(getActivity())
                            .setTitle("提示")
                            .setMessage("本次照相机权限授权失败,请去设置页打开权限")
                            .setPositiveButton("授予", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    SoulPermission.getInstance().goPermissionSettings();
                                }
                            })
                            .create().show();
                }
            }
        });
    }

    /**
     * 个人信息
     */
    public void doLogin() {
        // Same routing as changeUserInfo: when logged out it opens login with the from_where
        // extra, and when logged in it opens the profile editor.
        if (!UserInfoUtil.isLogin()) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            intent.putExtra("from_where", "login_from_app");
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), UserInfoActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Builds the same login intent as doLogin, including the from_where extra, but starts it
     * through the fragment's context.
     */
    private void startLoginActivity() {
        Intent intent = new Intent(getContext(), LoginActivity.class);
        intent.putExtra("from_where", "login_from_app");
        getContext().startActivity(intent);
    }

    public void changeUserInfo() {
        if (UserInfoUtil.isLogin()) {
            Intent intent = new Intent(getActivity(), UserInfoActivity.class);
            startActivity(intent);
        } else {
            startLoginActivity();
        }
    }

    /**
     * 意见反馈
     */
    public void feedback() {
        Intent intent = new Intent(getActivity(), FeedBackActivity.class);
        startActivity(intent);
    }

    /**
     * 设置
     */
    public void doSeetring() {
        Intent intent = new Intent(getActivity(), SeettingActivity.class);
        startActivity(intent);
    }

    public void doExitLogin() {
        if (UserInfoUtil.isLogin()) {
            showLogoutDialog();
        } else {
            CommonUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast("你已经退出了登录");
                }
            });
        }
    }

    private void showLogoutDialog() {
        // isFastClick suppresses the dialog on rapid repeated taps, so a double tap opens only one
        // dialog.
        if (!CommonUtil.isFastClick()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("确定要退出吗？");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // User data is cleared before refreshUserInfo so that the refresh takes the
                    // logged-out branch. The avatar is reset separately because that branch never
                    // touches mUserHead.
                    UserInfoUtil.clearUserInfo();
                    refreshUserInfo();

                    mUserHead.setImageDrawable(null);
                    mUserHead.setImageDrawable(getActivity().getResources()
                            .getDrawable(R.drawable.card_default_1));
                }
            });
            // The negative button does nothing beyond the dialog's own dismissal.
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.create().show();
        }
    }

    private void initPopupWindow() {
        popupWindow = new PopupWindow(getActivity());
        popupView = getActivity().getLayoutInflater().inflate(R.layout.item_popupwindows, null);
        popupContent = popupView.findViewById(R.id.ll_popup);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background, together with the focusable and outside-touchable settings, lets
        // taps outside the popup and the back key dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(popupView);
        popupParent = popupView.findViewById(R.id.parent);
        Button bt_photo = popupView.findViewById(R.id.item_popupwindows_camera);
        Button bt_picture = popupView.findViewById(R.id.item_popupwindows_Photo);
        Button bt_cancel = popupView.findViewById(R.id.item_popupwindows_cancel);
        // Tapping the popup's parent layout dismisses the popup the same way the cancel button
        // does.
        popupParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                popupContent.clearAnimation();
            }
        });
        bt_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera or gallery activity is started before the popup is dismissed, and its
                // result arrives later in onActivityResult.
                takePhoto();
                popupWindow.dismiss();
                popupContent.clearAnimation();
            }
        });
        bt_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImageFromGallery();
                popupWindow.dismiss();
                popupContent.clearAnimation();
            }
        });
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                popupContent.clearAnimation();
            }
        });
    }

    /**
     * 调用系统相册选择照片
     */
    private void pickImageFromGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // The result comes back under PHOTO, where its data Uri is resolved to a file path and
        // checked before cropping.
        startActivityForResult(intent, PHOTO);
    }


    private void takePhoto () {
        if (SDCardUtil.isSDCardAvailable()) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            // The camera writes the photo to DCIM/image.jpg. The CAMERA branch rebuilds this exact
            // path instead of reading it from the result, so both places must change together.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(dir, "image.jpg")));
            startActivityForResult(intent, CAMERA);
        } else {
            showToast("内存卡不存在");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, but super is still called for every result.
        if (resultCode == Activity.RESULT_OK) {
            handleActivityResult(requestCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void handleActivityResult(int requestCode, Intent data) {
        Uri uri;
        if (requestCode == CAMERA) {
            if (SDCardUtil.isSDCardAvailable()) {
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);

                // The file name must match the one in takePhoto. The storage check is repeated
                // here and shows a toast if storage is no longer available.
                uri = Uri.fromFile(new File(dir, "image.jpg"));
                cropImage(uri);
            } else {
                showToast("未找到存储卡，无法存储照片！");
            }
        } else if (requestCode == PHOTO) {
            if (data == null) {
                showToast("选择图片文件出错");
            } else {
                imageUri = getImageUriFromIntent(data);

                if (imageUri == null) {
                    showToast("选择图片文件出错");
                } else {
                    // Looks up the file path behind the content Uri; a missing column or an empty
                    // cursor gives null.
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getActivity().getContentResolver().query(imageUri, filePathColumn, null, null, null);

                    if (cursor != null) {
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        imagePath = columnIndex >= 0 && cursor.moveToFirst() ? cursor.getString(columnIndex) : null;
                        cursor.close();
                    }

                    // Only .png and .jpg in these exact letter cases pass, so for example
                    // photo.jpeg or image.Jpg is rejected with a toast.
                    if (imagePath != null && (imagePath.endsWith(".png") || imagePath.endsWith(".PNG")
                            || imagePath.endsWith(".jpg") || imagePath.endsWith(".JPG"))) {
                        cropImage(imageUri);
                    } else {
                        showToast("选择图片文件不正确");
                    }
                }
            }
        } else if (requestCode == CUT) {
            if (data != null) {
                // Hands the crop intent to the host activity as that activity's own result, before
                // the bitmap is read from the extras.
                getActivity().setResult(Activity.RESULT_OK, data);
            }
            Bundle bundle = data == null ? null : data.getExtras();
            if (bundle != null) {
                // The return-data flag in cropImage asks for the bitmap in the "data" extra. It is
                // saved under the same base name that loadUserHead's file path uses, then shown at
                // once.
                Bitmap bitmap = bundle.getParcelable("data");
                FileUtil.saveBitmap(bitmap, "xxyy_user_head");
                mUserHead.setImageBitmap(bitmap);
            }
        }
    }

    public Uri getImageUriFromIntent(Intent data) {
        Uri bpUri = data.getData();
        String type = data.getType();
        if ("file".equals(bpUri.getScheme()) && type != null && type.contains("image/")) {
            String path = bpUri.getEncodedPath();
            if (path != null) {
                path = Uri.decode(path);
                ContentResolver cr = getActivity().getContentResolver();
                StringBuffer buff = new StringBuffer();
                // Builds the selection (DATA=?) so the decoded path is bound as an argument
                // instead of being spliced into the query text.
                buff.append("(")
                        .append(Images.ImageColumns.DATA)
                        .append("=?")
                        .append(")");
                Cursor cur = cr.query(
                        Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{Images.ImageColumns._ID},
                        buff.toString(), new String[]{path}, null);
                int index = 0;
                if (cur != null) {
                    // Keeps the _ID of the last matching row. An id of 0 stands for no match, so
                    // when nothing is found the original file Uri is returned.
                    for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                        index = cur.getInt(cur.getColumnIndex(Images.ImageColumns._ID));
                    }
                }
                if (index != 0) {
                    bpUri = Uri.parse("content://media/external/images/media/" + index);
                }
                if (cur != null) {
                    cur.close();
                }
            }
        }
        return bpUri;
    }

    //裁剪图片
    private void cropImage(Uri uri) {
        // Requests a square crop through the crop action: aspect 1:1 and output 340 by 340 pixels.
        // The bitmap is returned inline as an extra and delivered back under CUT.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 340);
        intent.putExtra("outputY", 340);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, CUT);
    }

    /**
     * Reads the saved avatar from Photo_USER/xxyy_user_head.jpg under external storage and falls
     * back to the default card drawable when the file does not exist. The local imagePath shadows
     * the field of the same name.
     */
    private void loadUserHead() {
        Bitmap bitmap;
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        String imagePath = externalStorageDirectory + "/Photo_USER/xxyy_user_head.jpg";

        File imageFile = new File(imagePath);

        if (imageFile.exists()) {
            Log.e("imagePath1", "" + imagePath);
            bitmap = BitmapFactory.decodeFile(imagePath);

            mUserHead.setImageBitmap(bitmap);
        } else {
            mUserHead.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.card_default_1));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters only when registerLoginReceiver has created the receiver.
        if (loginReceiver != null) {
            getActivity().unregisterReceiver(loginReceiver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume picks up login or profile changes made while another screen
        // was in front.
        refreshUserInfo();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void showAbout() {
        Intent intent = new Intent(getActivity(), AboutActivity.class);
        startActivity(intent);
    }

    /**
     * An inner, non-static class, so onReceive can call refreshUserInfo on the fragment that owns
     * it.
     */
    private class LoginSuccessReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshUserInfo();
        }
    }

}
