/*
 * Shows one picture in a TouchImageView: the URL arrives as the "pic" extra, is cast to String and
 * is loaded asynchronously into the view by OSSImageLoader.
 */
package com.mh.miass;

import android.content.Intent;

import com.mh.BaseActivity;
import com.mh.miass.bean.Const;
import com.oss.OSSImageLoader;

import widget.TouchImageView;

public class ImageViewTestActivity extends BaseActivity
{

	TouchImageView imageView;
	private  static final String PIC="pic";
	private OSSImageLoader imageLoader = OSSImageLoader.INSTANCE;
	@Override
	public void initView()
	{
		setContentView(R.layout.image_view);
		imageView = (TouchImageView) findViewById(R.id.miv);
	}

	@Override
	public void initListener()
	{

	}
	
	void OssInit()
	{
		
		
	}

	@Override
	public void initData()
	{
		String url=(String)getIntent().getSerializableExtra(PIC);
		imageView.setTag(url);
		imageLoader.showImageByAsyncTask(imageView,url);
		
	}

	@Override
	protected void onResume() {
		// When Const.uid is the empty string, LoginActivity is opened and this activity finished;
		// super.onResume still runs afterwards.
		if (Const.uid.equals("")) {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			finish();
		}
		super.onResume();
	}
}
