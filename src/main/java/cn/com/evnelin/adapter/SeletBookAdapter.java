/*
 * Shows groups of books in one scrolling grid by flattening them, at construction, into a single
 * list where each group object is followed by its books. The view type comes from the class of an
 * entry, and that type picks both the layout and how the row is bound. When the adapter is
 * attached to a RecyclerView with a GridLayoutManager, a span lookup makes group headers fill
 * their row. Clicks and long clicks on any row go to one listener with the entry and its position.
 */
package cn.com.evnelin.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.evnelin.R;
import cn.com.evnelin.model.BookInfo;
import cn.com.evnelin.model.SelectBookInfo;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Book grid: each group's header row (view type 0, full width) followed by its books (view type 1).
 */
public class SeletBookAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Mixed list of SelectBookInfo and BookInfo entries; for groups A with two books and B with
     * one it is [A, a1, a2, B, b1], with view types 0, 1, 1, 0, 1.
     */
    private final List<Object> items = new ArrayList<>();
    private final Context context;
    private OnRecyclerViewItemClickListener listener;

    public SeletBookAdapter(List<SelectBookInfo> groups, Context context) {
        this.context = context;
        for (SelectBookInfo group : groups) {
            items.add(group);
            // The books are copied in here once, so books added to a group's list later do not
            // show.
            items.addAll(group.books);
        }
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) instanceof SelectBookInfo ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return holder(parent, viewType == 0 ? R.layout.item_book_group : R.layout.item_book);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        Object data = items.get(position);
        if (data instanceof SelectBookInfo) {
            ((TextView) view.findViewById(R.id.tv_book_group)).setText(((SelectBookInfo) data).name);
        } else {
            BookInfo book = (BookInfo) data;
            ((TextView) view.findViewById(R.id.tv_book_name)).setText(book.book_name);
            Glide.with(context).load("http://www.readingapp.example/" + book.book_img)
                    .into((ImageView) view.findViewById(R.id.iv_book_cover));
        }
        // The listener gets the raw entry, a SelectBookInfo for a header and a BookInfo for a
        // book, so it has to check which it got.
        view.setOnClickListener(v -> listener.onItemClick(v, data, position));
        view.setOnLongClickListener(v -> {
            listener.onItemLongClick(v, data, position);
            return true;
        });
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        spanFullRows(recyclerView, this);
    }

    /** A holder for a freshly inflated item layout. */
    static RecyclerView.ViewHolder holder(ViewGroup parent, int layoutId) {
        // RecyclerView.ViewHolder is abstract, hence the empty subclass; inflating with
        // attachToRoot false lets RecyclerView add the view itself while still using the parent's
        // layout params.
        return new RecyclerView.ViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false)) {
        };
    }

    /** In a grid, items of view type 0 take a whole row. */
    static void spanFullRows(RecyclerView recyclerView, RecyclerView.Adapter<?> adapter) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // The layout manager must already be set when the adapter is attached; with any other
        // manager no lookup is set and every item keeps its default size.
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) manager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return adapter.getItemViewType(position) == 0 ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, Object data, int position);

        void onItemLongClick(View view, Object data, int position);
    }
}
