/*
 * Shows the six school grades in a vertical list and opens SelectBookActivity with the value of
 * the grade the user picks. initData fills the list and builds the adapter. initListener then
 * attaches the item click handler and registers a broadcast receiver, which onDestroy unregisters.
 * Another screen can close this one by sending the finish_select_book broadcast.
 */
package cn.com.evnelin.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.evnelin.R;
import cn.com.evnelin.adapter.SelectGradeAdapter;
import cn.com.evnelin.ui.widget.views.DividerItemDecoration;

import com.umeng.analytics.MobclickAgent;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class SelectGradeActivity extends BaseActivity {

    RecyclerView recyclerView;
    ImageView backButton;
    TextView titleView;
    TextView actionView;

    private List<String> grades;
    private SelectGradeReciver receiver;
    /**
     * gradeNames and gradeValues are parallel arrays: the name shown at list position i is sent as
     * gradeValues[i], so both must keep the same length and order.
     */
    private String[] gradeNames = { "一年级","二年级","三年级","四年级","五年级","六年级"};
    private String[] gradeValues = { "1","2","3","4","5","6"};

    @Override
    protected void initExtras() {

    }

    private SelectGradeAdapter adapter;

    @Override
    protected void initData() {
        if(grades==null){
            grades = new ArrayList<>();
        }
        // Appends the names in array order, so each adapter position is the matching index into
        // gradeValues.
        for(int i=0;i<gradeNames.length;i++){
            grades.add(gradeNames[i]);
        }
        adapter = new SelectGradeAdapter(this,R.layout.select_book_adapter,grades);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this,
                LinearLayoutManager.VERTICAL));//添加分割线
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        // adapter is only created in initData, so this needs initData to have run first or it
        // throws NullPointerException.
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(getApplicationContext(),SelectBookActivity.class);
                // Tapping position 2, the third row, sends select_grade "3" to SelectBookActivity.
                intent.putExtra("select_grade",gradeValues[position]);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        receiver = new SelectGradeReciver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.com.en8848.finish_select_book");
        // Any broadcast with this action ends the activity through SelectGradeReciver.
        registerReceiver(receiver,intentFilter);
    }

    @Override
    protected void updateTitle() {
        titleView.setText("选择年级");
        // INVISIBLE hides the action text but keeps its space in the title bar.
        actionView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_grade;
    }

    public void goBack(){
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in initListener, so the receiver is released together with
        // the activity.
        unregisterReceiver(receiver);
    }

    @Override
    protected void onResume() {
        MobclickAgent.onPageStart("SelectGradeActivity");
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPageEnd("SelectGradeActivity");
        MobclickAgent.onPause(this);
        super.onPause();
    }

    public class SelectGradeReciver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }
}
