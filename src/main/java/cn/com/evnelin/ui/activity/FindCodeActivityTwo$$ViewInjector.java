/*
 * Binds the SMS-code screen's widgets to FindCodeActivityTwo and connects three click paths: back
 * to onBackClick, the resend text to onRequestCodeClick, and the finish button to onFinishClick.
 * reset nulls all seven fields. Each lookup is required and throws IllegalStateException when its
 * id is absent from source.
 */
package cn.com.evnelin.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.com.evnelin.R;

public class FindCodeActivityTwo$$ViewInjector {
  /**
   * The single view local is reused for every lookup, so each listener has to be set right after
   * its own lookup.
   */
  public static void inject(ButterKnife.Finder finder, final cn.com.evnelin.ui.activity.FindCodeActivityTwo target, Object source) {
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
    view = finder.findById(source, R.id.tv_phone_tip);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296875' for field 'mTips' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tipsView = (android.widget.TextView) view;
    // The resend control is a TextView, not a button; the listener added below is what makes taps
    // on it count.
    view = finder.findById(source, R.id.request_code);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296610' for field 'mRequest' and method 'doRequestCode' was not found. If this view is optional add '@Optional' annotation.");
    }
    // A cast failure here means the layout put something other than a TextView under request_code.
    target.requestCodeView = (android.widget.TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          // Each tap goes through the timing checks in onRequestCodeClick rather than resending
          // directly.
          target.onRequestCodeClick();
        }
      });
    view = finder.findById(source, R.id.et_code);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296400' for field 'mCode' was not found. If this view is optional add '@Optional' annotation.");
    }
    // codeEdit is the box that initView switches to the phone keypad.
    target.codeEdit = (android.widget.EditText) view;
    view = finder.findById(source, R.id.btn_finish);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296323' for field 'mFinish' and method 'doRequestData' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.finishButton = (android.widget.Button) view;
    // Finish taps compare the typed code in onFinishClick.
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
   * Only the references are cleared; the three listeners set by inject remain attached.
   */
  public static void reset(cn.com.evnelin.ui.activity.FindCodeActivityTwo target) {
    target.backButton = null;
    target.titleView = null;
    target.actionView = null;
    target.tipsView = null;
    target.requestCodeView = null;
    target.codeEdit = null;
    target.finishButton = null;
  }
}
