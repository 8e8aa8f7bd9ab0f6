/*
 * Base for fragments built in three steps. onCreateView calls the subclass's initView and stores
 * the view it returns in rootView, then calls initListener and initData, and hands rootView to the
 * framework.
 */
package com.mh;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment
{
	protected View rootView;

	/**
	 * Like BaseActivity: initView builds the view, then initListener and initData can use rootView.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		rootView = initView(inflater, container, savedInstanceState);
		initListener();
		initData();
		return rootView;
	}

	public abstract View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

	public abstract void initListener();

	public abstract void initData();
}
