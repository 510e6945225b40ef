/*
 * Binds the grade screen's views onto a SelectGradeActivity through ButterKnife's Finder. inject
 * looks up each view by id in source, stops as soon as one is missing, casts it into the target's
 * field and hooks the back image to goBack. reset clears the same four fields. inject needs the
 * layout holding these ids to already be present in source.
 */
package cn.com.evnelin.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.evnelin.R;

public class SelectGradeActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.com.evnelin.ui.activity.SelectGradeActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.listview_select_book);
    // A missing view stops binding here with IllegalStateException, so later code never finds a
    // null field.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296509' for field 'mRecycleView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.recyclerView = (RecyclerView) view;
    view = finder.findById(source, R.id.iv_back);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296470' for field 'mBack' and method 'doBack' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.backButton = (ImageView) view;
    // Clicking the back image finishes the activity through target.goBack.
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
    target.titleView = (TextView) view;
    view = finder.findById(source, R.id.tv_action);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296836' for field 'mAction' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.actionView = (TextView) view;
  }

  public static void reset(cn.com.evnelin.ui.activity.SelectGradeActivity target) {
    target.recyclerView = null;
    target.backButton = null;
    target.titleView = null;
    target.actionView = null;
  }
}
