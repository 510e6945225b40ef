/*
 * Shows grade names in a list: CommonAdapter inflates rows and keeps holders, and this class only
 * fills each row's text.
 */
package cn.com.evnelin.adapter;

import android.content.Context;

import cn.com.evnelin.R;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * Grade list: one row per grade name.
 */
public class SelectGradeAdapter extends CommonAdapter<String> {

    public SelectGradeAdapter(Context context, int layoutId, List<String> grades) {
        super(context, layoutId, grades);
    }

    @Override
    protected void convert(ViewHolder holder, String grade, int position) {
        // Each row's tv_grade shows its grade string as is.
        holder.setText(R.id.tv_grade, grade);
    }
}
