/*
 * Shows one courseware page inside a view pager and lets the user point at regions of it. initData
 * reads the page index, page id and works id from the arguments. loadData posts a cache-first
 * request for that page's info. Its success or cache callback passes the first entry to the
 * overlay view mTopView, starts the image load and records the picture's pixel size. showRegion
 * then uses that size to place a highlight box over a chosen region. A failed request reveals a
 * retry tip after 5 seconds, and hiding the page stops the shared player and the animation.
 */
package cn.com.evnelin.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.evnelin.R;
import cn.com.evnelin.global.App;
import cn.com.evnelin.http.callback.JsonCallback;
import cn.com.evnelin.http.httpParams.PointReadParams;
import cn.com.evnelin.model.CommonResponse;
import cn.com.evnelin.model.PointReadPageInfo;
import cn.com.evnelin.model.RecInfo;
import cn.com.evnelin.ui.activity.PointReadForWorkActivity;
import cn.com.evnelin.ui.widget.imageloader.ImageLoaderUtil;
import cn.com.evnelin.ui.widget.views.PointReadImageView;
import cn.com.evnelin.utils.LogUtil;
import cn.com.evnelin.utils.MediaUtil;
import cn.com.evnelin.utils.ScreenUtils;

import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.BaseRequest;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 课件fragment：
 *      请求课件页信息并加载课件图片
 */
public class PointReadFragment extends BaseViewPagerFragment {


    /**
     * These seven fields are filled by PointReadFragment$$ViewInjector and cleared by its reset,
     * so they can be null outside the bound view's lifetime.
     */
    ImageView mImageView;
    public PointReadImageView mTopView;
    public TextView mTranslate;
    TextView mTranslateEn;
    FrameLayout mFramelayout;
    CircleProgressBar mProgressbar;
    TextView failuerTips;

    /**
     * Highlight box added over mFramelayout in addPositionView; it stays GONE until showRegion
     * sizes and shows it.
     */
    public TextView positionView;
    private PointReadPageInfo pageInfo;
    private List<PointReadPageInfo> pageInfoList;
    private ImageView pageImageView;
    private Handler handler;
    private String imageUrl;
    // 当前fragment的位置
    private int pageIndex;
    // 用于标记页面id
    private String pageId;
    private String worksId;
    private List<RecInfo> recInfoList;
    /**
     * Picture size in its own pixels, parsed in handlePageInfo; both stay 0 until a page-info
     * response has been handled.
     */
    public float picWidth, picHeight; // 课件的尺寸
    private float screenWidth, screenHeight; // 屏幕尺寸
    private float screenDensity; // 屏幕的像素密度
    private int[] location;
    private AnimationSet animationSet;
    private MediaUtil mediaUtil;
    String youmengTag;

    private PointReadForWorkActivity workActivity;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_point_read;
    }

    @Override
    protected void initView() {
        // pageImageView is the same view as mImageView, and its null check in handlePageInfo
        // decides whether the image is loaded.
        pageImageView = mImageView;
        LogUtil.log("title", mFramelayout == null ? "true" : "false");
        // Must run after the views are bound, because it adds to mFramelayout.
        addPositionView();
    }

    /**
     * 在mFramelayout上添加定位框
     */
    private void addPositionView() {
        // Created with WRAP_CONTENT params that showRegion replaces with a size and margins scaled
        // to the region.
        positionView = new TextView(App.context);
        positionView.setBackgroundColor(getActivity().getResources().getColor(R.color.point_position_bg));
        positionView.setVisibility(View.GONE);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mFramelayout.addView(positionView, layoutParams);
    }

    @Override
    protected void initData() {
        // The creator must supply arguments, or getInt throws a NullPointerException. A missing
        // "page_id" or "works_id" key gives null, and that null is sent in the request.
        Bundle bundle = getArguments();
        pageIndex = bundle.getInt("page_index");
        pageId = bundle.getString("page_id");
        worksId = bundle.getString("works_id");
        LogUtil.log("point:", worksId + "mw");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The host must be a PointReadForWorkActivity, or this cast throws a ClassCastException.
        workActivity = (PointReadForWorkActivity) getActivity();
        LogUtil.log("onCreateView", "onCreateView$$");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initListener() {
        // Gives the overlay view a reference back to this fragment.
        mTopView.page = this;
    }

    /**
     * 点中区域：显示区域的英文和中文，把定位框按课件到视图的比例放到区域上并播放动画
     */
    public void showRegion(RecInfo rec) {
        mTranslateEn.setText(rec.en);
        mTranslate.setText(rec.cn);
        // The int view size divided by the float picture size gives a float scale. For example, a
        // 1000x800 picture drawn in a 500x400 view gives 0.5 on both axes, and a region at x=200,
        // y=100, 80x40 becomes a 40x20 box at margins 100 and 50, with int casts truncating.
        float scaleX = mTopView.getWidth() / picWidth, scaleY = mTopView.getHeight() / picHeight;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (rec.w * scaleX), (int) (rec.h * scaleY));
        layoutParams.leftMargin = (int) (rec.x * scaleX);
        layoutParams.topMargin = (int) (rec.y * scaleY);
        positionView.setLayoutParams(layoutParams);
        positionView.setVisibility(View.VISIBLE);
        // A new set is built on every call and kept in the field, so onDestroy and
        // setUserVisibleHint cancel the latest one. It fades from 0.3 to full opacity over 500 ms.
        animationSet = new AnimationSet(true);
        animationSet.addAnimation(new AlphaAnimation(0.3f, 1f));
        animationSet.setDuration(500);
        positionView.startAnimation(animationSet);
    }

    @Override
    protected void loadData() {
        location = new int[2];
        requestPageInfo();
    }

    private void requestPageInfo() {

        // Sends pageId through PointReadParams. In this cache mode a stored response is delivered
        // through onCacheSuccess; otherwise the network is used and onSuccess runs. Both go
        // through handlePageInfo.
        OkGo.post("http://pr2.api.readingapp.example/preading_pic.php")
                .params(new PointReadParams(pageId))
                .cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)//开启缓存使用缓存优先的策略
                .execute(new JsonCallback<CommonResponse<List<PointReadPageInfo>>>() {

                    @Override
                    public void onBefore(BaseRequest request) {
                        // Null checks guard against callbacks that arrive after the bound views
                        // have been reset.
                        if (mProgressbar != null) {
                            mProgressbar.setVisibility(View.VISIBLE);
                        }
                        if (failuerTips != null) {
                            failuerTips.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onSuccess(CommonResponse<List<PointReadPageInfo>> listCommonResponse, Call call, Response response) {
                        handlePageInfo(listCommonResponse);

                    }

                    @Override
                    public void onCacheSuccess(CommonResponse<List<PointReadPageInfo>> listCommonResponse, Call call) {
                        handlePageInfo(listCommonResponse);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // The delayed runnable is posted on a fresh Handler, not the handler
                        // field, so onDestroy does not remove it. It shows the retry tip 5000 ms
                        // after the error and null-checks the views.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mProgressbar != null) {
                                    mProgressbar.setVisibility(View.INVISIBLE);
                                }
                                if (failuerTips != null) {
                                    failuerTips.setVisibility(View.VISIBLE);
                                }
                            }
                        }, 5000);

                        LogUtil.log("okgo&&", e.toString());
                    }

                    @Override
                    public void onAfter(CommonResponse<List<PointReadPageInfo>> response, Exception e) {
                        //nothing to do
                    }

                });
    }

    /**
     * Bound to the failure tip's click by the view injector; it simply repeats the same request,
     * with onBefore hiding the tip again.
     */
    public void doRequestAgain() {
        //reload
        requestPageInfo();
    }

    private void handlePageInfo(CommonResponse<List<PointReadPageInfo>> listCommonResponse) {
        pageInfoList = listCommonResponse.data;
        // Only the first page entry is used. A null or empty data list leaves every page field
        // unchanged.
        if (pageInfoList != null && !pageInfoList.isEmpty()) {
            pageInfo = pageInfoList.get(0);
            // The image address is the fixed host prefix plus the page's pic_url, joined as is.
            imageUrl = "http://www.readingapp.example/" + pageInfo.pic_url;
            if (mTopView != null) {
                LogUtil.log("PointReadFragment", pageInfo == null ? "true--------------" : "false-----------");
                mTopView.setPageInfo(pageInfo, worksId);
                LogUtil.log("tttttttttt", worksId + "tt");
            }
            if (pageImageView != null) {
                //请求图片
                ImageLoaderUtil.loadImage(this, imageUrl, mImageView, mTopView, mProgressbar);
            }

            // Same list as pageInfo.pic_rec, since pageInfo is entry 0.
            recInfoList = pageInfoList.get(0).pic_rec;
            // Integer.parseInt throws NumberFormatException on a null or non-numeric size. That
            // would happen after mTopView and the image load were already given the new page.
            picHeight = Integer.parseInt(pageInfo.pic_height);
            picWidth = Integer.parseInt(pageInfo.pic_width);
            screenWidth = ScreenUtils.getScreenWidth(App.context);
            screenHeight = ScreenUtils.getScreenHeight(App.context);
            screenDensity = ScreenUtils.getScreenDensity();

        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores a marker string in the saved state.
        outState.putString("SaveInstanceStateEXTRA", "_save");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        /**
         * 页面销毁时取消动画
         */
        if (animationSet!=null) {
            // Cancels the last region animation; showRegion creates it, so it is null if no region
            // was shown.
            animationSet.cancel();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // When the page leaves view, the highlight is hidden, the MediaUtil player is stopped, the
        // activity's isPlaying flag is cleared and the animation is cancelled. This runs before
        // the super call.
        if (!isVisibleToUser) {
            LogUtil.log("kejian", "不可见");
            /**
             * 不可见时隐藏定位框，停止播放和动画
             */
            if (positionView != null) {
                positionView.setVisibility(View.GONE);
            }
            MediaUtil.getInstance().getPlayer().stop();
            if (workActivity!=null){
                workActivity.isPlaying = false;
            }
            if (animationSet != null) {
                animationSet.cancel();
            }
        } else {
            LogUtil.log("kejian", "可见");
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void manageUIWhenVisible() {
        LogUtil.log("kejian", "manageUIWhenVisible");
        // Clears the overlay's playing state; this needs mTopView to be bound.
        mTopView.setPlaying(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.log("youmeng",youmengTag);
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.log("youmeng",youmengTag+"end");
    }

}
