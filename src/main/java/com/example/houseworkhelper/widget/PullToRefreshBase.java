/*
 * Vertical LinearLayout wrapping one child view that a subclass creates. When a finger lifts far
 * enough below where it went down while the child is at its top, it marks itself refreshing and
 * calls the listener. Callers end that state with onRefreshComplete, and subclasses show it
 * through onRefreshingChanged.
 */
package com.example.houseworkhelper.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

// 下拉触发刷新的容器
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
	public interface OnRefreshListener {
		void onRefresh();
	}

	private T refreshableView;
	private OnRefreshListener listener;
	/**
	 * Blocks further triggers until onRefreshComplete; if that is never called, later pulls do
	 * nothing.
	 */
	private boolean refreshing;
	private float downY;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// Calls a subclass method from this constructor, before the subclass's own fields are
		// initialized, so createRefreshableView must not rely on them.
		refreshableView = createRefreshableView(context, attrs);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPull();

	// 刷新状态变化时由子类更新指示
	protected void onRefreshingChanged(boolean refreshing) {
	}

	public T getRefreshableView() {
		return refreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	public void onRefreshComplete() {
		refreshing = false;
		onRefreshingChanged(false);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_UP && !refreshing
				&& ev.getY() - downY > 50 * getResources().getDisplayMetrics().density && isReadyForPull()) {
			refreshing = true;
			onRefreshingChanged(true);
			// Without a listener the state still becomes refreshing and stays so until
			// onRefreshComplete.
			if (listener != null)
				listener.onRefresh();
		}
		// Every event is passed on, so the child still scrolls and gets clicks during a pull.
		return super.dispatchTouchEvent(ev);
	}
}
