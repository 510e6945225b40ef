/*
 * Binds the register screen's widgets into RegisterActivity fields, hooks four of them to activity
 * methods, and clears the fields again. inject looks up each id through the Finder on source,
 * casts the view to the field's widget type and, for the send-code, register, left and right
 * views, attaches a click listener that calls back into the target. reset nulls the same eight
 * fields so the activity no longer holds the views.
 */
package cn.com.evnelin.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.evnelin.R;

public class RegisterActivity$$ViewInjector {
  /**
   * Lookups run top to bottom and stop at the first missing id with an IllegalStateException, so
   * fields checked before that id are already assigned and later ones stay null. A view of the
   * wrong class fails at the cast with a ClassCastException instead of this message.
   */
  public static void inject(ButterKnife.Finder finder, final cn.com.evnelin.ui.activity.RegisterActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.et_register_phone);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + 2131296410 + "' for field 'mPhone' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.phoneEdit = (EditText) view;
    view = finder.findById(source, R.id.et_register_code);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + 2131296407 + "' for field 'mCode' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.codeEdit = (EditText) view;
    view = finder.findById(source, R.id.et_register_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + 2131296408 + "' for field 'mName' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.nameEdit = (EditText) view;
    view = finder.findById(source, R.id.et_register_password);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + 2131296409 + "' for field 'mPassWord' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.passwordEdit = (EditText) view;
    view = finder.findById(source, R.id.btn_request_register);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + 2131296337 + "' for field 'mBtnRegister' and method 'requestRegister' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.registerButton = (Button) view;
    // target is final so the anonymous listener can capture it; the clicked view p0 is ignored and
    // the click goes straight to submitRegister.
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View p0) {
        target.submitRegister();
      }
    });
    view = finder.findById(source, R.id.btn_send_code);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + 2131296339 + "' for field 'mSendCode' and method 'sendCode' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.sendCodeView = (TextView) view;
    // Clicking the send-code view calls sendVerifyCode, which checks the number and starts the
    // countdown.
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View p0) {
        target.sendVerifyCode();
      }
    });
    view = finder.findById(source, R.id.tv_left);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + 2131296865 + "' for field 'mCancle' and method 'doCancele' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.cancelView = (TextView) view;
    // The left view closes the screen through cancel, which only calls finish.
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View p0) {
        target.cancel();
      }
    });
    view = finder.findById(source, R.id.tv_right);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + 2131296884 + "' for field 'mRight' and method 'login' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.loginView = (TextView) view;
    // The right view opens the login screen through goToLogin.
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View p0) {
        target.goToLogin();
      }
    });
  }

  /**
   * Nulls every field assigned by inject; listeners already attached to the views are not removed
   * here.
   */
  public static void reset(cn.com.evnelin.ui.activity.RegisterActivity target) {
    target.phoneEdit = null;
    target.codeEdit = null;
    target.nameEdit = null;
    target.passwordEdit = null;
    target.registerButton = null;
    target.sendCodeView = null;
    target.cancelView = null;
    target.loginView = null;
  }
}
