/*
 * Binds PersonFragment's layout views to its package-private fields and wires click listeners that
 * call the fragment's handler methods. inject walks a fixed list of resource ids in order. For
 * each id it looks the view up through the supplied finder, stops on the first one that is absent,
 * casts the view to the field's declared type and, for ids that have a handler, attaches a
 * listener. reset is the counterpart that clears the same fields once the views are gone, so it
 * belongs after inject for the same target.
 */
package cn.com.evnelin.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.evnelin.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds only static methods and no instance state; the fragment is passed explicitly to both
 * inject and reset.
 */
public class PersonFragment$$ViewInjector {
  /**
   * Each lookup goes through finder.findById on source. A missing id throws IllegalStateException naming
   * the field and handler, so taking a view out of the layout fails at binding time, not later.
   */
  public static void inject(ButterKnife.Finder finder, final cn.com.evnelin.ui.fragment.PersonFragment target, Object source) {
    // One local is reused for every lookup, and each step overwrites it before its null check, so
    // the check and the cast always apply to the id just looked up.
    View view;
    // Lookups run in this fixed order, so when several ids are absent only the first one is
    // reported.
    view = finder.findById(source, R.id.fl_head);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296429' for field 'mHead' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast trusts the layout: if the view with this id is not a FrameLayout, a
    // ClassCastException is thrown here rather than the IllegalStateException above.
    target.mHead = (FrameLayout) view;

    view = finder.findById(source, R.id.iv_user_head);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296495' for field 'mUserHead' and method 'changeHeadView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mUserHead = (CircleImageView) view;
    // The listener captures target, not the view, so a click runs the handler on the fragment
    // instance passed to inject; the clicked view argument is ignored.
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        target.changeHeadView();
      }
    });

    view = finder.findById(source, R.id.tv_user_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296898' for field 'mName' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mName = (TextView) view;

    view = finder.findById(source, R.id.tv_user_age);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296896' for field 'mAge' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mAge = (TextView) view;

    view = finder.findById(source, R.id.tv_user_grade);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296897' for field 'mGrade' and method 'doLogin' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mGrade = (TextView) view;
    // The same TextView is stored in mGrade and also made clickable, so tapping the grade label
    // runs doLogin, which opens login or the profile screen depending on login state.
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        target.doLogin();
      }
    });

    view = finder.findById(source, R.id.ll_person_info);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296526' for field 'mInfo' and method 'changeUserInfo' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The view for this id is cast to TextView; from here down, every row follows the same
    // sequence of lookup, null check, cast and listener with its own handler.
    target.mInfo = (TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        target.changeUserInfo();
      }
    });

    view = finder.findById(source, R.id.ll_feed_back);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296516' for field 'mFeedBack' and method 'feedback' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mFeedBack = (TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        target.feedback();
      }
    });

    view = finder.findById(source, R.id.ll_seetting);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296531' for field 'mSeeting' and method 'doSeetring' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mSeeting = (TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        target.doSeetring();
      }
    });

    view = finder.findById(source, R.id.ll_exit_login);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296515' for field 'mLogin' and method 'doExitLogin' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLogin = (TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        target.doExitLogin();
      }
    });

    view = finder.findById(source, R.id.ll_about);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296510' for field 'mAbout' and method 'showAbout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mAbout = (TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        target.showAbout();
      }
    });

    view = finder.findById(source, R.id.add_qq_group);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296291' for field 'mAddQQ' and method 'doAddGroup' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mAddQQ = (TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        target.doAddGroup();
      }
    });

    view = finder.findById(source, R.id.ll_person_app);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296524' for field 'mApp' and method 'doOtherApp' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mApp = (TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        target.doOtherApp();
      }
    });

    view = finder.findById(source, R.id.ll_person_down);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296525' for field 'mDown' and method 'doShowDownInfo' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mDown = (TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        target.doShowDownInfo();
      }
    });

    view = finder.findById(source, R.id.ll_person_note);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296527' for field 'mNote' and method 'showNoteBook' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mNote = (TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        target.showNoteBook();
      }
    });

    // This id is bound for its click handler only and has no field, so an absent view still throws
    // but reset has nothing to clear for it.
    view = finder.findById(source, R.id.ll_pricy);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296529' for method 'goPricy' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        target.goPricy();
      }
    });
  }

  /**
   * Nulls exactly the fourteen fields that inject assigns, letting the fragment drop its view
   * references; the listeners stay attached to the views, and fragment code that reads these
   * fields afterwards gets null.
   */
  public static void reset(cn.com.evnelin.ui.fragment.PersonFragment target) {
    target.mHead = null;
    target.mUserHead = null;
    target.mName = null;
    target.mAge = null;
    target.mGrade = null;
    target.mInfo = null;
    target.mFeedBack = null;
    target.mSeeting = null;
    target.mLogin = null;
    target.mAbout = null;
    target.mAddQQ = null;
    target.mApp = null;
    target.mDown = null;
    target.mNote = null;
  }
}
