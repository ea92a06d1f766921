/*
 * Shows the dog categories held in itemInfo as a grid of names and thumbnails, loading the
 * thumbnails only for the rows on screen once scrolling stops. getView binds each name and tags
 * its ImageView with the thumbnail URL. onScroll records the visible window. onScrollStateChanged
 * either loads that window through loadBitmaps or, while the grid is moving, cancels the requests
 * kept in iclist. Images go through a Volley ImageLoader backed by an LRU cache capped at an
 * eighth of the heap, and stophttp cancels everything and stops the queue.
 */
package com.example.haier.talkdog.adpter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.example.haier.talkdog.R;
import com.example.haier.talkdog.category.DogItemInfo;

import java.util.ArrayList;
import java.util.List;

public class GridViewAdapter extends BaseAdapter implements AbsListView.OnScrollListener {
    private List<DogItemInfo> list;
    private Context context;
    private viewHolder mHolder;
    private RequestQueue mQueue;
    private BitmapCahe bitmapCahe;
    private DogItemInfo itemInfo;
    private GridView gridView;
    private ImageLoader imageLoader;
    /**
     * Stays true until the first onScroll that reports visible items; after that, only the idle
     * scroll state starts loading.
     */
    private boolean isFirstEnter=true;
    /**
     * The window last reported by onScroll, which onScrollStateChanged reuses when the grid comes
     * to rest.
     */
    private int mFirstVisibleItem;
    private int mVisibleItemCount;
    /**
     * Containers for the requests loadBitmaps has issued; they are kept only so that they can be
     * cancelled, and the list is emptied after each cancel pass.
     */
    private List<ImageLoader.ImageContainer> iclist=new ArrayList<>();
    public GridViewAdapter(DogItemInfo itemInfo,Context context,GridView gridView) {
        Log.i("tagad","0");
        this.itemInfo=itemInfo;
        this.context=context;
        this.gridView=gridView;
        // The queue and its cache belong to this adapter alone, so stophttp can stop the queue
        // without affecting other screens.
        mQueue = Volley.newRequestQueue(context);
        bitmapCahe=new BitmapCahe();
        imageLoader=new ImageLoader(mQueue,bitmapCahe);
        if(list==null){

        }
        // A view keeps a single scroll listener, so setting it here replaces any listener set on
        // the grid earlier.
        gridView.setOnScrollListener(this);
        Log.i("tagad","0");
    }
    public BitmapCahe getBitmapCahe(){
        return bitmapCahe;
    }
    @Override
    public int getCount() {
        // The count and the items both come from the category list inside itemInfo, and the item
        // id is simply the position.
        return itemInfo.getData().getDog_cate().size();
    }

    @Override
    public Object getItem(int position) {
        return itemInfo.getData().getDog_cate().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            mHolder = new viewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.pet_enc_gridview, null);
            mHolder.imageView = (ImageView) convertView.findViewById(R.id.pet_pur_background);
            mHolder.name = (TextView) convertView.findViewById(R.id.pet_pur_name);
            convertView.setTag(mHolder);
        } else {
             mHolder = (viewHolder) convertView.getTag();
        }

        // getView does not request a thumbnail for a non-empty URL; the image arrives only when
        // loadBitmaps runs for this row. An empty URL gets the placeholder at once, and a null URL
        // would throw at equals.
        String backgroundUrl = itemInfo.getData().getDog_cate().get(position).getMin_img();
        // the tag lets loadBitmaps find this ImageView by its URL
        mHolder.imageView.setTag(backgroundUrl);
        if(backgroundUrl.equals("")) {
            mHolder.imageView.setImageResource(R.drawable.wikipedia_pure_img);
        }
        // Adding "" turns a null name into the text "null" instead of throwing.
        mHolder.name.setText(itemInfo.getData().getDog_cate().get(position).getCate_name() + "");
        return convertView;
    }
    /**
     * Cancels every tracked request and empties iclist so that later cancels do not touch finished
     * containers, then stops the queue: the adapter is done with.
     */
    public void stophttp(){
        for(ImageLoader.ImageContainer ic:iclist) {
            ic.cancelRequest();
            Log.i("Tag", "取消下载");
        }
        iclist.clear();
        mQueue.stop();
    }
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        Log.i("Tag", "滑动静止");
        if (scrollState == SCROLL_STATE_IDLE) {
            loadBitmaps(mFirstVisibleItem, mVisibleItemCount);
        } else {
            // Any non-idle state, whether touch scrolling or a fling, drops the pending requests,
            // so rows that leave the screen during a fast scroll do not keep downloading.
            for(ImageLoader.ImageContainer ic:iclist){
                ic.cancelRequest();
                Log.i("Tagad","取消下载");
            }
            iclist.clear();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        Log.i("Tagad","滑动"+firstVisibleItem+visibleItemCount+totalItemCount);
        mFirstVisibleItem = firstVisibleItem;
        mVisibleItemCount = visibleItemCount;
        Log.i("tagad","0");
        // 下载的任务应该由onScrollStateChanged里调用，但首次进入程序时onScrollStateChanged并不会调用，
        // 因此在这里为首次进入程序开启下载任务。
        if (isFirstEnter && visibleItemCount > 0) {
            isFirstEnter = false;
            loadBitmaps(mFirstVisibleItem, mVisibleItemCount);
        }
        Log.i("tagad","0");
    }
    private void loadBitmaps(int mFirstVisibleItem, int mVisibleItemCount) {

        // With firstVisibleItem 6 and visibleItemCount 9, this loads positions 6 through 14.
        for(int i = mFirstVisibleItem; i < mFirstVisibleItem + mVisibleItemCount; i++){
            Log.i("tagad","00");
            String imageUrl = itemInfo.getData().getDog_cate().get(i).getMin_img();
            Log.i("tagad","11");
            // The ImageView is found through the URL tag that getView set, and the listener shows
            // the placeholder both while loading and on error.
            ImageView imageView = (ImageView) gridView.findViewWithTag(imageUrl);
            ImageLoader.ImageListener listener=ImageLoader.getImageListener(imageView,R.drawable.wikipedia_pure_img,R.drawable.wikipedia_pure_img);

            // get returns at once if the bitmap is already in BitmapCahe; otherwise it queues a
            // network request.
            ImageLoader.ImageContainer  ic=imageLoader.get(imageUrl, listener);
            Log.i("tagad","loading"+imageUrl);
           iclist.add(ic);
        }

    }
    public class viewHolder {
        private ImageView imageView;
        private TextView name;

    }

    public class BitmapCahe implements ImageLoader.ImageCache {
        private LruCache<String, Bitmap> mCache;
        public BitmapCahe() {
            // maxMemory is given in bytes, so a 256 MB heap yields a 32 MB cache, and the budget
            // is counted in bytes because sizeOf returns byte counts.
            int maxSize = (int) Runtime.getRuntime().maxMemory();
            int caseSize = maxSize / 8;
            mCache = new LruCache<String, Bitmap>(caseSize) {
                @Override
                protected int sizeOf(String key, Bitmap bitmap) {
                    // A 200x150 ARGB_8888 bitmap has 800 bytes per row, which comes to 120000
                    // bytes.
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
