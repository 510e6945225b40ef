/*
 * Lists the books for a grade in a four-column grid and records the one the user picks. The
 * select_grade extra is posted in initData, and showBooks builds the grid when the response
 * carries a list. A first choice, with no stored selected_book_id, goes through chooseBook, which
 * waits for the server, stores the id, opens MainActivity and broadcasts the finish action. A
 * later choice broadcasts the id, stores it and closes at once. The receiver registered in
 * initListeners finishes this screen whenever that action is broadcast.
 */
package cn.com.evnelin.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.evnelin.R;
import cn.com.evnelin.adapter.SeletBookAdapter;
import cn.com.evnelin.http.callback.DialogCallback;
import cn.com.evnelin.http.httpParams.SelectBookParams;
import cn.com.evnelin.http.httpParams.TaskSectionParams;
import cn.com.evnelin.model.BookInfo;
import cn.com.evnelin.model.CommonResponse;
import cn.com.evnelin.model.SelectBookInfo;
import cn.com.evnelin.utils.LogUtil;
import cn.com.evnelin.utils.SharedPrefUtil;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 选择书目页面
 */
public class SelectBookActivity extends BaseActivity {
    ImageView backView;
    TextView titleView;
    TextView actionView;
    RecyclerView recyclerView;

    private String selectGrade;
    private List<SelectBookInfo> selectBookList;
    private SeletBookAdapter bookAdapter;
    /**
     * Registered in initListeners and unregistered in onDestroy; showBooks also reads it to decide
     * whether to set the layout manager.
     */
    private SelectBookReciver finishReceiver;

    @Override
    protected void initData() {
        // Tagged "SelectBookActivity" so onDestroy can cancel it; DialogCallback gets the activity
        // as its context.
        OkGo.post("http://pr2.api.example/preading_book.php")
                .tag("SelectBookActivity")
                .params(new SelectBookParams(selectGrade))
                .execute(new DialogCallback<CommonResponse<List<SelectBookInfo>>>(this) {
                    @Override
                    public void onSuccess(CommonResponse<List<SelectBookInfo>> commonResponse, Call call,
                                          Response response) {
                        selectBookList = commonResponse.data;

                        // When the response has no data the grid is never set up, and the error
                        // path only logs.
                        if (selectBookList != null){
                            showBooks();
                        }
                    }

                    @Override public void onError(Call call, Response response, Exception e) {
                        LogUtil.log("SelectBookActivity", e.toString());
                    }
                });
    }

    private void showBooks(){
        // Four spans means four books per row. The layout manager is set only when finishReceiver
        // exists, that is, once initListeners has run.
        GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(),4);
        if (finishReceiver != null){
            recyclerView.setLayoutManager(layoutManager);
        }
        bookAdapter = new SeletBookAdapter(selectBookList,this);
        if (recyclerView != null){
            recyclerView.setAdapter(bookAdapter);
        }

        if (bookAdapter != null){
            bookAdapter.setOnItemClickListener(new SeletBookAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, Object data, int position) {
                    // Only items of view type 1 are handled as books; other types match no case
                    // and do nothing.
                    switch (bookAdapter.getItemViewType(position)) {
                        case 1:
                            BookInfo bookInfo = (BookInfo) data;
                            String bookId = bookInfo.book_id;
                            LogUtil.log("currentBookId", bookId + "bookId");
                            LogUtil.log("currentBookId", bookInfo.book_img + "book_img");
                            String selectedBookId = SharedPrefUtil.getString(SelectBookActivity.this, "selected_book_id",
                                    null);
                            // A null or empty stored id marks a first selection. The break skips
                            // the local save and finish below, because chooseBook does both after
                            // the server answers.
                            if (selectedBookId == null || selectedBookId.isEmpty()) {
                               SelectBookActivity.this.chooseBook(bookId);
                               break;
                            }else {
                                // For a later selection the chosen id goes out in the book_id
                                // extra, then it is saved and the screen closes without a server
                                // call.
                                Intent finishIntent = new Intent("cn.com.en8848.finish_select_book");
                                finishIntent.putExtra("book_id",bookId);
                                sendBroadcast(finishIntent);
                            }
                            SharedPrefUtil.putString(SelectBookActivity.this, "selected_book_id", bookId);
                            finish();
                            break;
                    }
                }

                @Override
                public void onItemLongClick(View view, Object data, int position) {

                }
            });
        }
    }


    /**
     * 选择书目返回正确，进行初始化书目数据
     * @param bookId 选中的书目id
     */
    private void chooseBook(String bookId) {
        // This request has no tag, so onDestroy does not cancel it, and only success is handled.
        // For example, picking book "12" first stores "12" once the server answers, starts
        // MainActivity and broadcasts finish.
        OkGo.post("http://pr2.api.example/preading_book.php")
                .params(new TaskSectionParams(bookId))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        SharedPrefUtil.putString(SelectBookActivity.this, "selected_book_id", bookId);
                        // 启动MainActivivity
                        startActivity(new Intent(SelectBookActivity.this,MainActivity.class));
                        // 发送广播，finish掉选书相关页面
                        Intent finishIntent = new Intent("cn.com.en8848.finish_select_book");
                        // This broadcast carries no book_id, and this screen's own receiver gets
                        // it as well.
                        sendBroadcast(finishIntent);
                        finish();
                    }
                });
    }

    @Override
    protected void initListeners() {
        // Listens only for the finish action, which this class also sends after a selection.
        finishReceiver = new SelectBookReciver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.com.en8848.finish_select_book");
        registerReceiver(finishReceiver,intentFilter);
    }

    @Override
    protected void readIntentExtras() {
        selectGrade = getIntent().getStringExtra("select_grade");
    }

    @Override
    protected void initViews() {
        actionView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_book;
    }

    public void goBack(){
        finish();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in initListeners.
        unregisterReceiver(finishReceiver);

        OkGo.getInstance().cancelTag("SelectBookActivity");
    }

    /**
     * Being a non-static inner class lets it call the enclosing activity's finish; the contents of
     * the intent are ignored.
     */
    public class SelectBookReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }
    /**
     * 在某个页面统计时间需调用这两个方法，声明周期方法里掉也不会重复统计
     */
    @Override
    protected void onResume() {
        // onPageStart comes before onResume here and onPageEnd before onPause below, all under the
        // same page name.
        MobclickAgent.onPageStart("SelectBookActivity");
        MobclickAgent.onResume(this);
        super.onResume();
    }


    @Override
    protected void onPause() {
        MobclickAgent.onPageEnd("SelectBookActivity");
        MobclickAgent.onPause(this);
        super.onPause();
    }
}
