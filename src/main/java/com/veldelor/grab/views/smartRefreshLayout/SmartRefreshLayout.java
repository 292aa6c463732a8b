/*
 * Moves content, header and footer by one shared offset, driven by touch drags and animations. It
 * steps a RefreshState, and both header and footer are told of each change. Touches are
 * intercepted once startDragIfNeeded sees a pull past the slop at a scroll edge. Moves then feed
 * moveTo, which picks a Pull or Release state from the offset, and release either starts a refresh
 * or load or animates back to zero. While Refreshing or Loading no drag starts, and only the
 * matching finish call returns the state to None.
 */
package com.veldelor.grab.views.smartRefreshLayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.veldelor.grab.views.smartRefreshLayout.api.DefaultRefreshFooterCreator;
import com.veldelor.grab.views.smartRefreshLayout.api.DefaultRefreshHeaderCreator;
import com.veldelor.grab.views.smartRefreshLayout.api.RefreshFooter;
import com.veldelor.grab.views.smartRefreshLayout.api.RefreshHeader;
import com.veldelor.grab.views.smartRefreshLayout.api.RefreshLayout;
import com.veldelor.grab.views.smartRefreshLayout.constant.RefreshState;
import com.veldelor.grab.views.smartRefreshLayout.footer.ClassicsFooter;
import com.veldelor.grab.views.smartRefreshLayout.header.ClassicsHeader;
import com.veldelor.grab.views.smartRefreshLayout.listener.OnLoadMoreListener;
import com.veldelor.grab.views.smartRefreshLayout.listener.OnRefreshListener;
import com.veldelor.grab.views.smartRefreshLayout.listener.OnRefreshLoadMoreListener;

/**
 * Pull-to-refresh and load-more layout around one content view (for example a RecyclerView).
 * Pulling down while the content is at its top shows the header; releasing past the trigger
 * distance starts a refresh. Pulling up at the bottom shows the footer; releasing past the footer
 * height, or scrolling the content to its bottom, starts a load. The header or footer stays shown
 * until finishRefresh or finishLoadMore is called.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    /** Share of the finger's travel that moves the content, so a pull feels heavier. */
    private static final float DRAG_RATE = 0.5f;
    private static final int ANIMATION_DURATION = 250;

    /**
     * Static, so one creator serves every instance whose setUpChildren runs after it is set.
     * Instances that already have a header keep it.
     */
    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;

    private RefreshHeader mHeader;
    private RefreshFooter mFooter;
    private View mContent;

    private float mHeaderHeightDp = 60;
    private float mFooterHeightDp = 50;
    /**
     * Multiplies the header height to give the pull-down trigger distance. At 1, the header must
     * be fully in view before a release refreshes.
     */
    private float mHeaderTriggerRate = 1f;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = true;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    /**
     * None is the only state in which a drag or a scroll-triggered load may start.
     */
    private RefreshState mState = RefreshState.None;

    private final int mTouchSlop;
    private float mDownY;
    /**
     * Set once a move passes the slop at a scroll edge, and cleared on down, up and cancel. While
     * it is true, interception returns true and moves change the offset.
     */
    private boolean mDragging;
    /**
     * Fixed when the drag starts, so the offset stays clamped to one side even if the finger
     * crosses back over its start point.
     */
    private boolean mPullingDown;
    private int mOffset;
    private ValueAnimator mAnimator;
    /**
     * Remembers the previous scroll check, so a load fires only on the change into the bottom and
     * not on every scroll event while there.
     */
    private boolean mContentWasAtBottom;

    /**
     * Starts a load once when the content is scrolled onto its bottom edge.
     */
    private final ViewTreeObserver.OnScrollChangedListener mScrollChangedListener =
            new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    if (mContent == null) {
                        return;
                    }
                    // Content that cannot scroll up at all, such as a short list, never counts as
                    // at the bottom, so this path never starts a load for it.
                    boolean atBottom = mContent.canScrollVertically(-1) && !mContent.canScrollVertically(1);
                    if (atBottom && !mContentWasAtBottom && mState == RefreshState.None
                            && mEnableLoadMore && mLoadMoreListener != null) {
                        startLoadMore();
                    }
                    // Updated even when no load starts, so reaching the bottom while busy or
                    // without a listener does not start one on the next scroll event there.
                    mContentWasAtBottom = atBottom;
                }
            };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after inflation, when XML children exist. onAttachedToWindow repeats the call for
        // layouts built in code, and the null checks keep the second call from adding anything
        // twice.
        setUpChildren();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setUpChildren();
        getViewTreeObserver().addOnScrollChangedListener(mScrollChangedListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mScrollChangedListener);
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    /**
     * The first child that is not the header or footer is the content. Header and footer come from
     * the default creators, else the classic ones.
     */
    private void setUpChildren() {
        if (mContent == null) {
            // Picks the first child that is not the header or footer. If there is no child yet,
            // the content stays null and a later call tries again.
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if ((mHeader == null || child != mHeader.getView())
                        && (mFooter == null || child != mFooter.getView())) {
                    mContent = child;
                    break;
                }
            }
        }
        if (mHeader == null) {
            mHeader = sHeaderCreator != null
                    ? sHeaderCreator.createRefreshHeader(getContext(), this)
                    : new ClassicsHeader(getContext());
            addView(mHeader.getView(), new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (mFooter == null) {
            mFooter = sFooterCreator != null
                    ? sFooterCreator.createRefreshFooter(getContext(), this)
                    : new ClassicsFooter(getContext());
            addView(mFooter.getView(), new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private int dp2px(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getPaddingLeft() + getPaddingRight();
        int height = getPaddingTop() + getPaddingBottom();
        if (mContent != null && mContent.getVisibility() != GONE) {
            // measureChildWithMargins removes padding and margins from the specs given to the
            // content, and adding them back gives this layout's wanted size.
            measureChildWithMargins(mContent, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) mContent.getLayoutParams();
            width += mContent.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            height += mContent.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
        // Header and footer get exactly the inner width and their dp heights. At density 2, 60 dp
        // gives 120 px and 50 dp gives 100 px. Neither is counted in this layout's own size.
        int innerWidth = MeasureSpec.makeMeasureSpec(
                getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        if (mHeader != null) {
            mHeader.getView().measure(innerWidth,
                    MeasureSpec.makeMeasureSpec(dp2px(mHeaderHeightDp), MeasureSpec.EXACTLY));
        }
        if (mFooter != null) {
            mFooter.getView().measure(innerWidth,
                    MeasureSpec.makeMeasureSpec(dp2px(mFooterHeightDp), MeasureSpec.EXACTLY));
        }
    }

    /**
     * The header sits just above the box and the footer just below it, both out of sight until
     * the offset moves them in.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = r - l - getPaddingRight();
        int bottom = b - t - getPaddingBottom();
        if (mContent != null && mContent.getVisibility() != GONE) {
            MarginLayoutParams lp = (MarginLayoutParams) mContent.getLayoutParams();
            int contentLeft = left + lp.leftMargin;
            int contentTop = top + lp.topMargin;
            mContent.layout(contentLeft, contentTop, contentLeft + mContent.getMeasuredWidth(),
                    contentTop + mContent.getMeasuredHeight());
        }
        if (mHeader != null) {
            View header = mHeader.getView();
            // The header's bottom edge meets the top padding, so an offset of exactly its height
            // brings it fully into view.
            header.layout(left, top - header.getMeasuredHeight(), right, top);
        }
        if (mFooter != null) {
            View footer = mFooter.getView();
            footer.layout(left, bottom, right, bottom + footer.getMeasuredHeight());
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // onMeasure and onLayout cast the content's parameters to MarginLayoutParams, so other
        // types are converted through generateLayoutParams when a child is added.
        return p instanceof MarginLayoutParams;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfNeeded(ev.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
        }
        // Returning true takes the rest of the gesture away from the content, which gets
        // ACTION_CANCEL, and sends it to onTouchEvent.
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                // Claiming the down event keeps the later events of a gesture that no child
                // consumed coming here, so a drag can still start.
                return true;
            case MotionEvent.ACTION_MOVE:
                startDragIfNeeded(ev.getY());
                if (mDragging) {
                    // Finger travel is halved, so a 240 px pull gives an offset of 120. The clamp
                    // keeps the offset on the side chosen when the drag started.
                    int moved = (int) ((ev.getY() - mDownY) * DRAG_RATE);
                    moveTo(mPullingDown ? Math.max(0, moved) : Math.min(0, moved));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    release();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * A drag starts only while idle: downwards when the content cannot scroll further up, upwards
     * when it cannot scroll further down.
     */
    private void startDragIfNeeded(float y) {
        if (mDragging || mState != RefreshState.None || mContent == null) {
            return;
        }
        float dy = y - mDownY;
        // Direction comes from the sign of dy. Downward past the slop needs the content at its
        // top, and upward past it needs the content at its bottom. With refresh or load-more
        // turned off, that direction never starts a drag.
        if (dy > mTouchSlop && mEnableRefresh && !mContent.canScrollVertically(-1)) {
            mPullingDown = true;
            mDragging = true;
        } else if (dy < -mTouchSlop && mEnableLoadMore && !mContent.canScrollVertically(1)) {
            mPullingDown = false;
            mDragging = true;
        }
        // Cancelling stops any settle-back animation. mDownY is then moved back by twice the
        // offset: with an offset of 60 it lands 120 px above the finger, so the next move resumes
        // at 60.
        if (mDragging) {
            if (mAnimator != null) {
                mAnimator.cancel();
            }
            // Continue from the current offset so the content does not jump.
            mDownY = y - mOffset / DRAG_RATE;
        }
    }

    private void moveTo(int offset) {
        applyOffset(offset);
        if (mPullingDown) {
            // With a 60 dp header at density 2 and a rate of 1, an offset of 120 or more, about
            // 240 px of finger travel, gives ReleaseToRefresh. The footer needs its full height of
            // pull.
            setState(offset >= dp2px(mHeaderHeightDp) * mHeaderTriggerRate
                    ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
        } else {
            setState(-offset >= dp2px(mFooterHeightDp)
                    ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
        }
    }

    private void release() {
        // A release state without its listener falls through to the reset branch, so nothing
        // starts without a listener to receive it.
        if (mState == RefreshState.ReleaseToRefresh && mRefreshListener != null) {
            startRefresh();
        } else if (mState == RefreshState.ReleaseToLoad && mLoadMoreListener != null) {
            startLoadMore();
        } else {
            setState(RefreshState.None);
            animateTo(0);
        }
    }

    private void startRefresh() {
        // The state is set before the listener runs. A finishRefresh made inside onRefresh
        // therefore sees Refreshing, resets to None, and its animateTo(0) replaces the animation
        // started here.
        setState(RefreshState.Refreshing);
        animateTo(dp2px(mHeaderHeightDp));
        mRefreshListener.onRefresh(this);
    }

    private void startLoadMore() {
        setState(RefreshState.Loading);
        // Leaves the footer fully in view. Called both on release and from the scroll listener,
        // where the offset starts at zero.
        animateTo(-dp2px(mFooterHeightDp));
        mLoadMoreListener.onLoadMore(this);
    }

    private void setState(RefreshState state) {
        // moveTo calls this on every move event, so this check limits header and footer calls to
        // real transitions.
        if (mState == state) {
            return;
        }
        mState = state;
        if (mHeader != null) {
            mHeader.onStateChanged(state);
        }
        if (mFooter != null) {
            mFooter.onStateChanged(state);
        }
    }

    private void animateTo(int target) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Starts from the current offset, so an interrupted animation or drag continues smoothly.
        // Cancelling first keeps a single animator driving the offset.
        mAnimator = ValueAnimator.ofInt(mOffset, target);
        mAnimator.setDuration(ANIMATION_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyOffset((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    /**
     * Moves content, header and footer together: a positive offset shows the header, a negative
     * one the footer.
     */
    private void applyOffset(int offset) {
        // All three views get the same translation, so their laid-out gaps stay the same and the
        // header keeps sitting just above the content.
        mOffset = offset;
        if (mContent != null) {
            mContent.setTranslationY(offset);
        }
        if (mHeader != null) {
            mHeader.getView().setTranslationY(offset);
        }
        if (mFooter != null) {
            mFooter.getView().setTranslationY(offset);
        }
    }

    @Override
    public RefreshLayout setHeaderHeight(float dp) {
        mHeaderHeightDp = dp;
        // Requests layout so the header is remeasured at the new height. A refresh already resting
        // at the old height keeps its offset until the next animation.
        requestLayout();
        return this;
    }

    @Override
    public RefreshLayout setHeaderTriggerRate(float rate) {
        mHeaderTriggerRate = rate;
        return this;
    }

    @Override
    public RefreshLayout setFooterHeight(float dp) {
        mFooterHeightDp = dp;
        requestLayout();
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        // Does nothing unless a refresh is in progress, so a stray or repeated call leaves a load
        // or a drag untouched.
        if (mState == RefreshState.Refreshing) {
            setState(RefreshState.None);
            animateTo(0);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        // Only Loading returns to None. Afterwards the content must leave its bottom and come back
        // before the scroll listener starts another load.
        if (mState == RefreshState.Loading) {
            setState(RefreshState.None);
            animateTo(0);
        }
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mRefreshListener = listener;
        mLoadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshState getState() {
        return mState;
    }
}
