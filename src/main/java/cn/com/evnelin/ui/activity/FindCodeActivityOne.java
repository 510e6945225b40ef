/*
 * Handles the first step of password recovery: it checks the typed phone number and opens
 * FindCodeActivityTwo with it under request code 1. When that step returns RESULT_OK, which it
 * does only after FindCodeActivityThird has saved the new password, this screen finishes too, so
 * the whole chain closes together. Umeng page timing brackets the time the screen is visible.
 */
package cn.com.evnelin.ui.activity;

import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.evnelin.R;
import cn.com.evnelin.utils.CommonUtil;

import com.umeng.analytics.MobclickAgent;

public class FindCodeActivityOne extends BaseActivity {

    ImageView backButton;
    TextView titleView;
    TextView actionView;
    EditText phoneEdit;
    Button nextButton;
    private String phoneNumber;

    @Override
    protected void initParams() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        actionView.setVisibility(View.GONE);
        titleView.setText("找回密码");
        if (phoneEdit != null) {
            // TYPE_CLASS_PHONE brings up the phone keypad for entering the number.
            phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        }
    }

    @Override
    protected void initListener() {
        phoneEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false leaves the keyboard action to its default handling.
                return false;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_findcode_one;
    }

    public void onNextClick() {
        phoneNumber = phoneEdit.getText().toString();
        if (phoneNumber == null) {
            return;
        }
        // Empty input gets its own message before the format check in CommonUtil.isPhoneNumber
        // runs.
        if (TextUtils.isEmpty(phoneNumber)) {
            showToast("电话号码不能为空");
        } else if (!CommonUtil.isPhoneNumber(phoneNumber)) {
            showToast("不是正确的电话号码");
        } else {
            Intent intent = new Intent(FindCodeActivityOne.this, FindCodeActivityTwo.class);
            // The number travels under the "phone" extra, which is the key FindCodeActivityTwo
            // reads in initParams.
            intent.putExtra("phone", phoneNumber);
            startActivityForResult(intent, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Leaving step two with its back button gives RESULT_CANCELED, so this screen stays open
        // for another attempt.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            finish();
        }
    }

    public void onBackClick() {
        finish();
    }

    @Override
    protected void onResume() {

        MobclickAgent.onPageStart("FindCodeActivityOne");
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPageEnd("FindCodeActivityOne");
        MobclickAgent.onPause(this);
        super.onPause();
    }
}
