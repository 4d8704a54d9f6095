/*
 * Frame that wraps a scrollable view with a loading layout above it (header) and one below it
 * (footer), both laid out outside its bounds. When the wrapped view sits at an end the mode
 * enables, dragging further scrolls this frame to reveal that end's layout: it shows the pull label,
 * the release label once the pull passes the layout's height, and on release the refreshing label,
 * after which the listener runs. onRefreshComplete scrolls the layout out of sight again.
 */
package com.norvivia.libs.pulltorefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norvivia.databinding.PullToRefreshHeaderVerticalBinding;

public abstract class PullToRefreshBase<T extends View> extends FrameLayout {

    /** Which ends can be pulled. */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean showsStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean showsEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /** How the loading layout's image follows the pull: turning with it, or flipping at release. */
    public enum AnimationStyle {
        ROTATE, FLIP
    }

    /** Told when a pull from the given end starts refreshing. */
    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView, Mode mode);
    }

    /** Sets the last-updated label on the loading layouts it was made for. */
    public interface LoadingLayoutProxy {
        void setLastUpdatedLabel(CharSequence label);
    }

    private static final float FRICTION = 2.0f;

    private enum State { RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING }

    private Mode mMode = Mode.PULL_FROM_START;
    private Mode mCurrentMode = Mode.PULL_FROM_START;
    private State mState = State.RESET;
    private final T mRefreshableView;
    private final LoadingLayout mHeaderLayout;
    private final LoadingLayout mFooterLayout;
    private final int mTouchSlop;
    private boolean mIsBeingDragged;
    private float mInitialY, mLastY;
    private ValueAnimator mScrollAnimator;
    private OnRefreshListener<T> mOnRefreshListener;

    public PullToRefreshBase(Context context) {
        this(context, null, Mode.PULL_FROM_START, AnimationStyle.ROTATE);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        this(context, attrs, Mode.PULL_FROM_START, AnimationStyle.ROTATE);
    }

    public PullToRefreshBase(Context context, Mode mode) {
        this(context, null, mode, AnimationStyle.ROTATE);
    }

    public PullToRefreshBase(Context context, Mode mode, AnimationStyle animStyle) {
        this(context, null, mode, animStyle);
    }

    private PullToRefreshBase(Context context, AttributeSet attrs, Mode mode,
                              AnimationStyle animStyle) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshableView = createRefreshableView(context, attrs);
        // The inner view shares this view's XML attributes; dropping the copied id keeps the two
        // from saving their states under the same id.
        mRefreshableView.setId(View.NO_ID);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        mHeaderLayout = new LoadingLayout(context, animStyle, false);
        mFooterLayout = new LoadingLayout(context, animStyle, true);
        addView(mHeaderLayout, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        addView(mFooterLayout, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        setMode(mode);
    }

    /** Creates the scrollable view this control wraps. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the wrapped view shows its first content, so a pull from the start may begin. */
    protected boolean isReadyForPullStart() {
        return !mRefreshableView.canScrollVertically(-1);
    }

    /** True when the wrapped view shows its last content, so a pull from the end may begin. */
    protected boolean isReadyForPullEnd() {
        return !mRefreshableView.canScrollVertically(1);
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public void setMode(Mode mode) {
        mMode = mode;
        mHeaderLayout.setVisibility(mode.showsStart() ? VISIBLE : GONE);
        mFooterLayout.setVisibility(mode.showsEnd() ? VISIBLE : GONE);
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
    }

    public void setPullLabel(CharSequence label, Mode mode) {
        if (mode.showsStart()) mHeaderLayout.mPullLabel = label;
        if (mode.showsEnd()) mFooterLayout.mPullLabel = label;
    }

    public void setReleaseLabel(CharSequence label, Mode mode) {
        if (mode.showsStart()) mHeaderLayout.mReleaseLabel = label;
        if (mode.showsEnd()) mFooterLayout.mReleaseLabel = label;
    }

    public void setRefreshingLabel(CharSequence label, Mode mode) {
        if (mode.showsStart()) mHeaderLayout.mRefreshingLabel = label;
        if (mode.showsEnd()) mFooterLayout.mRefreshingLabel = label;
    }

    public LoadingLayoutProxy getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        return label -> {
            if (includeStart) mHeaderLayout.setLastUpdatedLabel(label);
            if (includeEnd) mFooterLayout.setLastUpdatedLabel(label);
        };
    }

    /**
     * Called as the control enters the refreshing state, before the listener runs; doScroll
     * scrolls the pulled layout fully into sight.
     */
    protected void onRefreshing(boolean doScroll) {
        boolean start = mCurrentMode == Mode.PULL_FROM_START;
        LoadingLayout layout = start ? mHeaderLayout : mFooterLayout;
        layout.refreshing();
        if (doScroll) {
            smoothScrollTo(start ? -layout.getHeight() : layout.getHeight());
        }
    }

    /** Ends a refresh: the loading layouts reset and scroll out of sight. */
    public void onRefreshComplete() {
        if (mState == State.REFRESHING) {
            setState(State.RESET);
        }
    }

    private void setState(State state) {
        mState = state;
        LoadingLayout layout = mCurrentMode == Mode.PULL_FROM_START ? mHeaderLayout : mFooterLayout;
        switch (state) {
            case RESET:
                mIsBeingDragged = false;
                mHeaderLayout.reset();
                mFooterLayout.reset();
                smoothScrollTo(0);
                break;
            case PULL_TO_REFRESH:
                layout.pullToRefresh();
                break;
            case RELEASE_TO_REFRESH:
                layout.releaseToRefresh();
                break;
            case REFRESHING:
                onRefreshing(true);
                if (mOnRefreshListener != null) {
                    mOnRefreshListener.onRefresh(this, mCurrentMode);
                }
                break;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mIsBeingDragged = false;
            return false;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            onDown(ev);
        } else if (action == MotionEvent.ACTION_MOVE && !mIsBeingDragged) {
            checkForDrag(ev);
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return onDown(ev);
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged) {
                    checkForDrag(ev);
                } else {
                    mLastY = ev.getY();
                    pullEvent();
                }
                return mIsBeingDragged;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mIsBeingDragged) {
                    return false;
                }
                mIsBeingDragged = false;
                if (mState == State.RELEASE_TO_REFRESH) {
                    setState(State.REFRESHING);
                } else if (mState != State.REFRESHING) {
                    setState(State.RESET);
                }
                return true;
        }
        return false;
    }

    /** Records where a touch starts; true when an enabled end is ready, so a pull could follow. */
    private boolean onDown(MotionEvent ev) {
        mIsBeingDragged = false;
        mLastY = ev.getY();
        return mState != State.REFRESHING && isReadyForPull();
    }

    private boolean isReadyForPull() {
        return (mMode.showsStart() && isReadyForPullStart())
                || (mMode.showsEnd() && isReadyForPullEnd());
    }

    /** Starts a drag once the finger has moved past the touch slop towards a ready end. */
    private void checkForDrag(MotionEvent ev) {
        if (mState == State.REFRESHING) return;
        float dy = ev.getY() - mLastY;
        if (Math.abs(dy) <= mTouchSlop) return;
        if (dy > 0 && mMode.showsStart() && isReadyForPullStart()) {
            mCurrentMode = Mode.PULL_FROM_START;
        } else if (dy < 0 && mMode.showsEnd() && isReadyForPullEnd()) {
            mCurrentMode = Mode.PULL_FROM_END;
        } else {
            return;
        }
        if (mScrollAnimator != null) mScrollAnimator.cancel();
        mIsBeingDragged = true;
        mInitialY = mLastY = ev.getY();
    }

    /** Moves the revealed layout with the finger and switches between pull and release labels. */
    private void pullEvent() {
        boolean start = mCurrentMode == Mode.PULL_FROM_START;
        float distance = mInitialY - mLastY;
        int scroll = Math.round((start ? Math.min(distance, 0) : Math.max(distance, 0)) / FRICTION);
        LoadingLayout layout = start ? mHeaderLayout : mFooterLayout;
        int itemDimension = layout.getHeight();
        scrollTo(0, scroll);
        if (scroll != 0) {
            layout.onPull(Math.abs(scroll) / (float) Math.max(itemDimension, 1));
            if (itemDimension >= Math.abs(scroll)) {
                if (mState != State.PULL_TO_REFRESH) setState(State.PULL_TO_REFRESH);
            } else if (mState != State.RELEASE_TO_REFRESH) {
                setState(State.RELEASE_TO_REFRESH);
            }
        }
    }

    private void smoothScrollTo(int y) {
        if (mScrollAnimator != null) mScrollAnimator.cancel();
        if (getScrollY() == y) return;
        mScrollAnimator = ValueAnimator.ofInt(getScrollY(), y).setDuration(200);
        mScrollAnimator.addUpdateListener(a -> scrollTo(0, (Integer) a.getAnimatedValue()));
        mScrollAnimator.start();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left, height = bottom - top;
        mRefreshableView.layout(0, 0, width, height);
        mHeaderLayout.layout(0, -mHeaderLayout.getMeasuredHeight(), width, 0);
        mFooterLayout.layout(0, height, width, height + mFooterLayout.getMeasuredHeight());
    }

    /** Header or footer: image, progress, label and last-updated label. */
    private static class LoadingLayout extends FrameLayout {
        private final ImageView mImage;
        private final ProgressBar mProgress;
        private final TextView mText;
        private final TextView mSubText;
        private final AnimationStyle mAnimStyle;
        private final float mBaseRotation;
        CharSequence mPullLabel = "下拉可以刷新...";
        CharSequence mReleaseLabel = "松开立即刷新...";
        CharSequence mRefreshingLabel = "正在刷新数据中...";

        LoadingLayout(Context context, AnimationStyle animStyle, boolean end) {
            super(context);
            PullToRefreshHeaderVerticalBinding binding =
                    PullToRefreshHeaderVerticalBinding.inflate(LayoutInflater.from(context), this);
            mImage = binding.pullToRefreshImage;
            mProgress = binding.pullToRefreshProgress;
            mText = binding.pullToRefreshText;
            mSubText = binding.pullToRefreshSubText;
            mAnimStyle = animStyle;
            // The footer's image points the other way.
            mBaseRotation = end ? 180 : 0;
            reset();
            setLastUpdatedLabel(null);
        }

        void onPull(float scale) {
            if (mAnimStyle == AnimationStyle.ROTATE) {
                mImage.setRotation(mBaseRotation + scale * 180);
            }
        }

        void pullToRefresh() {
            mText.setText(mPullLabel);
            if (mAnimStyle == AnimationStyle.FLIP) mImage.setRotation(mBaseRotation);
        }

        void releaseToRefresh() {
            mText.setText(mReleaseLabel);
            if (mAnimStyle == AnimationStyle.FLIP) mImage.setRotation(mBaseRotation + 180);
        }

        void refreshing() {
            mText.setText(mRefreshingLabel);
            mImage.setVisibility(INVISIBLE);
            mProgress.setVisibility(VISIBLE);
        }

        void reset() {
            mText.setText(mPullLabel);
            mImage.setRotation(mBaseRotation);
            mImage.setVisibility(VISIBLE);
            mProgress.setVisibility(GONE);
        }

        void setLastUpdatedLabel(CharSequence label) {
            mSubText.setText(label);
            mSubText.setVisibility(TextUtils.isEmpty(label) ? GONE : VISIBLE);
        }
    }
}
