/*
 * Binds the new-password screen's widgets to FindCodeActivityThird, wiring the back tap to
 * onBackClick and the finish tap to onFinishClick, while reset nulls the six fields. Lookups go
 * through the ButterKnife finder on source, and any missing id aborts binding with
 * IllegalStateException.
 */
package cn.com.evnelin.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.com.evnelin.R;

public class FindCodeActivityThird$$ViewInjector {
  /**
   * Fields are bound in a fixed order, so if a later lookup throws, the fields bound before it
   * stay set and the rest remain null.
   */
  public static void inject(ButterKnife.Finder finder, final cn.com.evnelin.ui.activity.FindCodeActivityThird target, Object source) {
    View view;
    view = finder.findById(source, R.id.iv_back);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296470' for field 'mBack' and method 'doFinish' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.backButton = (android.widget.ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onBackClick();
        }
      });
    view = finder.findById(source, R.id.tv_title);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296891' for field 'mTitle' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.titleView = (android.widget.TextView) view;
    view = finder.findById(source, R.id.tv_action);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296836' for field 'mRight' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.actionView = (android.widget.TextView) view;
    // et_code1 becomes passwordEdit and et_code2 becomes confirmEdit. onFinishClick tests only
    // passwordEdit for emptiness, so swapping these ids changes which box that test reads.
    view = finder.findById(source, R.id.et_code1);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296401' for field 'mCode1' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.passwordEdit = (android.widget.EditText) view;
    view = finder.findById(source, R.id.et_code2);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296402' for field 'mCode2' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.confirmEdit = (android.widget.EditText) view;
    view = finder.findById(source, R.id.btn_finish);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296323' for field 'mFinish' and method 'doRequestData' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.finishButton = (android.widget.Button) view;
    // Finish taps go to onFinishClick, which validates the input before any network call.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onFinishClick();
        }
      });
  }

  /**
   * Only the references are nulled; the listeners set by inject keep pointing at target.
   */
  public static void reset(cn.com.evnelin.ui.activity.FindCodeActivityThird target) {
    target.backButton = null;
    target.titleView = null;
    target.actionView = null;
    target.passwordEdit = null;
    target.confirmEdit = null;
    target.finishButton = null;
  }
}
