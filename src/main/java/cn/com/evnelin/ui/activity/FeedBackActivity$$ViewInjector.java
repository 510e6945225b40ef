/*
 * Binds the feedback screen's widgets to FeedBackActivity's package-private fields and routes the
 * back and submit taps to its methods, while reset clears those fields again. inject looks up each
 * id in source through the ButterKnife finder, so the layout holding these ids must already be
 * attached to source.
 */
package cn.com.evnelin.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.com.evnelin.R;

public class FeedBackActivity$$ViewInjector {
  /**
   * target is final because the anonymous click listeners below capture it and call back into the
   * activity on every tap. Lookups run in a fixed order, so a failure partway leaves the earlier
   * fields set and the later ones null.
   */
  public static void inject(ButterKnife.Finder finder, final cn.com.evnelin.ui.activity.FeedBackActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.iv_back);
    // Every view here is required, so a missing id throws IllegalStateException rather than
    // leaving the field null for the activity to dereference later.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296470' for field 'mBack' and method 'doback' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast throws ClassCastException if the layout puts a different widget type under this id.
    target.backButton = (android.widget.ImageView) view;
    // The listener has to be attached now, before view is reused for the next lookup; each tap
    // ends the activity through onBackClick.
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
      throw new IllegalStateException("Required view with id '2131296891' for field 'mtitle' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.titleView = (android.widget.TextView) view;
    view = finder.findById(source, R.id.tv_action);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296836' for field 'mRight' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.actionView = (android.widget.TextView) view;
    view = finder.findById(source, R.id.et_feed_back);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296403' for field 'mTextFeedback' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.feedbackEdit = (android.widget.EditText) view;
    view = finder.findById(source, R.id.et_feed_back_phone);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296404' for field 'mPhone' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.contactEdit = (android.widget.EditText) view;
    view = finder.findById(source, R.id.btn_submit);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296343' for field 'mBtnFeedBack' and method 'doFeedBack' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.submitButton = (android.widget.Button) view;
    // Taps here run submitFeedback, which checks the typed text before sending anything.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.submitFeedback();
        }
      });
    view = finder.findById(source, R.id.textView);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296695' for field 'mHint' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.hintView = (android.widget.TextView) view;
  }

  /**
   * Drops the activity's references to the bound views; only the fields are cleared, and the click
   * listeners set by inject stay on the views.
   */
  public static void reset(cn.com.evnelin.ui.activity.FeedBackActivity target) {
    target.backButton = null;
    target.titleView = null;
    target.actionView = null;
    target.feedbackEdit = null;
    target.contactEdit = null;
    target.submitButton = null;
    target.hintView = null;
  }
}
