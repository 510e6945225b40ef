/*
 * Shows and edits the stored child profile. initData copies the saved UserInfo into the name field
 * and the sex, age and grade spinners, and the spinner listeners keep sexValue, ageValue and
 * gradeValue in step with the selection. saveUserInfo posts these values with the typed name; a
 * successful reply replaces the stored UserInfo and closes the screen. A progress dialog built in
 * initView covers the request, and the request's tag lets onDestroy cancel it. initData and
 * initView use the injected views, so injection must have run first.
 */
package cn.com.evnelin.ui.activity;

import android.app.ProgressDialog;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cn.com.evnelin.R;
import cn.com.evnelin.http.callback.JsonCallback;
import cn.com.evnelin.http.httpParams.UpdataUserInfoParams;
import cn.com.evnelin.model.CommonResponse;
import cn.com.evnelin.model.UserInfo;
import cn.com.evnelin.utils.CommonUtil;
import cn.com.evnelin.utils.LogUtil;
import cn.com.evnelin.utils.UserInfoUtil;

import com.lzy.okgo.OkGo;
import com.umeng.analytics.MobclickAgent;

import okhttp3.Call;
import okhttp3.Response;


/**
 * The interface methods implemented here are empty; each spinner gets its own anonymous listener
 * in setListeners instead.
 */
public class UserInfoActivity extends BaseActivity implements AdapterView.OnItemSelectedListener {

    /**
     * 修改个人资料界面
     */


    ImageView backIcon;
    /**
     * These view fields are assigned by UserInfoActivity$$ViewInjector and must stay
     * package-private for it.
     */
    TextView titleView;
    TextView actionView;
    LinearLayout changeHeadLayout;
    EditText babyNameEdit;
    Spinner sexSpinner;
    Spinner ageSpinner;
    Spinner gradeSpinner;
    Spinner versionSpinner;
    Button saveButton;

    /**
     * A spinner position is used directly as an index into these arrays, both when reading a
     * selection and in setSpinnerSelection, so each array's order must match its spinner's
     * entries.
     */
    private String[] sexOptions = {"boy", "girl"};
    private String[] gradeOptions = {"1", "2", "3", "4", "5", "6"};
    /**
     * Eleven entries: position 0 maps to "4" and position 10 maps to "14".
     */
    private String[] ageOptions = {"4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14"};

    /**
     * Snapshot loaded in initData; the save reply is stored through UserInfoUtil, not in this
     * field.
     */
    private UserInfo userInfo;
    /**
     * Stays null when no user info is stored.
     */
    private String userId;
    private String name;
    /**
     * These are the current values that saveUserInfo sends; they start from the stored profile and
     * are overwritten by the spinner listeners on each selection.
     */
    private String sexValue;
    private String gradeValue;
    private String ageValue;

    private ProgressDialog progressDialog;

    @Override
    protected void initData() {
        // Without stored info nothing is preset, and the value fields stay null until a spinner
        // reports a selection.
        if (UserInfoUtil.hasUserInfo()) {
            userInfo = UserInfoUtil.getUserInfo();
            userId = userInfo.user_id;
            name = userInfo.stu_name;
            // A null or empty stored name leaves the edit text as it is.
            if (name != null && !name.isEmpty()) {
                babyNameEdit.setText(name);
            }
            sexValue = userInfo.stu_sex;
            setSpinnerSelection(sexOptions, sexValue, sexSpinner);

            ageValue = userInfo.stu_age;
            setSpinnerSelection(ageOptions, ageValue, ageSpinner);

            gradeValue = userInfo.stu_grade;
            setSpinnerSelection(gradeOptions, gradeValue, gradeSpinner);
        }

    }

    /**
     * Searches the array from the start and selects the first matching position; for example, age
     * "7" matches ageOptions index 3. A null value, or one not in the array such as age "15",
     * leaves the spinner's selection unchanged.
     */
    private void setSpinnerSelection(String[] array, String value, Spinner spinner) {
        for (int i = 0; i < array.length; i++) {
            if (value != null && value.equals(array[i])) {
                spinner.setSelection(i);
                break;
            }
        }
    }

    @Override
    protected void initIntent() {


    }

    @Override
    protected void initView() {
        titleView.setText("个人资料");
        // INVISIBLE keeps the action view's space in the title bar, unlike GONE.
        actionView.setVisibility(View.INVISIBLE);
        progressDialog = new ProgressDialog(this);
        // Window features must be requested before the dialog's content is created, so this
        // precedes the first show.
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touches outside the dialog do not dismiss it while the update runs.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("更新资料中...");
    }

    @Override
    protected int getLayoutId() {

        return R.layout.activity_user_info;
    }

    @Override
    protected void setListeners() {

        ageSpinner.setOnItemSelectedListener
                (
                        new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // The row view can be null, so the color is applied only when one
                                // is passed; only the age spinner recolors its selected text.
                                TextView tv = (TextView) view;
                                if (tv != null) {
                                    tv.setTextColor(CommonUtil.getColor(R.color.title_bg));
                                }
                                // position must stay below ageOptions.length, or this throws
                                // ArrayIndexOutOfBoundsException.
                                ageValue = ageOptions[position];
                                LogUtil.log("UserInfoActivity", ageValue + "mAge");

                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        }
                );

        sexSpinner.setOnItemSelectedListener
                (
                        new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // Position 0 gives "boy" and position 1 gives "girl".
                                sexValue = sexOptions[position];
                                LogUtil.log("UserInfoActivity", sexValue + "sex");
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        }

                );

        gradeSpinner.setOnItemSelectedListener
                (
                        new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                gradeValue = gradeOptions[position];
                                LogUtil.log("UserInfoActivity", gradeValue + "mGrade");
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        }

                );
    }

    /**
     * Bound to the back icon by the injector.
     */
    public void doBack() {
        this.finish();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    public void saveUserInfo() {
        // The name is read at save time rather than through a text listener, so an empty field is
        // sent as an empty string.
        name = babyNameEdit.getText().toString();
        // The dialog is null after onDestroy, hence the check.
        if (progressDialog != null) {
            progressDialog.show();
        }
        // Tagged with the same string that onDestroy passes to cancelTag, so a pending update is
        // cancelled when the screen is destroyed.
        OkGo
                .post("http://pr2.api.example/preading_member.php")
                .tag("UserInfoActivity")
                .params(new UpdataUserInfoParams(userId, name, ageValue, sexValue, gradeValue))
                .execute(
                new JsonCallback<CommonResponse<UserInfo>>() {
                    @Override
                    public void onSuccess(CommonResponse<UserInfo> commonResponse, Call call, Response response) {
                        // A local variable that shadows the field; the field keeps the values
                        // loaded in initData.
                        UserInfo userInfo = commonResponse.data;
                        showToast("更改资料成功");
                        // Stored before finishing, so later reads through UserInfoUtil get the
                        // server's copy.
                        UserInfoUtil.saveUserInfo(userInfo);
                        UserInfoActivity.this.finish();

                    }

                    @Override
                    public void onAfter(@Nullable CommonResponse<UserInfo> response, @Nullable Exception e) {
                        // Receives a nullable response and exception, so it runs whether the
                        // request succeeded or failed, and the dialog is dismissed either way.
                        super.onAfter(response, e);
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                }
        );

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Must use the same tag as the request in saveUserInfo.
        OkGo.getInstance().cancelTag("UserInfoActivity");
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Nulled so that later calls from saveUserInfo or onAfter skip the dialog.
            progressDialog = null;
        }
    }

    @Override
    protected void onResume() {
        // The page name must match the one passed to onPageEnd in onPause so that Umeng pairs the
        // two calls.
        MobclickAgent.onPageStart("UserInfoActivity");
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPageEnd("UserInfoActivity");
        MobclickAgent.onPause(this);
        super.onPause();
    }
}
