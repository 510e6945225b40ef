/*
 * Binds the splash image and the ad container onto a SplashActivity, with no click handlers. A
 * missing id throws IllegalStateException, and reset nulls both fields.
 */
package cn.com.evnelin.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cn.com.evnelin.R;

public class SplashActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.com.evnelin.ui.activity.SplashActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.iv_splash);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296489' for field 'mSplash' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.splashImage = (ImageView) view;
    view = finder.findById(source, R.id.splash_container);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296670' for field 'mSplashContainer' was not found. If this view is optional add '@Optional' annotation.");
    }
    // SplashActivity puts the ad's splash view into this container, hides splashImage once the ad
    // shows, and empties the container again in jumpToMain.
    target.splashContainer = (FrameLayout) view;
  }

  public static void reset(cn.com.evnelin.ui.activity.SplashActivity target) {
    target.splashImage = null;
    target.splashContainer = null;
  }
}
