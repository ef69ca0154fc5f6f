/*
 * Menu screen for the BMI features: a back button closes it, and three image buttons each start
 * another activity (bmicalc, dietlist, bmiview) and then finish this one, so the menu is not kept
 * underneath them. Every click handler calls utils.clickEvent first, and an AD_rotate is built
 * from this activity at the end of onCreate.
 */
package com.evratec.calc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;

public class diet extends Activity{
	private ImageButton btn_back, btn_1, btn_2, btn_3;
	private int displayWidth;
	private int displayHeight;
	private AD_rotate ad;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.diet);        // 화면 XML 띄우기
		
		WindowManager wm = (WindowManager)getSystemService(WINDOW_SERVICE);
    	Display display = wm.getDefaultDisplay();
    	displayWidth = display.getWidth();
    	displayHeight = display.getHeight();
    	
		// 뒤로가기 버튼 설정
		btn_back = (ImageButton) findViewById(R.id.btn_back);		
		btn_back.setOnClickListener(new ImageButton.OnClickListener(){			
			@Override
			public void onClick(View v) {
				utils.clickEvent(getBaseContext());
				diet.this.finish();
			}			
		});
		
		// BMI 계산기로 가는 버튼 설정
		btn_1 = (ImageButton) findViewById(R.id.btn_diet1);		
		btn_1.setOnClickListener(new ImageButton.OnClickListener(){			
			@Override
			public void onClick(View v) {
				utils.clickEvent(getBaseContext());
				Intent intent = new Intent(getBaseContext(), bmicalc.class);
				// The start goes through the base context rather than the activity, and starting
				// an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getBaseContext().startActivity(intent);
				// Finishing here leaves no copy of the menu behind; the back paths in dietlist
				// start a fresh menu instead of returning to this one.
				diet.this.finish();
			}			
		});
		
		// BMI 기록 목록으로 가는 버튼 설정
		btn_2 = (ImageButton) findViewById(R.id.btn_diet2);		
		btn_2.setOnClickListener(new ImageButton.OnClickListener(){			
			@Override
			public void onClick(View v) {
				utils.clickEvent(getBaseContext());
				Intent intent = new Intent(getBaseContext(), dietlist.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getBaseContext().startActivity(intent);
				diet.this.finish();
			}			
		});
		
		// BMI 보기 화면으로 가는 버튼 설정
		btn_3 = (ImageButton) findViewById(R.id.btn_diet3);		
		btn_3.setOnClickListener(new ImageButton.OnClickListener(){			
			@Override
			public void onClick(View v) {
				utils.clickEvent(getBaseContext());
				Intent intent = new Intent(getBaseContext(), bmiview.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getBaseContext().startActivity(intent);
				diet.this.finish();
			}			
		});
		
		// 광고 버튼추가
		ad = new AD_rotate(this);
	}	
	
	// 안드로이드 백 키 눌렀을 때 처리부분
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK)
		{
			this.finish();
		}
		else
		{
			super.onKeyDown(keyCode, event);
		}
		// Returns false in both branches, even after the back key has finished the activity.
		return false;
	}	
	
	protected void onDestroy() {
		// System.gc only asks the VM for a collection; it does not force one.
		System.gc();
		super.onDestroy();
	}
}
