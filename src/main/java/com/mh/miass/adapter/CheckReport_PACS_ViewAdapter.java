/*
 * Binds CheckResults_PACS rows in EasyBaseAdapter's holder pattern: initViewHolder wraps a row in
 * a ViewHolder that looks its views up once, and initData fills it. The picture comes through the
 * OSSImageLoader passed in, with a placeholder shown until it loads.
 */
package com.mh.miass.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mh.miass.R;
import com.mh.miass.bean.CheckResults_PACS;
import com.oss.OSSImageLoader;

import java.util.List;

import util.EasyBaseAdapter;

/**
 * Image rows of an imaging report: the picture at ImageName (the address ImageViewTestActivity
 * opens too) and its file name.
 */
public class CheckReport_PACS_ViewAdapter extends EasyBaseAdapter<CheckResults_PACS, CheckReport_PACS_ViewAdapter.ViewHolder> {
	private OSSImageLoader imageLoader;

	public CheckReport_PACS_ViewAdapter(List<CheckResults_PACS> data, OSSImageLoader imageLoader) {
		super(data, R.layout.item_pacs_image);
		this.imageLoader = imageLoader;
	}

	@Override
	public ViewHolder initViewHolder(int position, View convertView) {
		return new ViewHolder(convertView);
	}

	@Override
	public void initData(int position, CheckResults_PACS item, ViewHolder holder) {
		// Shows the text after the last '/', so "a/b/c.jpg" shows "c.jpg"; with no '/',
		// lastIndexOf gives -1 and the whole name shows.
		holder.name.setText(item.ImageName.substring(item.ImageName.lastIndexOf('/') + 1));
		// Placeholder first, so a recycled row doesn't keep an earlier row's picture while this
		// one loads.
		holder.image.setImageResource(R.drawable.log);
		imageLoader.showImageByAsyncTask(holder.image, item.ImageName);
	}

	public static class ViewHolder extends EasyBaseAdapter.BaseViewHolder {
		ImageView image;
		TextView name;

		public ViewHolder(View rootView) {
			super(rootView);
			image = (ImageView) getView(R.id.iv_pacs_image);
			name = (TextView) getView(R.id.tv_pacs_name);
		}
	}
}
