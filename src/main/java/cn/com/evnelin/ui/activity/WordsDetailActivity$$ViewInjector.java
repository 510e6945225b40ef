/*
 * Finds the back icon, title, action text and word RecyclerView of the word detail screen and
 * stores them in the activity's package-private fields. It also binds back-icon clicks to doBack.
 * A missing id throws IllegalStateException, so the layout must contain all four. reset nulls the
 * same four fields.
 */
package cn.com.evnelin.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.evnelin.R;

public class  WordsDetailActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final  WordsDetailActivity target, Object source) {
        View view;
        view = finder.findById(source, R.id.iv_back);
        if (view == null) throw new IllegalStateException("Required view with id '2131296470' for field 'mBack' and method 'doBack' was not found. If this view is optional add '@Optional' annotation.");
        target.backIcon = (ImageView) view;
        // Each click runs doBack on the captured target activity.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                target.doBack();
            }
        });
        view = finder.findById(source, R.id.tv_title);
        if (view == null) throw new IllegalStateException("Required view with id '2131296891' for field 'mTitle' was not found. If this view is optional add '@Optional' annotation.");
        target.titleView = (TextView) view;
        view = finder.findById(source, R.id.tv_action);
        if (view == null) throw new IllegalStateException("Required view with id '2131296836' for field 'mRight' was not found. If this view is optional add '@Optional' annotation.");
        target.actionView = (TextView) view;
        view = finder.findById(source, R.id.recyclerview_word);
        if (view == null) throw new IllegalStateException("Required view with id '2131296603' for field 'mRecycleView' was not found. If this view is optional add '@Optional' annotation.");
        // Throws ClassCastException if this id is not a support-library RecyclerView.
        target.recyclerView = (RecyclerView) view;
    }

    public static void reset( WordsDetailActivity target) {
        target.backIcon = null;
        target.titleView = null;
        target.actionView = null;
        target.recyclerView = null;
    }
}
