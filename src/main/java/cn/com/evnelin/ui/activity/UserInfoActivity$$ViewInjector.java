/*
 * Looks up each view of the user-info screen through the finder and stores it in the matching
 * activity field. It also binds clicks on the back icon to the activity's doBack method and clicks
 * on the save button to its saveUserInfo method. Lookups run one after another, and the first
 * missing id throws IllegalStateException, so a layout lacking any of the ten ids fails here
 * rather than later on a null field. reset clears the same ten fields.
 */
package cn.com.evnelin.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.evnelin.R;

/**
 * Lives in the activity's package because it writes the activity's package-private fields
 * directly; making those fields private or moving either class breaks these assignments.
 */
public class  UserInfoActivity$$ViewInjector {
    /**
     * The finder resolves ids inside source, and the views are written into target, which is final
     * so the anonymous click listeners below can capture it.
     */
    public static void inject(ButterKnife.Finder finder, final  UserInfoActivity target, Object source) {
        View view;
        view = finder.findById(source, R.id.iv_back);
        // The check comes before the cast and before the listener is attached, so a missing view
        // stops injection with this message instead of a NullPointerException.
        if (view == null) throw new IllegalStateException("Required view with id '2131296470' for field 'mBack' and method 'doback' was not found. If this view is optional add '@Optional' annotation.");
        // The cast throws ClassCastException if this id belongs to a view that is not an
        // ImageView.
        target.backIcon = (ImageView) view;
        // Each click calls the activity's doBack, so that method must keep its name and take no
        // arguments.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                target.doBack();
            }
        });
        view = finder.findById(source, R.id.tv_title);
        if (view == null) throw new IllegalStateException("Required view with id '2131296891' for field 'mtitle' was not found. If this view is optional add '@Optional' annotation.");
        target.titleView = (TextView) view;
        view = finder.findById(source, R.id.tv_action);
        if (view == null) throw new IllegalStateException("Required view with id '2131296836' for field 'mRight' was not found. If this view is optional add '@Optional' annotation.");
        target.actionView = (TextView) view;
        view = finder.findById(source, R.id.ll_change_head);
        if (view == null) throw new IllegalStateException("Required view with id '2131296512' for field 'mChangeHead' was not found. If this view is optional add '@Optional' annotation.");
        target.changeHeadLayout = (LinearLayout) view;
        view = finder.findById(source, R.id.et_baby_name);
        if (view == null) throw new IllegalStateException("Required view with id '2131296399' for field 'mBabyName' was not found. If this view is optional add '@Optional' annotation.");
        target.babyNameEdit = (EditText) view;
        view = finder.findById(source, R.id.spinner_sex);
        if (view == null) throw new IllegalStateException("Required view with id '2131296667' for field 'mSpiSex' was not found. If this view is optional add '@Optional' annotation.");
        target.sexSpinner = (Spinner) view;
        view = finder.findById(source, R.id.spinner_age);
        if (view == null) throw new IllegalStateException("Required view with id '2131296665' for field 'mSpiAge' was not found. If this view is optional add '@Optional' annotation.");
        target.ageSpinner = (Spinner) view;
        view = finder.findById(source, R.id.spinner_grade);
        if (view == null) throw new IllegalStateException("Required view with id '2131296666' for field 'mSpiGrade' was not found. If this view is optional add '@Optional' annotation.");
        target.gradeSpinner = (Spinner) view;
        view = finder.findById(source, R.id.spinner_version);
        if (view == null) throw new IllegalStateException("Required view with id '2131296668' for field 'mSpiVersion' was not found. If this view is optional add '@Optional' annotation.");
        target.versionSpinner = (Spinner) view;
        view = finder.findById(source, R.id.btn_save_info);
        if (view == null) throw new IllegalStateException("Required view with id '2131296338' for field 'mSaveInfo' and method 'saveUserInfo' was not found. If this view is optional add '@Optional' annotation.");
        target.saveButton = (Button) view;
        // A click starts the save request, and saveUserInfo reads the name and spinner values at
        // that moment.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                target.saveUserInfo();
            }
        });
    }

    /**
     * Drops the activity's references to its views by nulling only these ten fields; the views
     * themselves and their click listeners are left as they are.
     */
    public static void reset( UserInfoActivity target) {
        target.backIcon = null;
        target.titleView = null;
        target.actionView = null;
        target.changeHeadLayout = null;
        target.babyNameEdit = null;
        target.sexSpinner = null;
        target.ageSpinner = null;
        target.gradeSpinner = null;
        target.versionSpinner = null;
        target.saveButton = null;
    }
}
