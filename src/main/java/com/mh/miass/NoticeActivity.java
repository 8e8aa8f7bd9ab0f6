/*
 * Bare activity that only runs the platform's onCreate; no layout is set.
 */
package com.mh.miass;

import android.app.Activity;
import android.os.Bundle;

public class NoticeActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}
}
