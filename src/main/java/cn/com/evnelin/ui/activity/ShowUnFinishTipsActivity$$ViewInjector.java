/*
 * Binds the tips screen's two buttons and its background image onto a ShowUnFinishTipsActivity and
 * routes each click to one of its methods: OK to goBack, exit to exitApp and background to
 * closeWithoutResult. inject throws IllegalStateException as soon as an id is missing from source,
 * so the layout must contain all three. reset nulls the three fields.
 */
package cn.com.evnelin.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cn.com.evnelin.R;

public class ShowUnFinishTipsActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.com.evnelin.ui.activity.ShowUnFinishTipsActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.btn_ok);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296328' for field 'mOk' and method 'doSure' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.okButton = (Button) view;
    // Each listener calls into the final target captured by inject, so clicks reach this activity
    // instance.
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View p0) {
        target.goBack();
      }
    });
    view = finder.findById(source, R.id.btn_exit);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296322' for field 'mExit' and method 'doExit' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.exitButton = (Button) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View p0) {
        // Of the three clicks, only this path sets a result code before finishing; the other two
        // just finish.
        target.exitApp();
      }
    });
    view = finder.findById(source, R.id.iv_unfinsh);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296493' for field 'mBg' and method 'doFinsh' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.backgroundView = (ImageView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View p0) {
        target.closeWithoutResult();
      }
    });
  }

  public static void reset(cn.com.evnelin.ui.activity.ShowUnFinishTipsActivity target) {
    target.okButton = null;
    target.exitButton = null;
    target.backgroundView = null;
  }
}
