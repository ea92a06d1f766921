/*
 * Banner page holder for ConvenientBanner: createView builds one stretched ImageView and UpdateUI
 * loads the page's URL into it.
 */
package com.example.haier.talkdog.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.CBPageAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * One banner page: an ImageView showing the image at the page's URL.
 */
public class NetworkImageHolderView implements CBPageAdapter.Holder<String> {

    /**
     * Set by createView and used by UpdateUI, so createView must run first.
     */
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        // ImageLoader must be initialised beforehand, or displayImage throws.
        ImageLoader.getInstance().displayImage(data, imageView);
    }
}
