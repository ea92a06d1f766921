// Stand-in for the SwipeMenuViewHolder library (cn.easydone.swipemenuviewholder): a RecyclerView row
// made of a menu view lying under a content (captured) view; dragging the content view sideways
// towards the tracked edge's opposite side uncovers the menu on that edge.
package cn.easydone.swipemenuviewholder;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

public abstract class SwipeMenuViewHolder {
    /** The menu sits on the left; drag the content view right to show it. */
    public static final int EDGE_LEFT = 1;
    /** The menu sits on the right; drag the content view left to show it. */
    public static final int EDGE_RIGHT = 2;

    private final RecyclerView.ViewHolder dragViewHolder;

    public SwipeMenuViewHolder(Context context, View swipeMenuView, View captureView, int trackingEdges) {
        SwipeLayout layout = new SwipeLayout(context, swipeMenuView, captureView, trackingEdges);
        dragViewHolder = new DragViewHolder(layout, this);
        initView(layout);
    }

    /** Looks up the row's views; itemView holds both the menu and the captured view. */
    protected abstract void initView(View itemView);

    /** The holder to hand to the RecyclerView. */
    public RecyclerView.ViewHolder getDragViewHolder() {
        return dragViewHolder;
    }

    /** The SwipeMenuViewHolder behind a holder returned by getDragViewHolder. */
    public static SwipeMenuViewHolder getHolder(RecyclerView.ViewHolder holder) {
        return ((DragViewHolder) holder).owner;
    }

    private static class DragViewHolder extends RecyclerView.ViewHolder {
        final SwipeMenuViewHolder owner;

        DragViewHolder(View itemView, SwipeMenuViewHolder owner) {
            super(itemView);
            this.owner = owner;
        }
    }

    private static class SwipeLayout extends FrameLayout {
        private final View menuView;
        private final int trackingEdges;
        private final ViewDragHelper dragHelper;

        SwipeLayout(Context context, View menuView, final View captureView, int trackingEdges) {
            super(context);
            this.menuView = menuView;
            this.trackingEdges = trackingEdges;
            setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            ViewGroup.LayoutParams menuSource = menuView.getLayoutParams() != null ? menuView.getLayoutParams()
                    : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            LayoutParams menuParams = new LayoutParams(menuSource);
            menuParams.gravity = (trackingEdges == EDGE_LEFT ? Gravity.LEFT : Gravity.RIGHT) | Gravity.CENTER_VERTICAL;
            addView(menuView, menuParams);

            if (captureView.getBackground() == null) {
                // Keeps the menu hidden until the captured view is dragged away.
                captureView.setBackgroundColor(Color.WHITE);
            }
            addView(captureView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            dragHelper = ViewDragHelper.create(this, 1.0f, new ViewDragHelper.Callback() {
                @Override
                public boolean tryCaptureView(View child, int pointerId) {
                    return child == captureView;
                }

                @Override
                public void onViewCaptured(View capturedChild, int activePointerId) {
                    ViewParent parent = getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                }

                @Override
                public int getViewHorizontalDragRange(View child) {
                    return SwipeLayout.this.menuView.getWidth();
                }

                @Override
                public int clampViewPositionHorizontal(View child, int left, int dx) {
                    int range = SwipeLayout.this.menuView.getWidth();
                    if (SwipeLayout.this.trackingEdges == EDGE_LEFT) {
                        return Math.max(0, Math.min(range, left));
                    }
                    return Math.max(-range, Math.min(0, left));
                }

                @Override
                public void onViewReleased(View releasedChild, float xvel, float yvel) {
                    int range = SwipeLayout.this.menuView.getWidth();
                    boolean open = Math.abs(releasedChild.getLeft()) > range / 2;
                    int openLeft = SwipeLayout.this.trackingEdges == EDGE_LEFT ? range : -range;
                    dragHelper.settleCapturedViewAt(open ? openLeft : 0, releasedChild.getTop());
                    ViewCompat.postInvalidateOnAnimation(SwipeLayout.this);
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return dragHelper.shouldInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            dragHelper.processTouchEvent(event);
            return true;
        }

        @Override
        public void computeScroll() {
            if (dragHelper.continueSettling(true)) {
                ViewCompat.postInvalidateOnAnimation(this);
            }
        }
    }
}
