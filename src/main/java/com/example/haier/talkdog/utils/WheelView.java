package com.example.haier.talkdog.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of strings: a ScrollView over a column of rows that shows the selected row in
 * the middle, with offset rows above and below it. When a scroll or fling comes to rest, the wheel
 * snaps to the nearest row and, if that row is a new one, tells the listener.
 * In a layout it is used without children.
 */
public class WheelView extends ScrollView {

    public static class OnWheelViewListener {
        public void onSelected(int selectedIndex, String item) {
        }
    }

    private static final int SELECTED_COLOR = 0xFF0288CE;
    private static final int NORMAL_COLOR = 0xFF999999;

    private LinearLayout views;
    private List<String> items = new ArrayList<String>();
    private int offset = 1;
    private int itemHeight;
    private int selectedIndex;
    private int lastScrollY;
    private OnWheelViewListener onWheelViewListener;

    /** Checks every 50 ms whether the scroll has stopped; then snaps to the nearest row. */
    private final Runnable scrollerTask = new Runnable() {
        @Override
        public void run() {
            int scrollY = getScrollY();
            if (scrollY != lastScrollY) {
                lastScrollY = scrollY;
                postDelayed(this, 50);
                return;
            }
            if (items.isEmpty()) {
                return;
            }
            int index = Math.round((float) scrollY / itemHeight);
            index = Math.max(0, Math.min(index, items.size() - 1));
            smoothScrollTo(0, index * itemHeight);
            refreshColors(index);
            if (index != selectedIndex) {
                selectedIndex = index;
                if (onWheelViewListener != null) {
                    onWheelViewListener.onSelected(selectedIndex, items.get(selectedIndex));
                }
            }
        }
    };

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        itemHeight = (int) (40 * context.getResources().getDisplayMetrics().density);
        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        addView(views, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    /** Number of rows shown above and below the selected row. Call it before setItems. */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setItems(List<String> list) {
        items = new ArrayList<String>(list);
        views.removeAllViews();
        for (int i = 0; i < offset; i++) {
            views.addView(createItem(""));
        }
        for (String item : items) {
            views.addView(createItem(item));
        }
        for (int i = 0; i < offset; i++) {
            views.addView(createItem(""));
        }
        refreshColors(selectedIndex);
        requestLayout();
    }

    /** Selects the row at position (an index into the items) without telling the listener. */
    public void setSeletion(int position) {
        selectedIndex = position;
        refreshColors(position);
        post(new Runnable() {
            @Override
            public void run() {
                scrollTo(0, selectedIndex * itemHeight);
            }
        });
    }

    public int getSeletedIndex() {
        return selectedIndex;
    }

    public String getSeletedItem() {
        return items.get(selectedIndex);
    }

    public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
        this.onWheelViewListener = onWheelViewListener;
    }

    private TextView createItem(String text) {
        TextView textView = new TextView(getContext());
        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        textView.setSingleLine(true);
        textView.setText(text);
        return textView;
    }

    /** Draws the row of item index in the selected colour and every other row in the normal one. */
    private void refreshColors(int index) {
        for (int i = 0; i < views.getChildCount(); i++) {
            TextView textView = (TextView) views.getChildAt(i);
            textView.setTextColor(i == index + offset ? SELECTED_COLOR : NORMAL_COLOR);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Tall enough for the selected row and offset rows on each side.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(itemHeight * (offset * 2 + 1), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        refreshColors(Math.round((float) t / itemHeight));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            lastScrollY = getScrollY();
            removeCallbacks(scrollerTask);
            postDelayed(scrollerTask, 50);
        }
        return super.onTouchEvent(ev);
    }
}
