/*
 * RecyclerView adapter that shows each ListItem's title and icon in the select_item layout and
 * forwards row taps to the OnItemClickListener given to the constructor. createItemViewHolder
 * inflates a row and looks up its two views once, and bindItem fills them for a position.
 */
package jp.gr.java_conf.qunac.numberplace;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class SelectAdapter extends RecyclerView.Adapter<SelectAdapter.ItemViewHolder> {

    private OnItemClickListener listener;
    private List<ListItem> items;

  // コンストラクタ
    public SelectAdapter(List<ListItem> items, OnItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(SelectAdapter.ItemViewHolder holder, int position) {
        bindItem(holder, position);
    }

    // リスト表示項目を定義
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView icon ;

        public ItemViewHolder(View itemView) {
            super(itemView);

            title  = itemView.findViewById(R.id.text_list);
            icon   = itemView.findViewById(R.id.image_list);
        }
    }

    // アイテムをバインド
    public void bindItem(ItemViewHolder holder, final int position) {

    // The click listener captures the position at bind time and passes it unchanged to
    // onItemClick, where SelectFragment maps it to question number position + 1.
    holder.title.setText(items.get(position).getTitle());
    holder.icon.setImageResource(items.get(position).getIconId());
    holder.itemView.setOnClickListener(new View.OnClickListener() {
    @Override
        public void onClick(View v) {
        listener.onItemClick(v, position);
        }
    });
    }

    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.select_item, parent, false);
        return new ItemViewHolder(itemView);
    }
}
