/*
 * Runs a BMI calculator screen. A custom keypad types into one of two fields, weight in kilograms
 * or height in centimetres, and the user picks the field by tapping it. The calculate key turns
 * the two values into a BMI rounded to one decimal and shows a Korean category label. The focused
 * field is held in selectForcus, the typed text in selectValue1 and selectValue2, and the last
 * computed BMI in resultString. Every edit clears resultString, so saving works only after a fresh
 * calculation; back navigation opens the diet screen and ends this one.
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
import android.widget.Toast;

import java.util.Calendar;

public class bmicalc extends Activity {

	private ImageButton btn_back, btn_home, btn_rec;

	private ImageButton btn_1, btn_2, btn_3, btn_4, btn_5, btn_6, btn_7, btn_8,
			btn_9, btn_0, btn_jum, btn_reinput, btn_calc;

	private RelativeLayout linearforcus1, linearforcus2;

	private TextView forcusText1, forcusText2, resultText1, resultText2,
			forcusTitleText1, forcusTitleText2;

	private AppDBHandler dbHandler;

	/**
	 * selectForcus is 1 for the weight field and any other value for height; setInput and
	 * setReInput read it to decide which string to change.
	 */
	private int displayWidth, displayHeight, selectForcus = 1;

	/**
	 * Values are kept as raw strings so the keypad can append digits and a point and length limits
	 * count characters; resultString stays empty until setResult succeeds.
	 */
	private String selectValue1 = "", selectValue2 = "", resultString = "",resultValueString = "";

	private AD_rotate ad;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();

		displayWidth = display.getWidth();
		displayHeight = display.getHeight();

		// When the display helper reports "HVGA" the compact layout is loaded; all views are
		// looked up after this because findViewById searches whichever layout was set.
		if (utils.getDiviceDisplay(displayWidth, displayHeight)
				.equals("HVGA")) {
			setContentView(R.layout.bmicalc_small);
		} else {
			setContentView(R.layout.bmicalc);
		}


		
		btn_back = (ImageButton) this.findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
            	utils.clickEvent(getBaseContext());
    			// The activity is started through the base context rather than the activity
    			// itself, hence the new-task flag; finish then removes this screen so returning
    			// does not land on it.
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

		btn_rec = (ImageButton) this.findViewById(R.id.btn_rec);
		btn_rec.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
            	utils.clickEvent(getBaseContext());
    			setSave();
			}
		});

		

		
		btn_1 = (ImageButton) this.findViewById(R.id.bt_icon1);
		btn_2 = (ImageButton) this.findViewById(R.id.bt_icon2);
		btn_3 = (ImageButton) this.findViewById(R.id.bt_icon3);
		btn_4 = (ImageButton) this.findViewById(R.id.bt_icon4);
		btn_5 = (ImageButton) this.findViewById(R.id.bt_icon5);
		btn_6 = (ImageButton) this.findViewById(R.id.bt_icon6);
		btn_7 = (ImageButton) this.findViewById(R.id.bt_icon7);
		btn_8 = (ImageButton) this.findViewById(R.id.bt_icon8);
		btn_9 = (ImageButton) this.findViewById(R.id.bt_icon9);
		btn_0 = (ImageButton) this.findViewById(R.id.bt_icon0);
		btn_jum = (ImageButton) this.findViewById(R.id.bt_iconjum);
		btn_reinput = (ImageButton) this.findViewById(R.id.bt_iconre);
		btn_calc = (ImageButton) this.findViewById(R.id.bt_iconcalc);

		linearforcus1 = (RelativeLayout) this
				.findViewById(R.id.linearbg_forcus1);
		linearforcus2 = (RelativeLayout) this
				.findViewById(R.id.linearbg_forcus2);
		
		forcusText1 = (TextView) this.findViewById(R.id.forcus_edit1);
		forcusText2 = (TextView) this.findViewById(R.id.forcus_edit2);
		
		resultText1 = (TextView) this.findViewById(R.id.resultview1);
		resultText2 = (TextView) this.findViewById(R.id.resultview2);

		

	
	
		btn_calc.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {							
				setResult();														
			}
		});
		
		btn_reinput.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {							
				setReInput();														
			}
		});

		// The point key goes through the same setInput checks as the digits, so a point is kept
		// only where the resulting text still parses.
		btn_jum.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				setInput(".");
			}
		});

		btn_0.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				setInput("0");
			}
		});

		btn_1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				setInput("1");
			}
		});

		btn_2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				setInput("2");
			}
		});

		btn_3.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				setInput("3");
			}
		});

		btn_4.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				setInput("4");
			}
		});

		btn_5.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				setInput("5");
			}
		});

		btn_6.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				setInput("6");
			}
		});

		btn_7.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				setInput("7");
			}
		});

		btn_8.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				setInput("8");
			}
		});

		btn_9.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				setInput("9");
			}
		});

		// Tapping either field area moves focus there; the keypad then edits that field until the
		// other is tapped.
		linearforcus1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				setFourcus(1);

			}
		});

		linearforcus2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				setFourcus(2);

			}
		});

		// Selecting weight here both highlights it and writes the initial unit labels, so it must
		// run after the two field layouts and text views above are found.
		setFourcus(1);

		dbHandler = new AppDBHandler(this);
		
		ad = new AD_rotate(this);
	

	}

	/**
	 * Checks run in the order weight, height, calculation, so only the first missing step is
	 * reported; a calculation is demanded because every input change empties resultString.
	 */
	private void setSave() {
		if (selectValue1.length() == 0) {
			Toast.makeText(this, "몸무게를 넣으세요", Toast.LENGTH_SHORT).show();
			return;
		}else if (selectValue2.length() == 0) {
			Toast.makeText(this, "키를 넣으세요", Toast.LENGTH_SHORT).show();
			return;
		}else  if (resultString.length() == 0) {
			Toast.makeText(this, "계산을 누르세요", Toast.LENGTH_SHORT).show();
			return;
		}else
		{
		
        Calendar c = Calendar.getInstance();
        
        
        // Calendar.MONTH counts from zero, hence the +1; the three parts are joined with dots into
        // a year.month.day string.
        String mYear = utils.pad(c.get(Calendar.YEAR));
		String mMonth = utils.pad(c.get(Calendar.MONTH) + 1);
		String mDay = utils.pad(c.get(Calendar.DAY_OF_MONTH));
		
        // Arguments go in the order date, weight, BMI, height, which is not the order the fields
        // appear on screen.
        dbHandler.insertBmi(mYear + "." + mMonth + "." + mDay, selectValue1,
        		resultString, selectValue2);
        Toast.makeText(this, "저장되었습니다", Toast.LENGTH_SHORT).show();
		}
	}
	private void setResult() {
		if (selectValue1.length() == 0) {
			Toast.makeText(this, "몸무게를 넣으세요", Toast.LENGTH_SHORT).show();
			return;
		}
		
		// A height that parses as zero is refused to avoid dividing by zero below; a lone "."
		// cannot reach this parse because setInput never stores one.
		if (selectValue2.length() == 0 || Float.parseFloat(selectValue2) == 0) {
			Toast.makeText(this, "키를 넣으세요", Toast.LENGTH_SHORT).show();
			return;
		}
		
			float temp1 = Float.parseFloat(selectValue1);
			// Centimetres become metres, e.g. 175 gives 1.75.
			double temp2 = Float.parseFloat(selectValue2) * 0.01;
			
		     //                             반올림   소숫점첫째     소수점         소숫점이하 한자리
			float result = Math.round(temp1 / (temp2 * temp2) * 10.0) / 10.0f;
		
			
			resultString  = result+"";
			resultText1.setText("BMI 지수는 "+result+"입니다" );
			// Bands are tested from the highest down and the first match wins; with one decimal,
			// 22.9 from the example above is standard weight and 18.4 falls through to the
			// underweight case.
			if(result >= 30)
			{
				resultText2.setText("고도비만입니다");
			}else if (result >= 25 && result <=29.9)
			{
				resultText2.setText("비만입니다");
			}else if (result >= 23 && result <=24.9)
			{
				resultText2.setText("과체중입니다");
			}else if (result >= 18.5 && result <=22.9)
			{
				resultText2.setText("표준체중입니다");
			}else
			{
				resultText2.setText("체중미달입니다");
			}
								
		
		

	}

	/**
	 * Clears only the field that has focus, drops the last BMI so it cannot be saved, then
	 * refreshes both labels.
	 */
	private void setReInput() {
		if (selectForcus == 1) {
			selectValue1 = "";
		} else {
			selectValue2 = "";
		}
		// A changed field needs a new calculation before it can be saved.
		resultString = "";
		setValue();
	}

	/**
	 * Builds the candidate text first and commits it only if it passes: at most 5 characters (so
	 * "123.4" fits but "123.45" does not) and a parsed value of at most 300.
	 */
	private void setInput(String in) {
		String tempvalue;
		if (selectForcus == 1) {

			tempvalue = selectValue1 + in;
			
			if (tempvalue.length() > 5) {
				Toast.makeText(this, "자리수 초과", Toast.LENGTH_SHORT).show();
				return;
			}
			// Text that does not parse, such as a lone "." or a second point as in "1.2.", throws
			// and is dropped with no message, leaving the field unchanged; a trailing point like
			// "72." parses and is kept.
			try {
				if (Float.parseFloat(tempvalue) > 300) {
					Toast.makeText(this, "무게 초과", Toast.LENGTH_SHORT).show();
					return;
				}

				selectValue1 += in;
				// Any accepted keystroke invalidates the last BMI so it cannot be saved against
				// changed input.
				resultString = "";
			} catch (Exception e) {

			}

		} else {

			
			tempvalue = selectValue2 + in;
			
			if (tempvalue.length() > 5) {
				Toast.makeText(this, "자리수 초과", Toast.LENGTH_SHORT).show();
				return;
			}
			try {
				if (Float.parseFloat(tempvalue) > 300) {
					Toast.makeText(this, "키 초과", Toast.LENGTH_SHORT).show();
					return;
				}

				
				selectValue2 += in;
				resultString = "";
			} catch (Exception e) {

			}

		}
		setValue();
	}

	/**
	 * Only the backgrounds differ between branches: the focused field gets the _on drawable and
	 * the other the plain one.
	 */
	private void setFourcus(int fo) {
		if (fo == 1) {
			selectForcus = fo;
			linearforcus1.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.bla_bg1_on));
			linearforcus2.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.bla_bg1));
		} else {
			selectForcus = fo;
			linearforcus1.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.bla_bg1));
			linearforcus2.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.bla_bg1_on));
		}
		setValue();
	}

	/**
	 * Both labels are rewritten on every call, so an empty field shows just its unit.
	 */
	private void setValue() {
		forcusText1.setText(selectValue1+" kg");
		forcusText2.setText(selectValue2 +" cm");

	}

	/**
	 * The back key leads to the diet screen just like the on-screen back button; other keys are
	 * passed to the default handling.
	 */
	public boolean onKeyDown(int iKeyCode, KeyEvent event) {
		if (iKeyCode == KeyEvent.KEYCODE_BACK) {
			utils.clickEvent(getBaseContext());
			Intent myIntent = new Intent(getBaseContext(), diet.class);				
			myIntent
			.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getBaseContext().startActivity(myIntent);
			finish();
		} else {
			super.onKeyDown(iKeyCode, event);
		}

		return false;
	}
	
	@Override
	protected void onDestroy() {
		// dbHandler is created at the end of onCreate, so it is checked before closing.
		if (dbHandler != null)
			dbHandler.close();
		
		System.gc();
		super.onDestroy();
	}


}
