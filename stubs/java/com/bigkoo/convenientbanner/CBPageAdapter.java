// Stand-in for the ConvenientBanner library 1.x (com.bigkoo.convenientbanner): the PagerAdapter of
// the banner, one page per data item, each built and filled by a holder from the creator.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class CBPageAdapter<T> extends PagerAdapter {
    private final CBViewHolderCreator holderCreator;
    private final List<T> datas;

    public interface Holder<T> {
        View createView(Context context);

        void UpdateUI(Context context, int position, T data);
    }

    CBPageAdapter(CBViewHolderCreator holderCreator, List<T> datas) {
        this.holderCreator = holderCreator;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object instantiateItem(ViewGroup container, int position) {
        Holder<T> holder = (Holder<T>) holderCreator.createHolder();
        Context context = container.getContext();
        View view = holder.createView(context);
        holder.UpdateUI(context, position, datas.get(position));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
