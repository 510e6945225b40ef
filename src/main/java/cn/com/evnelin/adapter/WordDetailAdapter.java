/*
 * Lays out a word as one grid cell per character, followed by two full-width text rows, reusing
 * SeletBookAdapter's holder and span helpers. Playback goes through the shared MediaUtil instance,
 * so release() stops whatever that instance is playing.
 */
package cn.com.evnelin.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.evnelin.R;
import cn.com.evnelin.model.WordDetailInfo;
import cn.com.evnelin.utils.MediaUtil;

/**
 * Word card in a 6-span grid: one cell per letter (view type 1), then full-width rows
 * (view type 0) for the phonetic and the meaning. start() plays the word, release() stops it.
 */
public class WordDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final WordDetailInfo info;

    public WordDetailAdapter(Context context, WordDetailInfo info, RecyclerView recyclerView) {
        this.info = info;
    }

    public void start() {
        MediaUtil.getInstance().play("http://www.readingapp.example/" + info.mp3_url);
    }

    public void release() {
        MediaUtil.getInstance().stop();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is what spanFullRows widens to a whole row, so only the phonetic and meaning rows
        // span; each letter takes one span.
        return position < info.word.length() ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        // For "cat" this gives 5: positions 0 to 2 are letters, 3 is the phonetic and 4 the
        // meaning; an empty word still gives the two text rows.
        return info.word.length() + 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return SeletBookAdapter.holder(parent, viewType == 1 ? R.layout.item_word_letter : R.layout.item_word_text);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int letters = info.word.length();
        if (position < letters) {
            ((TextView) holder.itemView.findViewById(R.id.tv_word_letter))
                    .setText(String.valueOf(info.word.charAt(position)));
        } else {
            ((TextView) holder.itemView.findViewById(R.id.tv_word_text))
                    .setText(position == letters ? info.phonetic : info.meaning);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        SeletBookAdapter.spanFullRows(recyclerView, this);
    }
}
