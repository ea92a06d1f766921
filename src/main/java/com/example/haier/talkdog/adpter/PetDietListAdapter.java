/*
 * Binds a list of diet items into rows, each showing a thumbnail, a title and a rank of one to
 * five stars. getView reuses or inflates a row, loads the thumbnail through Volley using one
 * static queue shared by every instance, and then calls setStar. setStar works on the mHolder
 * field that getView has just set, so it is only correct when called right after that holder
 * lookup. A new BitmapCahe, capped at an eighth of the heap, is made for each image request.
 */
package com.example.haier.talkdog.adpter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.example.haier.talkdog.R;
import com.example.haier.talkdog.category.DietItemInfo;

import java.util.List;

public class PetDietListAdapter extends BaseAdapter {
    /**
     * Supplied by the caller and used as it is for the count, the items and the binding.
     */
    private List<DietItemInfo> list;
    private Context context;
    private viewHolder mHolder;
    /**
     * The field is static, so later adapters reuse this queue until the application context
     * changes.
     */
    private static RequestQueue mQueue;
    private static Context application;       // the running application mQueue serves

    public PetDietListAdapter(List<DietItemInfo> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // One queue serves every bind of every list (a new list comes with each answer) in the
        // running application, as LiteOrmDBUtil keeps its database. With the new BitmapCahe below,
        // one bind never reuses another bind's cached bitmap.
        if (mQueue == null || application != context.getApplicationContext()) {
            application = context.getApplicationContext();
            mQueue = Volley.newRequestQueue(application);
        }
        if (convertView == null) {
            mHolder = new viewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.pet_diet_listview, null);
            mHolder.imageView = (ImageView) convertView.findViewById(R.id.pet_listItem_image);
            mHolder.name = (TextView) convertView.findViewById(R.id.pet_listitem_title);
            mHolder.star1 = (ImageView) convertView.findViewById(R.id.star1);
            mHolder.star2 = (ImageView) convertView.findViewById(R.id.star2);
            mHolder.star3 = (ImageView) convertView.findViewById(R.id.star3);
            mHolder.star4 = (ImageView) convertView.findViewById(R.id.star4);
            mHolder.star5 = (ImageView) convertView.findViewById(R.id.star5);
            convertView.setTag(mHolder);
        } else {
            mHolder = (viewHolder) convertView.getTag();
        }

        // A null image URL would throw at the equals check below.
        String backgroundUrl = list.get(position).getsImg();
        mHolder.imageView.setTag(backgroundUrl);
        if (backgroundUrl.equals("")) {
            mHolder.imageView.setImageResource(R.drawable.wikipedia_avoid_img);
        } else {
            // The placeholder goes in first so that a recycled row does not keep the previous
            // item's picture while the new one loads.
            mHolder.imageView.setImageResource(R.drawable.wikipedia_avoid_img);
            ImageLoader imageLoader = new ImageLoader(mQueue, new BitmapCahe());
            // The listener shows the placeholder on error and sets the bitmap on the same
            // ImageView when the response arrives.
            ImageLoader.ImageListener listener = ImageLoader.getImageListener(mHolder.imageView, R.drawable.wikipedia_avoid_img, R.drawable.wikipedia_avoid_img);
            imageLoader.get(backgroundUrl, listener);
        }
        mHolder.name.setText(list.get(position).getTitle());
        // setStar reads the mHolder field, so it has to run after the holder for this row is set
        // above.
        setStar(list.get(position).getRank());
        return convertView;
    }

    // clears the stars above the given rank
    private void setStar(String rank) {
        // A recycled row gets its five stars back before the rank clears some.
        for (ImageView star : new ImageView[]{mHolder.star2, mHolder.star3, mHolder.star4, mHolder.star5}) {
            // Only stars two to five are reset; setStar never touches star1, which keeps whatever
            // the layout gives it.
            star.setImageResource(R.drawable.pet_star);
        }

        // The rank is compared as a string, so a null rank throws here. "5" and any unknown value
        // leave all five stars shown.
        if (rank.equals("1")) {
            // For rank "1", stars two to five are cleared and only star1 remains; for rank "3",
            // only star4 and star5 are cleared.
            mHolder.star2.setImageBitmap(null);
            mHolder.star3.setImageBitmap(null);
            mHolder.star4.setImageBitmap(null);
            mHolder.star5.setImageBitmap(null);

        } else if (rank.equals("2")) {
            mHolder.star3.setImageBitmap(null);
            mHolder.star4.setImageBitmap(null);
            mHolder.star5.setImageBitmap(null);
        } else if (rank.equals("3")) {
            mHolder.star4.setImageBitmap(null);
            mHolder.star5.setImageBitmap(null);
        } else if (rank.equals("4")) {
            mHolder.star5.setImageBitmap(null);
        } else if (rank.equals("5")) {
        }
    }

    public class viewHolder {
        private ImageView imageView;
        private TextView name;
        private ImageView star1;
        private ImageView star2;
        private ImageView star3;
        private ImageView star4;
        private ImageView star5;
    }

    public class BitmapCahe implements ImageLoader.ImageCache {
        private LruCache<String, Bitmap> mCache;

        public BitmapCahe() {
            // With a 256 MB heap, the budget is 32 MB in bytes.
            int maxSize = (int) Runtime.getRuntime().maxMemory();
            int caseSize = maxSize / 8;
            mCache = new LruCache<String, Bitmap>(caseSize) {
                @Override
                protected int sizeOf(String key, Bitmap bitmap) {
                    // The bitmap's size in bytes, so a 200x150 ARGB_8888 image counts as 800 × 150
                    // = 120000.
                    return bitmap.getRowBytes() * bitmap.getHeight();
                }
            };
        }

        @Override
        public Bitmap getBitmap(String url) {
            return mCache.get(url);
        }

        @Override
        public void putBitmap(String url, Bitmap bitmap) {
            mCache.put(url, bitmap);
        }
    }
}
