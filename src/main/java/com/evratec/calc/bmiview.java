/*
 * Shows a fixed BMI information screen with two controls: a back button that opens the diet screen
 * and a home button that just finishes the activity.
 */
package com.evratec.calc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

public class bmiview extends Activity {


	private ImageButton  btn_back ,btn_home;
	
	private TextView txt_notice;

	private AD_rotate ad;

	private int displayWidth, displayHeight;
			
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bmiview);

		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();

		displayWidth = display.getWidth();
		displayHeight = display.getHeight();
			
	
		btn_back = (ImageButton) this.findViewById(R.id.btn_back);
	
		// The diet screen is started through the base context, hence the new-task flag; finishing
		// afterwards takes this screen off the back stack.
		btn_back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
            	utils.clickEvent(getBaseContext());
            	
    			Intent myIntent = new Intent(getBaseContext(), diet.class);				
    			myIntent
				.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    			getBaseContext().startActivity(myIntent);
    			finish();
				
			}
		});
		
		btn_home = (ImageButton) this.findViewById(R.id.btn_home);
	
		btn_home.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
            	utils.clickEvent(getBaseContext());
        		finish();
				
			}
		});
		
		
		ad = new AD_rotate(this);	

	}

	/**
	 * Unlike the on-screen back button, the hardware back key only finishes, without opening the
	 * diet screen; other keys get the default handling.
	 */
	public boolean onKeyDown(int iKeyCode, KeyEvent event) {
		if (iKeyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		} else {
			super.onKeyDown(iKeyCode, event);
		}

		return false;
	}
	@Override
	protected void onDestroy() {
		// System.gc only asks for a garbage collection; the runtime may ignore the request.
		System.gc();
		super.onDestroy();
	}


	
}
