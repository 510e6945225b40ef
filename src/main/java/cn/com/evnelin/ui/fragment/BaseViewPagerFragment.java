package cn.com.evnelin.ui.fragment;

/**
 * Base of the fragments shown as ViewPager pages. loadData runs the first time the page both has
 * its view and is visible to the user, and manageUIWhenVisible runs each time it becomes visible
 * with a view. A recreated view loads again.
 */
public abstract class BaseViewPagerFragment extends BaseFragment {

    private boolean loaded;

    @Override
    void onViewReady() {
        if (getUserVisibleHint()) {
            onVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && getView() != null) {
            onVisible();
        }
    }

    private void onVisible() {
        if (!loaded) {
            loaded = true;
            loadData();
        }
        manageUIWhenVisible();
    }

    public void manageUIWhenVisible() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        loaded = false;
    }
}
