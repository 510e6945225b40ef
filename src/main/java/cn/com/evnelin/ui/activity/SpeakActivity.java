/*
 * Hosts one SpeakFragment for the content passed in the launching intent and manages the title, a
 * speech evaluator, the shared media players and results from screens it starts. initExtras reads
 * the ContentInfo, initData hands it to the fragment in a bundle, and updateTitle derives the
 * title text from it. onActivityResult closes the screen on two result codes. onDestroy stops
 * shared playback and empties the lists before the base class tears down.
 */
package cn.com.evnelin.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.evnelin.R;
import cn.com.evnelin.model.ContentInfo;
import cn.com.evnelin.model.RecInfo;
import cn.com.evnelin.ui.fragment.SpeakFragment;
import cn.com.evnelin.utils.CommonUtil;
import cn.com.evnelin.utils.LogUtil;
import cn.com.evnelin.utils.MediaUtil;
import cn.com.evnelin.utils.SpeakMediaUtil;

import com.iflytek.cloud.SpeechEvaluator;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SpeakActivity extends BaseActivity {


    FrameLayout container;
    ImageView backButton;
    TextView titleView;

    private ArrayList<String> names = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    SpeakFragment speakFragment;
    /**
     * Reset to false on every initData call.
     */
    public boolean uploadScored;
    public SpeechEvaluator evaluator;
    private ContentInfo contentInfo;
    private List<RecInfo> recInfos;
    /**
     * Static, so the value is shared by every SpeakActivity instance; initData sets it back to 0.
     */
    public static int currentIndex = 0;
    private SpeakMediaUtil mediaUtil;
    private MediaPlayer mediaPlayer;

    @Override
    protected void initExtras() {
        contentInfo = (ContentInfo) getIntent().getSerializableExtra("content_info");
    }

    @Override
    protected void initData() {
        uploadScored = false;
        // Both media fields come from the SpeakMediaUtil singleton and are fetched only while
        // still null, so repeat calls keep the first player.
        if (mediaUtil == null) {
            mediaUtil = SpeakMediaUtil.getInstance();
        }
        if (mediaPlayer == null) {
            mediaPlayer = mediaUtil.getMediaPlayer();
        }
        currentIndex = 0;
        Bundle bundle = new Bundle();
        // SpeakFragment gets the same ContentInfo under the "content_info" key; a null contentInfo
        // is stored as null.
        bundle.putSerializable("content_info", contentInfo);
        speakFragment = SpeakFragment.newInstance(bundle);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_container, speakFragment)
                .commit();
    }

    @Override
    protected void initListener() {

    }

    public void goBack() {
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created after super.onCreate returns, so any code run inside super.onCreate still sees
        // evaluator as null.
        evaluator = SpeechEvaluator.createEvaluator(this, null);
    }

    @Override
    protected void updateTitle() {
        if (titleView != null) {
            if (contentInfo != null) {
                String title = contentInfo.title;
                if (title != null) {
                    // Keeps the text after the last full-width colon and drops the final
                    // character. For example, "Unit 1：Hello." becomes "Hello". With no colon,
                    // lastIndexOf gives -1, so the text starts at index 0. An empty title, or one
                    // with nothing after the colon, stays empty.
                    int start = title.lastIndexOf("：") + 1;
                    title = title.substring(start, Math.max(start, title.length() - 1));
                    titleView.setText(title);
                } else {
                    // Without a title, the text after the last full-width colon of name is shown
                    // whole, last character kept: "Unit 1：Hi" gives "Hi". This branch reads name
                    // without a null check, so name must be set whenever title is null.
                    title = contentInfo.name.substring(contentInfo.name.lastIndexOf("：") + 1);
                    titleView.setText(title);
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_speak;
    }

    @Override
    protected void onDestroy() {
        LogUtil.d("SpeakActivity", "onDestroy");
        CommonUtil.cancelLoad();
        // Playback on the shared MediaUtil player is stopped only when both the singleton and its
        // player exist.
        if (MediaUtil.getInstance() != null && MediaUtil.getInstance().getPlayer() != null) {
            MediaUtil.getInstance().stop();
            LogUtil.d("SpeakActivity", "stop");
        }
        // Each list is emptied and its field set to null before super.onDestroy runs.
        if (fragments != null) {
            fragments.clear();
            fragments = null;
        }
        if (names != null) {
            names.clear();
            names = null;
        }
        if (recInfos != null) {
            recInfos.clear();
            recInfos = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 is handled. RESULT_OK or 6, the code
        // ShowUnFinishTipsActivity.exitApp sets, also closes this screen. 5 marks the end of a
        // repeat practice and is only logged.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                finish();
            }
            if (resultCode == 5) {//再次练习结束
                LogUtil.d("showcard", "再练练结束 isUploadScored = " + "false ");
            }
            if (resultCode == 6) {
                LogUtil.d("SpeakActivity", "finish***");
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        LogUtil.d("score", "onResume");
        MobclickAgent.onPageStart("SpeakActivity");
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPageEnd("SpeakActivity");
        MobclickAgent.onPause(this);
        super.onPause();
    }
}
