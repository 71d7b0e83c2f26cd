/*
 * List adapter for workers: each item_worker row shows name, then sex and home address, plus a
 * face image loaded by ImageLoader over a placeholder.
 */
package com.example.houseworkhelper.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.example.houseworkhelper.R;
import com.example.houseworkhelper.entity.WorkerMoudle;
import com.example.houseworkhelper.util.ImageLoader;

import java.util.List;

public class WorkManAdapter extends RowAdapter<WorkerMoudle> {
	/**
	 * One loader per adapter, but the loader's memory cache is static, so bitmaps are shared
	 * across all loaders.
	 */
	private ImageLoader imageLoader;

	public WorkManAdapter(Context context, List<WorkerMoudle> list) {
		super(context, list, R.layout.item_worker);
		imageLoader = new ImageLoader(context);
	}

	@Override
	protected void bind(View row, WorkerMoudle worker) {
		setText(row, R.id.tv_name, worker.getUserName());
		setText(row, R.id.tv_info, worker.getSex() + "   " + worker.getHomeAddress());
		ImageView face = (ImageView) row.findViewById(R.id.iv_face);
		// Reset first so a recycled row does not show the previous worker's face while loading; a
		// null face path leaves this placeholder.
		face.setImageResource(R.drawable.icon_face);
		imageLoader.DisplayImage(worker.getUserFacePath(), face);
	}
}
