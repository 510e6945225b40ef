/*
 * Hosts the two main tabs and refuses to open without a chosen book. initView first reads the
 * stored selected_book_id; when it is empty the grade picker is started and this screen finishes
 * without building anything. Otherwise it sets the mainacitivity_is_on flag, adds both tab
 * fragments to one container with the profile one hidden, and each tab click shows its fragment
 * and hides the other. onDestroy writes the flag back to false.
 */
package cn.com.evnelin.ui.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import cn.com.evnelin.R;
import cn.com.evnelin.ui.fragment.PersonFragment;
import cn.com.evnelin.ui.fragment.PlusFragment;
import cn.com.evnelin.utils.SharedPrefUtil;

/**
 * Main screen with the point-read and profile tabs. Without a chosen book it sends the user to
 * the grade picker first. Keeps "mainacitivity_is_on" true while it is alive.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        if (TextUtils.isEmpty(SharedPrefUtil.getString(this, "selected_book_id", null))) {
            startActivity(new Intent(this, SelectGradeActivity.class));
            finish();
            // Returning here skips the flag and the fragments; onDestroy still runs after finish
            // and writes false.
            return;
        }
        SharedPrefUtil.putBoolean(this, "mainacitivity_is_on", true);
        Fragment plus = new PlusFragment();
        Fragment person = new PersonFragment();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_main_container, plus)
                .add(R.id.fl_main_container, person)
                .hide(person)
                .commit();
        findViewById(R.id.tv_tab_plus).setOnClickListener(v -> showTab(plus, person));
        findViewById(R.id.tv_tab_person).setOnClickListener(v -> showTab(person, plus));
    }

    private void showTab(Fragment shown, Fragment hidden) {
        getSupportFragmentManager().beginTransaction().show(shown).hide(hidden).commit();
    }

    @Override
    protected void onDestroy() {
        SharedPrefUtil.putBoolean(this, "mainacitivity_is_on", false);
        super.onDestroy();
    }
}
