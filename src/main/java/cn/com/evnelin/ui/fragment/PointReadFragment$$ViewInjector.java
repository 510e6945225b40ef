/*
 * Binds the views of a PointReadFragment layout into its package-visible fields and wires the
 * retry click; reset clears the same fields. Each view is looked up by resource id on the given
 * source, and a missing one aborts with an IllegalStateException.
 */
package cn.com.evnelin.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.evnelin.R;
import cn.com.evnelin.ui.widget.views.PointReadImageView;

import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;

public class PointReadFragment$$ViewInjector {
  /**
   * Looks up seven views in a fixed order, casts each to its field's type, and stops at the first
   * missing id, so fields after it stay unset. A view of the wrong class fails with a
   * ClassCastException at the cast.
   */
  public static void inject(ButterKnife.Finder finder, final cn.com.evnelin.ui.fragment.PointReadFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.iv_point_page);
    // Every binding here is required, so a null lookup is an error rather than a skipped field.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296484' for field 'mImageView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mImageView = (ImageView) view;
    view = finder.findById(source, R.id.point_top_view);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296581' for field 'mTopView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTopView = (PointReadImageView) view;
    view = finder.findById(source, R.id.tv_translate);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296893' for field 'mTranslate' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTranslate = (TextView) view;
    view = finder.findById(source, R.id.tv_translate_en);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296894' for field 'mTranslateEn' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTranslateEn = (TextView) view;
    view = finder.findById(source, R.id.fl_point);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296430' for field 'mFramelayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mFramelayout = (FrameLayout) view;
    view = finder.findById(source, R.id.progressbar_point_read);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296594' for field 'mProgressbar' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mProgressbar = (CircleProgressBar) view;
    view = finder.findById(source, R.id.request_failure);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296611' for field 'failuerTips' and method 'doRequestAgain' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.failuerTips = (TextView) view;
    // Clicking the failure tip calls the fragment's doRequestAgain, which repeats the page-info
    // request.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          target.doRequestAgain();
        }
      });
  }

  /**
   * Nulls all seven bound fields. The fragment's request callbacks test mProgressbar and
   * failuerTips for null before touching them, so they can still run after this.
   */
  public static void reset(cn.com.evnelin.ui.fragment.PointReadFragment target) {
    target.mImageView = null;
    target.mTopView = null;
    target.mTranslate = null;
    target.mTranslateEn = null;
    target.mFramelayout = null;
    target.mProgressbar = null;
    target.failuerTips = null;
  }
}
