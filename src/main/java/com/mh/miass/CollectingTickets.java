/*
 * Displays the collecting_tickets layout and adds no behaviour of its own.
 */
package com.mh.miass;

import android.app.Activity;
import android.os.Bundle;

public class CollectingTickets extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collecting_tickets);   
	}
}
