/*
 * Empty screen fragment that inflates no set layout (id 0) and does nothing in its setup hooks; it
 * only reports page start and end to Umeng analytics under the name "PlusFragment" when resumed
 * and paused.
 */
package cn.com.evnelin.ui.fragment;

import com.umeng.analytics.MobclickAgent;

public class PlusFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        //友盟统计页面
        MobclickAgent.onPageStart("PlusFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PlusFragment");
    }
}
