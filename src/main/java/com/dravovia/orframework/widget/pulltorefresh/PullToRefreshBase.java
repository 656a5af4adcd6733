/*
 * Pull-to-refresh container: a subclass supplies the inner view and says whether it rests at its
 * start or end. onInterceptTouchEvent records the down point and, on each move, asks checkPull
 * whether to take over; once it does, onTouchEvent switches the matching row between PULL and
 * RELEASE and, on lift, starts a refresh or hides both rows. mLastY and mPull carry one gesture
 * between these methods, and mRefreshing blocks all touch handling until onRefreshComplete.
 */
package com.dravovia.orframework.widget.pulltorefresh;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrifen.xjtu.R;

/**
 * A vertical LinearLayout of a loading row, the refreshable view and a second loading row. A drag
 * down while the view is at its start, or up while it is at its end, further than mThreshold
 * starts a refresh, as the mode permits. The refresh lasts until onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	protected T mRefreshableView;
	private LoadingLayout mHeader;
	private LoadingLayout mFooter;
	/**
	 * Default lets only a downward pull from the start refresh.
	 */
	private Mode mMode = Mode.PULL_FROM_START;
	private boolean mRefreshing;
	private OnRefreshListener<T> mOnRefreshListener;
	private OnRefreshListener2<T> mOnRefreshListener2;
	/**
	 * Set only on ACTION_DOWN, so every dy is the total drag from the down point, not the step
	 * since the last move.
	 */
	private float mLastY;
	/** 1 while pulling down from the start, -1 while pulling up from the end, else 0. */
	private int mPull;
	private int mTouchSlop;
	private int mThreshold;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// 60 dp in pixels: at density 2 a drag must pass 120 px to arm a refresh.
		mThreshold = (int) (60 * getResources().getDisplayMetrics().density);
		mHeader = new LoadingLayout(context, R.string.ptr_pull_down);
		mFooter = new LoadingLayout(context, R.string.ptr_pull_up);
		// Runs inside this constructor, before any field initialisers of the subclass, so
		// createRefreshableView must not depend on them.
		mRefreshableView = createRefreshableView(context);
		addView(mHeader, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Height 0 with weight 1 gives the inner view all the height the rows leave; a GONE row
		// takes none.
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		addView(mFooter, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	protected abstract T createRefreshableView(Context context);

	protected abstract boolean isReadyForPullStart();

	protected abstract boolean isReadyForPullEnd();

	public T getRefreshableView() {
		return mRefreshableView;
	}

	public void setMode(Mode mode) {
		mMode = mode;
	}

	public Mode getMode() {
		return mMode;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		mOnRefreshListener = listener;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mOnRefreshListener2 = listener;
	}

	public boolean isRefreshing() {
		return mRefreshing;
	}

	/**
	 * Starts a refresh from the start (from the end in mode PULL_FROM_END) and calls the listener
	 * at once, unless a refresh is running.
	 */
	public void setRefreshing(boolean doScroll) {
		if (!mRefreshing) {
			// Every mode except PULL_FROM_END, DISABLED included, refreshes from the start.
			startRefresh(mMode != Mode.PULL_FROM_END);
		}
	}

	public void onRefreshComplete() {
		// Ignored when no refresh runs, so extra calls change nothing.
		if (mRefreshing) {
			mRefreshing = false;
			mHeader.setState(LoadingLayout.HIDDEN);
			mFooter.setState(LoadingLayout.HIDDEN);
		}
	}

	private void startRefresh(boolean fromStart) {
		// Set before the listener runs, so a listener that calls onRefreshComplete at once ends
		// the refresh.
		mRefreshing = true;
		(fromStart ? mHeader : mFooter).setState(LoadingLayout.REFRESHING);
		(fromStart ? mFooter : mHeader).setState(LoadingLayout.HIDDEN);
		// With both listener kinds set, only the OnRefreshListener is called.
		if (mOnRefreshListener != null) {
			mOnRefreshListener.onRefresh(this);
		} else if (mOnRefreshListener2 != null) {
			if (fromStart) {
				mOnRefreshListener2.onPullDownToRefresh(this);
			} else {
				mOnRefreshListener2.onPullUpToRefresh(this);
			}
		}
	}

	/**
	 * Sets mPull once the finger has moved past the touch slop in a direction the mode permits
	 * while the view is at that edge.
	 */
	private boolean checkPull(float dy) {
		// The direction is fixed once per gesture; dragging back afterwards keeps mPull and only
		// returns the row to PULL.
		if (mPull == 0) {
			// Example: with a slop of 16 px, a finger 20 px below the down point while the list is
			// at its top gives mPull 1.
			if (dy > mTouchSlop && mMode != Mode.PULL_FROM_END && isReadyForPullStart()) {
				mPull = 1;
			} else if (dy < -mTouchSlop && mMode != Mode.PULL_FROM_START && isReadyForPullEnd()) {
				mPull = -1;
			}
		}
		return mPull != 0;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// During a refresh every gesture goes to the inner view, so it scrolls normally and no
		// second refresh starts.
		if (mMode == Mode.DISABLED || mRefreshing) {
			return false;
		}
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mLastY = ev.getY();
			mPull = 0;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			// True steals the rest of the gesture from the inner view and routes it to
			// onTouchEvent.
			return checkPull(ev.getY() - mLastY);
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mMode == Mode.DISABLED || mRefreshing) {
			return false;
		}
		float dy = ev.getY() - mLastY;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getY();
			mPull = 0;
			return true;
		case MotionEvent.ACTION_MOVE:
			// dy * mPull is the drag in the pull's own direction: mPull -1 and dy -150 give 150,
			// past a 120 px threshold, so the footer shows RELEASE.
			if (checkPull(dy)) {
				(mPull > 0 ? mHeader : mFooter).setState(dy * mPull > mThreshold
						? LoadingLayout.RELEASE : LoadingLayout.PULL);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A cancel never refreshes, even past the threshold; only a real lift does.
			if (mPull != 0 && dy * mPull > mThreshold && ev.getAction() == MotionEvent.ACTION_UP) {
				startRefresh(mPull > 0);
			} else {
				mHeader.setState(LoadingLayout.HIDDEN);
				mFooter.setState(LoadingLayout.HIDDEN);
			}
			mPull = 0;
			return true;
		}
		return false;
	}

	/**
	 * The labels of both rows.
	 */
	public ILoadingLayout getLoadingLayoutProxy() {
		// A fresh stateless proxy on each call; each setter reaches both rows.
		return new ILoadingLayout() {
			@Override
			public void setLastUpdatedLabel(CharSequence label) {
				mHeader.setLastUpdatedLabel(label);
				mFooter.setLastUpdatedLabel(label);
			}

			@Override
			public void setLoadingDrawable(Drawable drawable) {
				mHeader.setLoadingDrawable(drawable);
				mFooter.setLoadingDrawable(drawable);
			}

			@Override
			public void setPullLabel(CharSequence pullLabel) {
				mHeader.setPullLabel(pullLabel);
				mFooter.setPullLabel(pullLabel);
			}

			@Override
			public void setRefreshingLabel(CharSequence refreshingLabel) {
				mHeader.setRefreshingLabel(refreshingLabel);
				mFooter.setRefreshingLabel(refreshingLabel);
			}

			@Override
			public void setReleaseLabel(CharSequence releaseLabel) {
				mHeader.setReleaseLabel(releaseLabel);
				mFooter.setReleaseLabel(releaseLabel);
			}

			@Override
			public void setTextTypeface(Typeface tf) {
				mHeader.setTextTypeface(tf);
				mFooter.setTextTypeface(tf);
			}
		};
	}

	/**
	 * A row with the state label and, once set, the last updated label. Hidden when idle.
	 */
	static class LoadingLayout extends LinearLayout implements ILoadingLayout {

		/**
		 * HIDDEN makes the row GONE; the other three show it and choose its main label.
		 */
		static final int HIDDEN = 0, PULL = 1, RELEASE = 2, REFRESHING = 3;

		private TextView mText;
		private TextView mSubText;
		private CharSequence mPullLabel, mReleaseLabel, mRefreshingLabel;
		private int mState = HIDDEN;

		LoadingLayout(Context context, int pullLabel) {
			super(context);
			setOrientation(VERTICAL);
			setGravity(Gravity.CENTER);
			// Only this label differs between header and footer; the release and refreshing labels
			// start the same.
			mPullLabel = context.getString(pullLabel);
			mReleaseLabel = context.getString(R.string.ptr_release);
			mRefreshingLabel = context.getString(R.string.ptr_refreshing);
			mText = new TextView(context);
			mSubText = new TextView(context);
			int pad = (int) (8 * getResources().getDisplayMetrics().density);
			mText.setPadding(0, pad, 0, 0);
			mSubText.setPadding(0, 0, 0, pad);
			mSubText.setVisibility(GONE);
			addView(mText);
			addView(mSubText);
			setState(HIDDEN);
		}

		void setState(int state) {
			mState = state;
			setVisibility(state == HIDDEN ? GONE : VISIBLE);
			mText.setText(state == RELEASE ? mReleaseLabel : state == REFRESHING ? mRefreshingLabel : mPullLabel);
		}

		@Override
		public void setLastUpdatedLabel(CharSequence label) {
			mSubText.setText(label);
			// A null or empty label hides the line so no blank gap stays under the state text.
			mSubText.setVisibility(label == null || label.length() == 0 ? GONE : VISIBLE);
		}

		@Override
		public void setLoadingDrawable(Drawable drawable) {
			mText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
		}

		@Override
		public void setPullLabel(CharSequence pullLabel) {
			mPullLabel = pullLabel;
			// Re-applies the current state so a visible row shows the new label at once, as the
			// two setters below do.
			setState(mState);
		}

		@Override
		public void setRefreshingLabel(CharSequence refreshingLabel) {
			mRefreshingLabel = refreshingLabel;
			setState(mState);
		}

		@Override
		public void setReleaseLabel(CharSequence releaseLabel) {
			mReleaseLabel = releaseLabel;
			setState(mState);
		}

		@Override
		public void setTextTypeface(Typeface tf) {
			mText.setTypeface(tf);
			mSubText.setTypeface(tf);
		}
	}

}
