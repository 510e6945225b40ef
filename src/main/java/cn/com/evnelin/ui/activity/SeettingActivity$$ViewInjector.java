/*
 * Binds the settings screen's back icon, title, action text, clear-cache row and cache-size label
 * into SeettingActivity fields. The back icon and the cache row get click listeners that call
 * goBack and clearCache. A missing id stops injection with an IllegalStateException naming it, and
 * reset nulls all five fields.
 */
package cn.com.evnelin.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.evnelin.R;

public class SeettingActivity$$ViewInjector {
  /**
   * Lookups run in order, so a missing id leaves the fields after it null. The title, action and
   * cache label are only displayed and get no listener.
   */
  public static void inject(ButterKnife.Finder finder, final cn.com.evnelin.ui.activity.SeettingActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.iv_back);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + 2131296470 + "' for field 'mBack' and method 'doback' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.backView = (ImageView) view;
    // The click ignores the tapped view and calls goBack, which finishes the activity.
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View p0) {
        target.goBack();
      }
    });
    view = finder.findById(source, R.id.tv_title);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + 2131296891 + "' for field 'mtitle' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.titleView = (TextView) view;
    view = finder.findById(source, R.id.tv_action);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + 2131296836 + "' for field 'mRight' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.actionView = (TextView) view;
    view = finder.findById(source, R.id.ll_clear_cache);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + 2131296513 + "' for field 'mClearCache' and method 'clearCache' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clearCacheLayout = (LinearLayout) view;
    // The listener is on the whole LinearLayout row, so a tap anywhere on it calls clearCache.
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View p0) {
        target.clearCache();
      }
    });
    view = finder.findById(source, R.id.tv_cache);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + 2131296845 + "' for field 'mCacheShow' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.cacheSizeView = (TextView) view;
  }

  /**
   * Nulls each field assigned by inject; the listeners stay on the views.
   */
  public static void reset(cn.com.evnelin.ui.activity.SeettingActivity target) {
    target.backView = null;
    target.titleView = null;
    target.actionView = null;
    target.clearCacheLayout = null;
    target.cacheSizeView = null;
  }
}
