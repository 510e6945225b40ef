/*
 * Shows a swipeable set of point-read pages. initView reads works_id and the page_ids list from
 * the launching intent and gives the pager an adapter with one page per id; each page fragment
 * receives its position, its page id and the work id as arguments. isPlaying is a public flag that
 * other views write from outside to report audio playback.
 */
package cn.com.evnelin.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import cn.com.evnelin.R;
import cn.com.evnelin.ui.fragment.PointReadFragment;

import java.util.List;

/**
 * Point reading: pages through the "page_ids" of the work "works_id", one PointReadFragment each.
 * isPlaying tells whether a tapped region's audio is playing.
 */
public class PointReadForWorkActivity extends SimpleTitleActivity {

    public boolean isPlaying;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_point_read_work;
    }

    @Override
    protected String titleText() {
        return "点读";
    }

    @Override
    protected void initView() {
        String worksId = getIntent().getStringExtra("works_id");
        // getCount and getItem read this list directly, so the intent must carry page_ids; an
        // empty list gives an empty pager.
        List<String> pageIds = getIntent().getStringArrayListExtra("page_ids");
        ViewPager pager = findViewById(R.id.vp_point_read);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Bundle args = new Bundle();
                args.putInt("page_index", position);
                args.putString("page_id", pageIds.get(position));
                args.putString("works_id", worksId);
                Fragment page = new PointReadFragment();
                page.setArguments(args);
                return page;
            }

            @Override
            public int getCount() {
                return pageIds.size();
            }
        });
    }
}
