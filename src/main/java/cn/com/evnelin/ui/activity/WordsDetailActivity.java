/*
 * Looks up one word, read from the "word" extra in initIntent, and shows its details in a
 * six-column grid. initData posts the word to the dictionary endpoint through a DialogCallback.
 * With data, it builds a WordDetailAdapter, attaches it with the grid layout and starts it after a
 * 500 ms delay; without data, it shows the server's message. onDestroy drops pending delayed
 * callbacks and releases the MediaUtil instance and the adapter. initIntent must run before
 * initData, or the word sent is null.
 */
package cn.com.evnelin.ui.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.evnelin.R;
import cn.com.evnelin.adapter.WordDetailAdapter;
import cn.com.evnelin.http.callback.DialogCallback;
import cn.com.evnelin.http.httpParams.WordDetailParams;
import cn.com.evnelin.model.CommonResponse;
import cn.com.evnelin.model.WordDetailInfo;
import cn.com.evnelin.utils.CommonUtil;
import cn.com.evnelin.utils.MediaUtil;

import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

public class WordsDetailActivity extends BaseActivity {

    ImageView backIcon;
    TextView titleView;
    TextView actionView;
    RecyclerView recyclerView;

    private String word;
    private WordDetailInfo wordDetail;
    private WordDetailAdapter adapter;

    @Override
    protected void initData() {
        OkGo.post("http://common.api.example/dict/desc")
                .params(new WordDetailParams(word))
                .execute(
                        new DialogCallback<CommonResponse<WordDetailInfo>>(this) {
                            @Override
                            public void onSuccess(CommonResponse<WordDetailInfo> commonResponse, Call call, Response response) {
                                // A reply without data goes to the else branch, and no adapter is
                                // created.
                                wordDetail = commonResponse.data;
                                if (wordDetail != null) {
                                    adapter = new WordDetailAdapter(WordsDetailActivity.this, wordDetail, recyclerView);
                                    // Six spans per row, vertical scrolling, not reversed.
                                    recyclerView.setLayoutManager(new GridLayoutManager(WordsDetailActivity.this, 6, GridLayoutManager.VERTICAL, false));
                                    recyclerView.setAdapter(adapter);
                                    // let the adapter start once the list has been laid out
                                    CommonUtil.postDelayed(
                                            new Runnable() {
                                                @Override
                                                public void run() {
                                                    // adapter is assigned before this is posted, so it
                                                    // is not null when the delayed start runs.
                                                    adapter.start();
                                                }
                                            },
                                            500);

                                } else {
                                    // Concatenating with an empty string converts msg to text for
                                    // the toast.
                                    showToast("" + commonResponse.msg);

                                }

                            }
                        }
                );

    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void initIntent() {
        Intent intent = getIntent();
        word = intent.getStringExtra("word");
    }

    @Override
    protected void initView() {
        backIcon.setVisibility(View.VISIBLE);
        titleView.setText("单词释义");
        actionView.setVisibility(View.INVISIBLE);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_word_detail;
    }

    public void doBack() {
        this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the postDelayed call in initData.
        CommonUtil.removeCallbacks();
        MediaUtil.getInstance().release();
        // adapter is null if the request failed, returned no data, or had not yet returned.
        if (null != adapter)
            adapter.release();
    }
}
