/*
 * Fills hospital rows from HPDetail: the text fields go in directly, the three 0/1 flags become
 * labels, and the picture comes through the OSSImageLoader passed in, with a placeholder until it
 * arrives.
 */
package com.mh.miass.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mh.miass.R;
import com.mh.miass.bean.HPDetail;
import com.oss.OSSImageLoader;

import java.util.List;

import util.EasyBaseAdapter;

/**
 * Hospital rows: picture, name, flags (三甲, 公立, 医保), address and telephone.
 */
public class RegistrationHosAdapter extends EasyBaseAdapter<HPDetail, RegistrationHosAdapter.ViewHolder> {
	private OSSImageLoader imageLoader;

	public RegistrationHosAdapter(OSSImageLoader imageLoader, List<HPDetail> data) {
		super(data, R.layout.item_registration_hos);
		this.imageLoader = imageLoader;
	}

	@Override
	public ViewHolder initViewHolder(int position, View convertView) {
		return new ViewHolder(convertView);
	}

	@Override
	public void initData(int position, HPDetail item, ViewHolder holder) {
		holder.name.setText(item.fhp_name);
		// A flag shows only when its field is 1, and trim drops trailing spaces: fIsThree 1,
		// fIsPublic 1, fIsMedicare 0 gives "三甲  公立  ", shown as "三甲  公立".
		String flags = (item.fIsThree == 1 ? "三甲  " : "") + (item.fIsPublic == 1 ? "公立  " : "")
				+ (item.fIsMedicare == 1 ? "医保" : "");
		holder.flags.setText(flags.trim());
		holder.address.setText("地址：" + item.fAddress);
		holder.tel.setText("电话：" + item.fTel);
		// Tagging here marks the row with this item's url even when the loader isn't called, so a
		// late picture for an earlier item no longer matches the tag and isn't shown.
		holder.pic.setTag(item.fImgUrl);
		holder.pic.setImageResource(R.drawable.log);
		// An empty url skips loading and keeps the placeholder.
		if (!"".equals(item.fImgUrl)) {
			imageLoader.showImageByAsyncTask(holder.pic, item.fImgUrl);
		}
	}

	public static class ViewHolder extends EasyBaseAdapter.BaseViewHolder {
		ImageView pic;
		TextView name, flags, address, tel;

		public ViewHolder(View rootView) {
			super(rootView);
			pic = (ImageView) getView(R.id.iv_hos_pic);
			name = (TextView) getView(R.id.tv_hos_name);
			flags = (TextView) getView(R.id.tv_hos_flags);
			address = (TextView) getView(R.id.tv_hos_address);
			tel = (TextView) getView(R.id.tv_hos_tel);
		}
	}
}
