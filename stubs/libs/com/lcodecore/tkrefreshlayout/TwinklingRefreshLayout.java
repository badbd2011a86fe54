// Stand-in for com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout (TwinklingRefreshLayout 1.0.7),
// not served by any registry here. Only the members the app calls. A RelativeLayout whose first
// child from XML is the scrolling content:
// - pull to refresh: dragging down while the content is at its top shows the header (IHeaderView)
//   above the content; released past the refresh height, or on startRefresh(), it calls
//   onRefresh until finishRefreshing() moves the header back and resets it;
// - load more: pulling up while the content is at its end, or (with setAutoLoadMore(true))
//   scrolling to the end of the content, shows the footer (IBottomView) and calls onLoadMore
//   until finishLoadmore() (or setEnableLoadmore(false)) hides and resets it.
// The library's elastic over-scroll is not drawn: setEnableOverScroll switches the content's own
// over-scroll effect, and header and footer never show on over-scroll.
package com.lcodecore.tkrefreshlayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * Keeps the pull-to-refresh and load-more state in two flags, refreshing and loadingMore;
 * checkDrag starts neither while one is set, so the two never run at once. Once a downward pull
 * passes the touch slop, onInterceptTouchEvent takes it from the child views, and onTouchEvent
 * then sets the header to half the finger's travel, capped at maxHeadHeight. setHead both resizes
 * the header container and moves the content down by the same amount. Only one ValueAnimator moves
 * the header at a time, and a cancelled one skips its end action, so a header reset never runs
 * after a newer animation has taken over.
 */
public class TwinklingRefreshLayout extends RelativeLayout {

    private static final long ANIM_DURATION = 250;

    private final float headHeight;
    private final float maxHeadHeight;
    private final float bottomHeight;
    private final int touchSlop;
    private final FrameLayout headerLayout;
    private final FrameLayout bottomLayout;

    private View target;
    private IHeaderView headerView;
    private IBottomView bottomView;
    private RefreshListenerAdapter listener;

    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean autoLoadMore;

    private boolean refreshing;
    private boolean loadingMore;
    private boolean dragging;
    private float downY;
    private float currentHead;
    private ValueAnimator headAnimator;
    private boolean lastAtEnd;

    private final ViewTreeObserver.OnScrollChangedListener scrollListener =
            new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    onContentScrolled();
                }
            };

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        // The attrs are not read here: the heights are fixed at 80, 120 and 60 dp whatever the XML
        // sets, unlike the library, which takes these heights from its tr_ attributes when they
        // are given.
        headHeight = 80 * density;
        maxHeadHeight = 120 * density;
        bottomHeight = 60 * density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        headerLayout = new FrameLayout(context);
        addView(headerLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        bottomLayout = new FrameLayout(context);
        bottomLayout.setVisibility(GONE);
        addView(bottomLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) bottomHeight));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerLayout && child != bottomLayout) {
                target = child;
                break;
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The footer sits along the bottom edge (placed here rather than by a RelativeLayout rule,
        // which does not mix with a wrap_content height).
        int height = getHeight();
        bottomLayout.layout(0, height - bottomLayout.getMeasuredHeight(), getWidth(), height);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        if (headAnimator != null) {
            headAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    public void setHeaderView(IHeaderView header) {
        if (header == null) {
            return;
        }
        headerLayout.removeAllViews();
        headerLayout.addView(header.getView(), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        headerView = header;
    }

    public void setBottomView(IBottomView bottom) {
        if (bottom == null) {
            return;
        }
        bottomLayout.removeAllViews();
        bottomLayout.addView(bottom.getView(), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        bottomView = bottom;
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    public void setEnableRefresh(boolean enable) {
        enableRefresh = enable;
    }

    /** Turning load-more off also ends a load-more in progress. */
    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
        if (!enable) {
            finishLoadmore();
        }
    }

    public void setAutoLoadMore(boolean auto) {
        autoLoadMore = auto;
    }

    public void setEnableOverScroll(boolean enable) {
        if (target != null) {
            target.setOverScrollMode(enable ? OVER_SCROLL_IF_CONTENT_SCROLLS : OVER_SCROLL_NEVER);
        }
    }

    public void setOverScrollRefreshShow(boolean show) {
        // Header and footer never show on over-scroll here, which is what false asks for.
    }

    /** Shows the header and calls onRefresh, once the layout is attached. */
    public void startRefresh() {
        post(new Runnable() {
            @Override
            public void run() {
                if (!refreshing) {
                    beginRefresh();
                }
            }
        });
    }

    public void finishRefreshing() {
        if (!refreshing && currentHead == 0) {
            return;
        }
        refreshing = false;
        final Runnable back = new Runnable() {
            @Override
            public void run() {
                if (refreshing) {
                    return;
                }
                animateHead(0, true, new Runnable() {
                    @Override
                    public void run() {
                        if (headerView != null) {
                            headerView.reset();
                        }
                    }
                });
            }
        };
        if (headerView != null) {
            headerView.onFinish(new OnAnimEndListener() {
                @Override
                public void onAnimEnd() {
                    back.run();
                }
            });
        } else {
            back.run();
        }
    }

    public void finishLoadmore() {
        if (!loadingMore) {
            return;
        }
        loadingMore = false;
        if (bottomView != null) {
            bottomView.onFinish();
        }
        bottomLayout.setVisibility(GONE);
        if (target != null) {
            target.setTranslationY(0);
        }
        if (bottomView != null) {
            bottomView.reset();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                checkDrag(ev.getY() - downY);
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Nothing below took the touch: follow it here so a pull on empty content works.
                downY = ev.getY();
                return enableRefresh;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    checkDrag(ev.getY() - downY);
                }
                if (dragging) {
                    float h = Math.min(maxHeadHeight, Math.max(0, ev.getY() - downY) / 2);
                    setHead(h);
                    if (headerView != null) {
                        headerView.onPullingDown(h / headHeight, maxHeadHeight, h);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    /** A pull down at the top starts dragging the header; a pull up at the end loads more. */
    private void checkDrag(float dy) {
        if (refreshing || loadingMore) {
            return;
        }
        if (dy > touchSlop && enableRefresh && !canTargetScroll(-1)) {
            dragging = true;
            downY += touchSlop;
        } else if (dy < -touchSlop && !canTargetScroll(1)) {
            startLoadMore();
        }
    }

    private void release() {
        if (currentHead >= headHeight) {
            beginRefresh();
        } else {
            animateHead(0, true, new Runnable() {
                @Override
                public void run() {
                    if (headerView != null) {
                        headerView.reset();
                    }
                }
            });
        }
    }

    private void beginRefresh() {
        refreshing = true;
        animateHead(headHeight, false, null);
        if (headerView != null) {
            headerView.startAnim(maxHeadHeight, headHeight);
        }
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        if (loadingMore || refreshing || !enableLoadmore) {
            return;
        }
        loadingMore = true;
        bottomLayout.setVisibility(VISIBLE);
        if (target != null) {
            target.setTranslationY(-bottomHeight);
        }
        if (bottomView != null) {
            bottomView.startAnim(bottomHeight, bottomHeight);
        }
        if (listener != null) {
            listener.onLoadMore(this);
        }
    }

    /** Auto load-more when the end of the content (and of this layout) comes into view. */
    private void onContentScrolled() {
        boolean atEnd = target != null && !target.canScrollVertically(1) && bottomEdgeVisible();
        if (atEnd && !lastAtEnd && autoLoadMore) {
            post(new Runnable() {
                @Override
                public void run() {
                    startLoadMore();
                }
            });
        }
        lastAtEnd = atEnd;
    }

    private boolean bottomEdgeVisible() {
        Rect visible = new Rect();
        return getLocalVisibleRect(visible) && visible.bottom >= getHeight();
    }

    private boolean canTargetScroll(int direction) {
        return target != null && target.canScrollVertically(direction);
    }

    private void setHead(float h) {
        currentHead = h;
        ViewGroup.LayoutParams lp = headerLayout.getLayoutParams();
        lp.height = (int) h;
        headerLayout.setLayoutParams(lp);
        if (target != null) {
            target.setTranslationY(h);
        }
    }

    private void animateHead(float to, final boolean releasing, final Runnable end) {
        if (headAnimator != null) {
            headAnimator.cancel();
        }
        ValueAnimator animator = ValueAnimator.ofFloat(currentHead, to);
        animator.setDuration(ANIM_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float h = (float) animation.getAnimatedValue();
                setHead(h);
                if (releasing && headerView != null) {
                    headerView.onPullReleasing(h / headHeight, maxHeadHeight, h);
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && end != null) {
                    end.run();
                }
            }
        });
        headAnimator = animator;
        animator.start();
    }
}
