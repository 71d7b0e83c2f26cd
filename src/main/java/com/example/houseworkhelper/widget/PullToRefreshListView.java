/*
 * Pull-to-refresh over a ListView: a header row's text shows the layout's idle text or a loading
 * message, and a pull counts only when the list is at its very top.
 */
package com.example.houseworkhelper.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.houseworkhelper.R;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {
	private TextView tvPull;
	private CharSequence idleText;

	public PullToRefreshListView(Context context) {
		this(context, null);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The list is given as parent only for layout params; addHeaderView attaches the header.
		View header = LayoutInflater.from(context).inflate(R.layout.pull_header, getRefreshableView(), false);
		tvPull = (TextView) header.findViewById(R.id.tv_pull);
		// Saved so onRefreshComplete can put the layout's original text back.
		idleText = tvPull.getText();
		// false makes the header not selectable; with it added, ListView positions are one more
		// than the adapter list's indexes.
		getRefreshableView().addHeaderView(header, null, false);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		return new ListView(context);
	}

	@Override
	protected boolean isReadyForPull() {
		ListView lv = getRefreshableView();
		// At top means first visible position 0 and a first child not above the top edge; a child
		// top of -4 px means partly scrolled, so no pull. A list with no children counts as ready.
		return lv.getFirstVisiblePosition() == 0 && (lv.getChildCount() == 0 || lv.getChildAt(0).getTop() >= 0);
	}

	@Override
	protected void onRefreshingChanged(boolean refreshing) {
		// Called from the base class on trigger and on completion to switch the header text.
		tvPull.setText(refreshing ? "正在加载..." : idleText);
	}
}
