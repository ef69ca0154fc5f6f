/*
 * Shows the eight amounts computed by yearbong, read as int extras that default to 0. The back
 * button and back key just finish, returning to the input screen with its values intact. The
 * re-input button first stores init as "1" in the shared preferences named our, and yearbong's
 * onResume reads that flag to clear its fields.
 */
package com.evratec.calc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import java.text.NumberFormat;

public class yearbongcalc extends Activity{


	
	private ImageButton btn_back, btn_reinput;
	private int displayWidth, displayHeight;
	private AD_rotate ad;
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
    	WindowManager wm = (WindowManager)   getSystemService(Context.WINDOW_SERVICE);
    	Display mDisplay = wm.getDefaultDisplay();
    	displayWidth = mDisplay.getWidth();
    	displayHeight  = mDisplay.getHeight();
        
    	if(utils.getDiviceDisplay(displayWidth, displayHeight).equals("HVGA"))  {
    		setContentView(R.layout.yearbongcalc_small);
    	}else{
    		 setContentView(R.layout.yearbongcalc);
    	}
		
		btn_back = (ImageButton) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				utils.clickEvent(getBaseContext());
				finish();
			}
		});
		
		// commit writes synchronously, so the flag is stored before finish lets the input screen
		// resume and read it.
		btn_reinput = (ImageButton)findViewById(R.id.btn_again);
		btn_reinput.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				utils.clickEvent(getBaseContext());
				SharedPreferences sp = getSharedPreferences("our",MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();
				editor.putString("init", "1");
				editor.commit();
				
				finish();
			}
		});
		 
		// NumberFormat.getInstance uses the default locale, so grouping separators follow the
		// device settings.
		NumberFormat nf = NumberFormat.getInstance();
		Intent intent 						= getIntent();
		
		int income_tax 						= intent.getIntExtra("income_tax",0);
		int residence_tax 					= intent.getIntExtra("residence_tax",0);
		int national_pension 				= intent.getIntExtra("national_pension",0);
		int health_insurance 				= intent.getIntExtra("health_insurance",0);
		int longterm_care_insurance 		= intent.getIntExtra("longterm_care_insurance",0);
		int unemployment_insurance 			= intent.getIntExtra("unemployment_insurance",0);
		int total_tax_deduction 			= intent.getIntExtra("total_tax_deduction",0);
		int after_tax_income 				= intent.getIntExtra("after_tax_income",0);
		
		((TextView)findViewById(R.id.income_tax)).setText(nf.format(income_tax));
		((TextView)findViewById(R.id.residence_tax)).setText(nf.format(residence_tax));
		((TextView)findViewById(R.id.national_pension)).setText(nf.format(national_pension));
		((TextView)findViewById(R.id.health_insurance)).setText(nf.format(health_insurance));
		((TextView)findViewById(R.id.longterm_care_insurance)).setText(nf.format(longterm_care_insurance));
		((TextView)findViewById(R.id.unemployment_insurance)).setText(nf.format(unemployment_insurance));
		((TextView)findViewById(R.id.total_tax_deduction)).setText(nf.format(total_tax_deduction));
		((TextView)findViewById(R.id.after_tax_income)).setText(nf.format(after_tax_income));
		
		ad = new AD_rotate(this);
		
    }

    /** back btn pressed 처리
	 * */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes without the re-input flag; false is returned for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		} else
			super.onKeyDown(keyCode, event);
		return false;
	}

	/**
	 * System.gc only requests a collection, which the runtime may ignore.
	 */
	protected void onDestroy() {
		System.gc();
		super.onDestroy();
	}
}
