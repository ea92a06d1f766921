package com.example.haier.talkdog.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Makes a ListView (inside a ScrollView) as tall as all its rows, so none of them is hidden.
 */
public class SetListHight {

    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        // Rows are measured at the list's width when it is known, so wrapped text counts fully.
        int width = listView.getWidth() - listView.getPaddingLeft() - listView.getPaddingRight();
        int widthSpec = width > 0
                ? View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int count = listAdapter.getCount();
        int totalHeight = 0;
        for (int i = 0; i < count; i++) {
            View listItem = listAdapter.getView(i, null, listView);
            // A row with a fixed layout_height keeps it, as the ListView itself would lay it out.
            ViewGroup.LayoutParams lp = listItem.getLayoutParams();
            if (lp != null && lp.height > 0) {
                listItem.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY));
            } else {
                listItem.measure(widthSpec, heightSpec);
            }
            totalHeight += listItem.getMeasuredHeight();
        }
        if (count > 1) {
            totalHeight += listView.getDividerHeight() * (count - 1);
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + listView.getPaddingTop() + listView.getPaddingBottom();
        listView.setLayoutParams(params);
    }
}
