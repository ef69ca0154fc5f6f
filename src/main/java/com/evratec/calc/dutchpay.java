/*
 * Splits a bill among a number of people. A keypad fills one of two input fields, the amount or
 * the head count, and the user picks which one by tapping its panel. Each key press goes through
 * setInput, which appends the character to selectValue1 or selectValue2 depending on selectForcus
 * and enforces length and size limits; setValue then redraws both fields. The calculate key runs
 * setResult, which rounds each share down to a multiple of 100 and reports the leftover that the
 * user covers.
 */
package com.evratec.calc;

import android.app.Activity;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.NumberFormat;

public class dutchpay extends Activity {

	private ImageButton btn_back;
	private ImageButton btn_1, btn_2, btn_3, btn_4, btn_5, btn_6, btn_7,	btn_8, btn_9, btn_0,btn_jum, btn_reinput, btn_calc;
	private RelativeLayout linearforcus1, linearforcus2;
	private TextView forcusText1,forcusText2,forcusTitleText1,forcusTitleText2,resultText1,resultText2;

	private AD_rotate ad;
	
	private int displayWidth;
	private int displayHeight;
	private int selectForcus = 1;	//1:금액 2:인원수
	/**
	 * Raw strings typed so far for the amount and the head count. Empty means nothing has been
	 * entered. Leading zeros are kept as typed.
	 */
	private String selectValue1 = "",selectValue2 = "";
	
	/**
	 * Holds the per-person share as plain digits after each successful calculation.
	 */
	private String resultString = "";
	private String resultValueString = "";
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Display display = ((WindowManager)getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
		displayWidth = display.getWidth();
		displayHeight = display.getHeight();
		
		// The smaller layout is used when the helper classifies the screen as "HVGA". Both layouts
		// must define every view id looked up below.
		if(utils.getDiviceDisplay(displayWidth, displayHeight).equals("HVGA")){
			setContentView(R.layout.dutchpay_small);
		}else{
			setContentView(R.layout.dutchpay);
		}
		
		btn_back = (ImageButton) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				utils.clickEvent(getBaseContext());
				finish();
			}
		});
		
		btn_1 = (ImageButton) findViewById(R.id.bt_icon1);
		btn_2 = (ImageButton) findViewById(R.id.bt_icon2);
		btn_3 = (ImageButton) findViewById(R.id.bt_icon3);
		btn_4 = (ImageButton) findViewById(R.id.bt_icon4);
		btn_5 = (ImageButton) findViewById(R.id.bt_icon5);
		btn_6 = (ImageButton) findViewById(R.id.bt_icon6);
		btn_7 = (ImageButton) findViewById(R.id.bt_icon7);
		btn_8 = (ImageButton) findViewById(R.id.bt_icon8);
		btn_9 = (ImageButton) findViewById(R.id.bt_icon9);
		btn_0 = (ImageButton) findViewById(R.id.bt_icon0);
		btn_jum = (ImageButton) findViewById(R.id.bt_iconjum);
		btn_reinput = (ImageButton) findViewById(R.id.bt_iconre);
		btn_calc = (ImageButton) findViewById(R.id.bt_iconcalc);
		
		linearforcus1 = (RelativeLayout) findViewById(R.id.linearbg_forcus1);
		linearforcus2 = (RelativeLayout) findViewById(R.id.linearbg_forcus2);
		
		forcusText1 = (TextView) findViewById(R.id.forcus_edit1);
		forcusText2 = (TextView) findViewById(R.id.forcus_edit2);
		resultText1 = (TextView) findViewById(R.id.resultview1);
		resultText2 = (TextView) findViewById(R.id.resultview2);
		
		btn_calc.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setResult();
			}
		});
		
		btn_reinput.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setReInput();
			}
		});
		
		// The decimal-point key is sent like a digit, but setInput never keeps it because neither
		// field parses with a point.
		btn_jum.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setInput(".");
			}
		});
		
		btn_0.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setInput("0");
			}
		});
		
		btn_1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setInput("1");
			}
		});
		
		btn_2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setInput("2");
			}
		});
		
		btn_3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setInput("3");
			}
		});
		
		btn_4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setInput("4");
			}
		});
		
		btn_5.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setInput("5");
			}
		});
		
		btn_6.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setInput("6");
			}
		});
		
		btn_7.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setInput("7");
			}
		});
		
		btn_8.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setInput("8");
			}
		});
		
		btn_9.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setInput("9");
			}
		});
		
		linearforcus1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setFourcus(1);
			}
		});
		
		linearforcus2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setFourcus(2);
			}
		});
		
		// Runs only after all views are found, since it paints both panels and fills both fields
		// through setValue. Input starts on the amount field.
		setFourcus(1);
		
		ad = new AD_rotate(this);
	}
	
	/**
	 * Shows a toast and leaves both result lines unchanged when the amount is empty, or when the
	 * head count is empty or zero. Otherwise it fills both result lines.
	 */
	private void setResult(){
		if(selectValue1.length() == 0){
			Toast.makeText(this, "나온 금액를 넣으세요", Toast.LENGTH_SHORT).show();
		}else if(selectValue2.length() == 0 || Integer.parseInt(selectValue2) == 0){
			Toast.makeText(this, "인원수를 넣으세요", Toast.LENGTH_SHORT).show();
		}else{
			int setValue1 = Integer.parseInt(selectValue1);
			int setValue2 = Integer.parseInt(selectValue2);
			int sum = 0;
			int remain = 0;
			// Integer division gives whole won, and the line below divides by 100 before
			// multiplying back, dropping the last two digits. Example: 10000 for 3 gives 3333,
			// then 3300. remain is 10000 - 9900 = 100, and the second step adds 100/3/100 = 0. So
			// each pays 3,300 and the user covers 100.
			sum = setValue1/setValue2;
			//100원 단위로 맞춤
			sum = Math.round(sum/100)*100;
			remain = setValue1-(sum*setValue2);
			if(remain <= 0){
				//do nothing
			}else{
				sum += Math.round(remain/setValue2/100)*100;
				remain = setValue1-(sum*setValue2);
			}
			NumberFormat nf = NumberFormat.getNumberInstance();
			resultString = ""+sum;
			if(remain == 0)
				resultText1.setText("각각 "+nf.format(sum)+" 원씩 내주세요");
			else
				resultText1.setText("각각 "+nf.format(sum)+" 원씩 내시구요");
			
			// A positive remain is the shortfall the user pays; zero clears the second line.
			if(remain > 0)
				resultText2.setText("모자라는 돈 "+nf.format(remain)+"은 내가 낸다");
			else if(remain == 0)
				resultText2.setText("");
			else if(remain < 0){
				remain = remain*-1;
				resultText2.setText("잔돈 "+nf.format(remain)+"은 내가 가진다");
			}
		}
	}
	
	/**
	 * Clears only the focused field, leaving the other input and any earlier result text as they
	 * are.
	 */
	private void setReInput(){
		if(selectForcus == 1){
			selectValue1 = "";
		}else{
			selectValue2 = "";
		}
		setValue();
	}
	
	/**
	 * Appends one key to the focused field only if the result passes its checks. A rejected key
	 * shows a toast or is silently dropped, and the field and display stay unchanged.
	 */
	private void setInput(String value){
		if(selectForcus == 1){
			// The amount is capped at 10 characters. The long parse below then rejects ten-digit
			// values above Integer.MAX_VALUE, such as 9999999999.
			if((selectValue1+value).length() > 10){
				Toast.makeText(this, "금액 자리수 초과", Toast.LENGTH_SHORT).show();
				return;
			}
			try {
				// The amount is whole won within the int range; a "." does not parse and is dropped.
				if(Long.parseLong(selectValue1+value) > Integer.MAX_VALUE){
					Toast.makeText(this, "금액 초과", Toast.LENGTH_SHORT).show();
					return;
				}
				selectValue1 = selectValue1+value;
			} catch (Exception e) {
			}
		}else{
			String tempvalue = selectValue2+value;
			// The head count is capped at 5 characters and at a value of 1000. For example, 1001
			// is rejected while 1000 is kept, and 0005 parses as 5.
			if(tempvalue.length() > 5){
				Toast.makeText(this, "자리수 초과", Toast.LENGTH_SHORT).show();
				return;
			}
			
			try {
				// A "." does not parse as a whole count, so the exception is swallowed and the key
				// press is dropped without a message.
				if(Integer.parseInt(tempvalue) > 1000){
					Toast.makeText(this, "인원수 초과", Toast.LENGTH_SHORT).show();
					return;
				}
				selectValue2 = selectValue2+value;
			} catch (Exception e) {
			}
		}
		setValue();
	}
	
	/**
	 * Any value other than 1 selects the head count field. The focused panel gets the highlighted
	 * background and the display is refreshed.
	 */
	private void setFourcus(int value){
		if(value == 1){
			selectForcus = value;
			linearforcus1.setBackgroundDrawable(getResources().getDrawable(R.drawable.bla_bg1_on));
			linearforcus2.setBackgroundDrawable(getResources().getDrawable(R.drawable.bla_bg1));
		}else{
			selectForcus = value;
			linearforcus1.setBackgroundDrawable(getResources().getDrawable(R.drawable.bla_bg1));
			linearforcus2.setBackgroundDrawable(getResources().getDrawable(R.drawable.bla_bg1_on));
		}
		setValue();
	}
	
	/**
	 * A value that does not parse as an int, such as an empty one, is shown blank.
	 */
	private void setValue(){
		// The locale number format adds grouping separators, so 1234567 shows as 1,234,567 in
		// locales that group with commas.
		NumberFormat nf = NumberFormat.getNumberInstance();
		try {
			forcusText1.setText(nf.format(Integer.parseInt(selectValue1)));
		} catch (Exception e) {
			forcusText1.setText("");
		}
		
		try {
			forcusText2.setText(nf.format(Integer.parseInt(selectValue2)));
		} catch (Exception e) {
			forcusText2.setText("");
		}
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity directly. Other keys still reach the default handling, but
		// false is returned in every case.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			finish();
		}else{
			super.onKeyDown(keyCode, event);
		}
		return false;
	}
	
	@Override
	protected void onDestroy() {
		// Requests a garbage collection before the activity is torn down.
		System.gc();
		super.onDestroy();
	}
}
