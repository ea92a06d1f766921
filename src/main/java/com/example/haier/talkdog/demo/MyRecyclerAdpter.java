/*
 * RecyclerView adapter over a list of RemindLei whose rows are built with SwipeMenuViewHolder.
 * onCreateViewHolder pairs a remind_add_item view on top with a swipe_menu_view behind it and
 * hands RecyclerView the wrapper's drag holder. onBindViewHolder gets the wrapper back from that
 * holder to reach its views. Taps on the top view are forwarded to an OnItemTouchListener with the
 * row's adapter position, and the row count comes straight from the list.
 */
package com.example.haier.talkdog.demo;

import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import cn.easydone.swipemenuviewholder.SwipeMenuViewHolder;

import com.example.haier.talkdog.R;
import com.example.haier.talkdog.category.RemindLei;

import java.util.List;

/**
 * recyclerview的适配器
 */
public class MyRecyclerAdpter extends RecyclerView.Adapter {
    /**
     * Read on every getItemCount call, so it must not be null; setLeis replaces it without
     * notifying RecyclerView, so the view changes only after a notify call.
     */
    private List<RemindLei> leis;
    private OnRecyclerViewListener onRecyclerViewListener;
    private OnItemTouchListener onItemTouchListener;
    private Context context;

    public MyRecyclerAdpter(Context context, List<RemindLei> leis) {
        this.leis = leis;
        this.context = context;
    }

    //长按和点击监听器
    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    public List<RemindLei> getLeis() {
        return leis;
    }

    public void setLeis(List<RemindLei> leis) {
        this.leis = leis;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both views are inflated without a parent, so the layout_ attributes on their XML roots
        // are not applied; the menu view gets explicit wrap-width, full-height params next.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.remind_add_item, null);
        View menuview = LayoutInflater.from(parent.getContext()).inflate(R.layout.swipe_menu_view, null);
        menuview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // ViewDragHelper.EDGE_RIGHT is passed as the tracked edge; RecyclerView keeps the returned
        // drag holder, not the SwipeViewHolder itself.
        return new SwipeViewHolder(context, (ViewGroup) menuview, (ViewGroup) inflate, ViewDragHelper.EDGE_RIGHT).getDragViewHolder();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position argument is unused; every bind replaces the delete listener, which only
        // shows a toast.
        SwipeViewHolder swipeViewHolder = (SwipeViewHolder) SwipeMenuViewHolder.getHolder(holder);
        swipeViewHolder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context, "你有种", Toast.LENGTH_SHORT).show();
            }
        });

    }


    @Override
    public int getItemCount() {
        return leis.size();
    }

    public void setOnItemTouchListener(OnItemTouchListener onItemTouchListener) {
        this.onItemTouchListener = onItemTouchListener;
    }

    class RemindViewholder extends RecyclerView.ViewHolder implements CompoundButton.OnCheckedChangeListener {
        private Switch aSwitch;

        public RemindViewholder(View itemView) {
            super(itemView);
            aSwitch = (Switch) itemView.findViewById(R.id.switch1);
            aSwitch.setOnCheckedChangeListener(this);
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            Log.i("tag", "好家伙" + isChecked);
        }
    }

    class SwipeViewHolder extends SwipeMenuViewHolder implements View.OnClickListener {
        private TextView tvDescription;
        private TextView tvDelete;

        public SwipeViewHolder(Context context, ViewGroup bgView, ViewGroup topView, int mTrackingEdges) {
            super(context, bgView, topView, mTrackingEdges);
            topView.setOnClickListener(this);
        }

        @Override
        public void initView(View itemView) {
            tvDescription = (TextView) itemView.findViewById(R.id.text_day);
            tvDelete = (TextView) itemView.findViewById(R.id.tv_delete);
        }

        @Override
        public void onClick(View v) {
            if (onItemTouchListener != null) {
                // getAdapterPosition is read at click time, so it follows inserts and removals; it
                // can be RecyclerView.NO_POSITION (-1) while adapter changes are still pending
                // layout.
                onItemTouchListener.onItemTouchListener(getDragViewHolder().getAdapterPosition(), v);
            }
        }
    }

    public interface OnItemTouchListener {
        void onItemTouchListener(int position, View view);
    }

    public interface OnRecyclerViewListener {
        void onItemClick();

        boolean onItemLongClick(int pos);
    }

}
