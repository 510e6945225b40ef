/*
 * Binds the speaking screen's fragment container, back image and title onto a SpeakActivity. Only
 * the back image gets a click handler, which calls goBack. A lookup that finds nothing throws
 * IllegalStateException, and reset clears all three fields.
 */
package cn.com.evnelin.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.evnelin.R;

public class SpeakActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.com.evnelin.ui.activity.SpeakActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.fl_container);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296428' for field 'mContainer' was not found. If this view is optional add '@Optional' annotation.");
    }
    // SpeakActivity.initData adds its SpeakFragment into this same fl_container id.
    target.container = (FrameLayout) view;
    view = finder.findById(source, R.id.iv_back);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296470' for field 'mBack' and method 'doBack' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.backButton = (ImageView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View p0) {
        target.goBack();
      }
    });
    view = finder.findById(source, R.id.tv_title);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296891' for field 'mTitle' was not found. If this view is optional add '@Optional' annotation.");
    }
    // SpeakActivity.updateTitle writes the derived title into this view and skips that work if the
    // view is null.
    target.titleView = (TextView) view;
  }

  public static void reset(cn.com.evnelin.ui.activity.SpeakActivity target) {
    target.container = null;
    target.backButton = null;
    target.titleView = null;
  }
}
