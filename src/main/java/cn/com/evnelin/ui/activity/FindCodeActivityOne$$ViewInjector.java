/*
 * Binds the phone-entry screen's widgets to FindCodeActivityOne and routes the back tap to
 * onBackClick and the next tap to onNextClick, while reset nulls the five fields. Every id is
 * required, so a layout missing any of them makes inject throw IllegalStateException before the
 * activity can use its views.
 */
package cn.com.evnelin.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.com.evnelin.R;

public class FindCodeActivityOne$$ViewInjector {
  /**
   * target must be final because the two anonymous listeners call into it.
   */
  public static void inject(ButterKnife.Finder finder, final cn.com.evnelin.ui.activity.FindCodeActivityOne target, Object source) {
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
    // The view is cast to EditText, so a different widget under et_phone makes the cast throw.
    view = finder.findById(source, R.id.et_phone);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296406' for field 'mPhone' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.phoneEdit = (android.widget.EditText) view;
    view = finder.findById(source, R.id.btn_next);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296327' for field 'mBtnNext' and method 'doNext' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.nextButton = (android.widget.Button) view;
    // The listener is attached before view is reused, so it stays on the next button.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onNextClick();
        }
      });
  }

  /**
   * Only the field references are cleared; the listeners remain on the views.
   */
  public static void reset(cn.com.evnelin.ui.activity.FindCodeActivityOne target) {
    target.backButton = null;
    target.titleView = null;
    target.actionView = null;
    target.phoneEdit = null;
    target.nextButton = null;
  }
}
