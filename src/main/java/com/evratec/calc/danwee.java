/*
 * Presents a menu of nine icon buttons, each of which opens danweeresult with an integer "type"
 * extra and then finishes. Codes run from 0 to 8, and button n passes n - 1, so the order of the
 * layout icons and the codes the result screen expects must stay in step. The back button and the
 * hardware back key simply finish.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

public class danwee extends Activity {

	/**
	 * btn_1 to btn_9 are bound to bt_icon1 to bt_icon9 in the layout, in that order.
	 */
	private ImageButton  btn_back,btn_1,btn_2,btn_3,btn_4,btn_5,btn_6,btn_7,btn_8,btn_9;
	private TextView txt_notice;
	private RelativeLayout titlebg;
	
	private AD_rotate ad;
	
	private int displayWidth,displayHeight;
			
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.danwee);
		
		 Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();     
		 
         displayWidth = display.getWidth();
         displayHeight = display.getHeight();
	
        titlebg = (RelativeLayout)this.findViewById(R.id.title_bg);
        
        

		// Back just finishes this menu, without starting another screen.
		btn_back = (ImageButton) this.findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
            	utils.clickEvent(getBaseContext());        	
            	finish();				
			}
		});
		
		btn_1 = (ImageButton) this.findViewById(R.id.bt_icon1);
		btn_1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
            	utils.clickEvent(getBaseContext());
	            // Type 0 belongs to the first icon; each following handler repeats this block with
	            // the code one less than its icon number.
	            Intent myIntent = new Intent(getBaseContext(), danweeresult.class);
				myIntent.putExtra("type",0);
				// The intent is started from the base context, not from the activity, so the
				// new-task flag is set on it.
				myIntent
				.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getBaseContext().startActivity(myIntent);
				// Finishing removes the menu from the back stack, so the result screen is the only
				// one of the two left running.
				finish();
				
			}
		});
		btn_2 = (ImageButton) this.findViewById(R.id.bt_icon2);
		btn_2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
            	utils.clickEvent(getBaseContext());
	            Intent myIntent = new Intent(getBaseContext(), danweeresult.class);
				myIntent.putExtra("type",1);
				myIntent
				.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getBaseContext().startActivity(myIntent);
				finish();
				
			}
		});
		btn_3 = (ImageButton) this.findViewById(R.id.bt_icon3);
		btn_3.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
            	utils.clickEvent(getBaseContext());
	            Intent myIntent = new Intent(getBaseContext(), danweeresult.class);
				myIntent.putExtra("type",2);
				myIntent
				.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getBaseContext().startActivity(myIntent);
				finish();
				
			}
		});
		btn_4 = (ImageButton) this.findViewById(R.id.bt_icon4);
		btn_4.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
            	utils.clickEvent(getBaseContext());
	            Intent myIntent = new Intent(getBaseContext(), danweeresult.class);
				myIntent.putExtra("type",3);
				myIntent
				.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getBaseContext().startActivity(myIntent);
				finish();
				
			}
		});
		btn_5 = (ImageButton) this.findViewById(R.id.bt_icon5);
		btn_5.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
            	utils.clickEvent(getBaseContext());
	            Intent myIntent = new Intent(getBaseContext(), danweeresult.class);
				myIntent.putExtra("type",4);
				myIntent
				.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getBaseContext().startActivity(myIntent);
				finish();
				
			}
		});
		btn_6 = (ImageButton) this.findViewById(R.id.bt_icon6);
		btn_6.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
            	utils.clickEvent(getBaseContext());
	            Intent myIntent = new Intent(getBaseContext(), danweeresult.class);
				myIntent.putExtra("type",5);
				myIntent
				.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getBaseContext().startActivity(myIntent);
				finish();
				
			}
		});
		btn_7 = (ImageButton) this.findViewById(R.id.bt_icon7);
		btn_7.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
            	utils.clickEvent(getBaseContext());
	            Intent myIntent = new Intent(getBaseContext(), danweeresult.class);
				myIntent.putExtra("type",6);
				myIntent
				.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getBaseContext().startActivity(myIntent);
				finish();
				
			}
		});
		btn_8 = (ImageButton) this.findViewById(R.id.bt_icon8);
		btn_8.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
            	utils.clickEvent(getBaseContext());
	            Intent myIntent = new Intent(getBaseContext(), danweeresult.class);
				myIntent.putExtra("type",7);
				myIntent
				.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getBaseContext().startActivity(myIntent);
				finish();
				
			}
		});
		btn_9 = (ImageButton) this.findViewById(R.id.bt_icon9);
		btn_9.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
            	utils.clickEvent(getBaseContext());
	            Intent myIntent = new Intent(getBaseContext(), danweeresult.class);
				// The ninth icon passes the highest code, 8.
				myIntent.putExtra("type",8);
				myIntent
				.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getBaseContext().startActivity(myIntent);
					
				finish();
				
			}
		});
		
		
		ad = new AD_rotate(this);	

	}

	/**
	 * The hardware back key finishes like the back button; other keys go to the default handling,
	 * and false is returned in both cases.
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
