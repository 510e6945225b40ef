package cn.com.evnelin.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

/**
 * Base of the app's fragments. onCreateView inflates the layout (none when getLayoutId is 0),
 * binds the views, runs the hooks, then loads the data.
 */
public abstract class BaseFragment extends Fragment {

    protected View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getLayoutId() == 0) {
            return null;
        }
        rootView = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.inject(this, rootView);
        initView();
        initData();
        initListener();
        registerLoginReceiver();
        onViewReady();
        return rootView;
    }

    /** Called at the end of onCreateView; BaseViewPagerFragment defers loading until visible. */
    void onViewReady() {
        loadData();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    protected void loadData() {
    }

    protected void registerLoginReceiver() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    public void showToast(String text) {
        Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
    }
}
