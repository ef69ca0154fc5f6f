/*
 * Estimates monthly take-home pay from an annual or monthly salary, a non-taxable amount, a
 * dependents count and a count of children over twenty, then passes eight results to yearbongcalc.
 * onCreate wires up the buttons, the two radio groups and a formatting watcher on the salary
 * field. The radio groups set jigupmethod and taejik, which setCalc reads. setCalc validates the
 * input, derives a monthly taxable pay, maps it to a bucket midpoint, and applies deductions, tax
 * brackets and contribution rates, rounding most steps down to tens with getDrop. A shared
 * preference flag named init, set to "1" by the result screen, makes onResume clear the inputs.
 */
package com.evratec.calc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import java.text.DecimalFormat;

public class yearbong extends Activity implements RadioGroup.OnCheckedChangeListener{


	
	/**
	 * 1 means annual salary divided by 12 or 13 according to taejik; 2 means pay used as entered;
	 * onCheckedChanged sets it.
	 */
	private int jigupmethod = 1;
	/**
	 * 1 divides the annual salary by 12 and 2 divides it by 13; setCalc ignores it when
	 * jigupmethod is 2.
	 */
	private int taejik = 1;
	
	private ImageButton btn_back, btn_calc, btn_reinput;
	private EditText edt_yeanbong, edt_bigwase, edt_buyang, edt_jayesu;
	private RadioGroup rad_jigup, rad_taejik;
	private DecimalFormat df = new DecimalFormat("###,###");
	/**
	 * Last formatted salary text; the watcher compares against it to skip the change caused by its
	 * own setText.
	 */
	private String result = "";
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
        
    	// The small layout is used when utils reports the screen as HVGA; both layouts must define
    	// the same view ids.
    	if(utils.getDiviceDisplay(displayWidth, displayHeight).equals("HVGA"))  {
    		 setContentView(R.layout.yearbong_small);
    	}else{
    		 setContentView(R.layout.yearbong);
    	}
    	
    	btn_back = (ImageButton) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				utils.clickEvent(getBaseContext());
				finish();
			}
		});
		
		// The calculate button is looked up by the id btn_resert.
		btn_calc = (ImageButton) findViewById(R.id.btn_resert);
		btn_calc.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				utils.clickEvent(getBaseContext());
				setCalc();
			}
		});
		
		btn_reinput = (ImageButton)findViewById(R.id.btn_again);
		btn_reinput.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				utils.clickEvent(getBaseContext());
				setInit();
			}
		});
		
		rad_jigup 	= (RadioGroup) findViewById(R.id.radioGroup1);
		rad_taejik	= (RadioGroup) findViewById(R.id.radioGroup2);
		
		rad_jigup.setOnCheckedChangeListener(this);
		rad_taejik.setOnCheckedChangeListener(this);
		
		edt_yeanbong 	= (EditText) findViewById(R.id.yeonbong);
		edt_bigwase 	= (EditText) findViewById(R.id.bigwase);
		edt_buyang 		= (EditText) findViewById(R.id.buyang);
		edt_jayesu 		= (EditText) findViewById(R.id.janyesu);
		edt_yeanbong.addTextChangedListener(new TextWatcher() {
			
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
					// setText below fires onTextChanged again with the formatted string, and this
					// equality check stops that second pass from recursing; typing 1234567 becomes
					// 1,234,567 with the cursor moved to the end.
					if (!s.toString().equals(result)) {
						
					// If parsing fails, for example on a non-digit, result keeps its previous text
					// and the field reverts to it.
					try {
						if (s.length() == 0)
							result = "";
						else
							result = df.format(Long.parseLong(s.toString()
									.replaceAll(",", "")));
						} catch (Exception e) {

					}
					edt_yeanbong.setText(result);
					edt_yeanbong.setSelection(result.length());

					}					

			}
			
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {} 
			public void afterTextChanged(Editable s) {}
		});
				
		setInit();
		
        // Resetting the flag here keeps a stale "1" from clearing the fields on the onResume that
        // follows onCreate.
        SharedPreferences sp = getSharedPreferences("our",MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("init", "0");
		editor.commit();
		
		ad = new AD_rotate(this);
    }
     
     
    
	//초기화
    private void setInit() {
    	
    	edt_yeanbong.setText("");
    	edt_bigwase.setText("100000");
    	edt_buyang.setText("1");
    	edt_jayesu.setText("");
    	
    	// The divisor stays hidden while monthly pay is selected.
    	rad_taejik.setVisibility(jigupmethod == 1 ? View.VISIBLE : View.INVISIBLE);
    	
    }
    
    /**
     * Truncates toward zero to a multiple of ten by integer division: 1234 gives 1230 and -1234
     * gives -1230.
     */
    private int getDrop(int val) {
    	Log.e("trip","getDrop = " + val);
    	int temp = val / 10 * 10;
    	Log.e("trip","getDrop result = " + temp);
    	return temp;
    }
    
    
	private void setCalc() {
		
		
		//결과표시로 넘어가면 초기화 false
		SharedPreferences sp = getSharedPreferences("our",MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("init", "0");
		editor.commit();
		
		Log.e("yearbong","1");
		int bigwase 				= 0;
		// Each parse falls back to 0 on failure, so non-digits or text beyond int range count as
		// not entered; an empty dependents field counts as 1.
		try { bigwase = Integer.parseInt(edt_bigwase.getText().toString().replace(",", "")); } catch (Exception e) {}
		Log.e("yearbong","2");
		int familycnt 				= 0;
		try { if(edt_buyang.getText().toString().length() == 0){familycnt = 1;}else{familycnt = Integer.parseInt(edt_buyang.getText().toString().replace(",", "")); }} catch (Exception e) {} 
		int age_20cnt 				= 0;
		try { if(edt_jayesu.getText().toString().length() == 0){age_20cnt =0;}else{age_20cnt = Integer.parseInt(edt_jayesu.getText().toString().replace(",", "")); }} catch (Exception e) {}
		int enteryearpay 			= 0;
		try { if(edt_yeanbong.getText().toString().length() != 0){enteryearpay = Integer.parseInt(edt_yeanbong.getText().toString().replace(",", "")); }else {enteryearpay = 0;} } catch (Exception e) {}
		
		Log.e("yearbong","3");
		// With 0 dependents the dependents message below is the one that applies.
		if(familycnt > 0 && age_20cnt >= familycnt) {
			Toast.makeText(this,"20세자녀수가 부양가족수보다 크거나 같습니다.",Toast.LENGTH_SHORT).show();
		}else {
			// The checks run in order (children against dependents, salary, non-taxable amount,
			// dependents); the first one that fails shows its toast and nothing else runs.
			if (enteryearpay == 0) {
				if (jigupmethod == 1) {
					Toast.makeText(this,"연봉이 입력되지 않았습니다.",Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(this,"월급이 입력되지 않았습니다.",Toast.LENGTH_SHORT).show();
				}
			}else {
				if (bigwase == 0) {
					Toast.makeText(this,"비과세액이 입력되지 않았습니다.",Toast.LENGTH_SHORT).show();
				}else{								
					if(familycnt == 0){
						Toast.makeText(this,"부양가족수가 입력되지 않았습니다.\n본인도 부양가족수에 포함.",Toast.LENGTH_SHORT).show();
					}else {
						Log.e("yearbong","4");
						
						long yearsum1 				= 0;
						int yearsum2 				= 0;
						int earnedtaxdeduction 		= 0;
						
						// Example: an annual 36,000,000 with taejik 1 gives 3,000,000 - 100,000 =
						// 2,900,000 of monthly taxable pay.
						if (jigupmethod == 1) {
							if (taejik == 1) {
								yearsum1 = (enteryearpay / 12) - bigwase;
							} else if (taejik == 2) {
								yearsum1 = (enteryearpay / 13) - bigwase;
							}
						} else if (jigupmethod == 2) {
							yearsum1 = enteryearpay - bigwase;
						}
						// A negative value means the non-taxable amount exceeds monthly pay, and
						// the else branch then shows a toast.
						if (yearsum1 >= 0) {														
							int low = 0, high = 0, step = 0, section = 0;
								/** 소득월정액표 */
								if (yearsum1 < 1500000) {
									low = 800000;
									high = 1500000;
									step = 5000;
								} else if (yearsum1 >= 1500000 && yearsum1 < 3000000) {
									low = 1500000;
									high = 3000000;
									step = 10000;
								} else if (yearsum1 >= 3000000 && yearsum1 < 10000000) {
									low = 3000000;
									high = 10000000;
									step = 20000;
								}else if(yearsum1 == 10000000){
									// From 10,000,000 upward, low and high stay 0, so the loop
									// below does not run and yearsum2 keeps the value set here.
									yearsum2 = 120000000;
								}else {
									yearsum2 = (int)(12 * yearsum1);
								}
								
								// 해당 구간의 중간값을 월정액으로 사용
								for (int from = low; from < high; from += step) {
									// Every iteration rewrites yearsum2 from section, so it ends
									// as the matching bucket's midpoint times 12; below 800,000 no
									// bucket matches and both stay 0. Example: 2,345,000 falls in
									// [2,340,000, 2,350,000), so section is 2,345,000 and yearsum2
									// is 28,140,000.
									int to = from + step;
									if(from <= yearsum1 && yearsum1 < to){
										section = (from + to) / 2;
									}
									yearsum2 = section * 12;
								}
																
								int earned = 0;
								
								// Earned-income deduction by annual bands; for 28,140,000 it is
								// 9,000,000 + 13,140,000 × 0.15 = 10,971,000.
								if (yearsum2 < 5000000) {
									earned = getDrop((int) (yearsum2 * 0.8));
								} else if (yearsum2 <= 15000000) {
									earned = getDrop((int) (4000000 + ((yearsum2-5000000) * 0.5)));
								} else if (yearsum2 <= 30000000) {
									earned =  getDrop((int) (9000000 + ((yearsum2-15000000) * 0.15)));
								} else if (yearsum2 <= 45000000) {
									earned =  getDrop((int) (11250000 + ((yearsum2-30000000) * 0.1)));
								} else {
									earned =  getDrop((int) (12750000 + ((yearsum2-45000000) * 0.05)));
								}
								
								// earned now holds the income left after that deduction:
								// 28,140,000 - 10,971,000 = 17,169,000.
								earned = yearsum2  - earned;
																
								/**  인적공제 */	
								int personalsum = familycnt * 1500000;
								// From two children over twenty, each one beyond the first adds
								// another 1,500,000: 4 dependents and 2 such children give 5 ×
								// 1,500,000 = 7,500,000.
								if (age_20cnt >= 2) {
									personalsum = (age_20cnt - 1 + familycnt) * 1500000;
								}
								
								/** 공적연금보험료 */
								int insurance = 0;
								// Fixed amounts apply below 230,000 and above 3,680,000; between
								// them the amount is 4.5% of the bucket midpoint over twelve
								// months.
								if (yearsum1 < 230000) {
									insurance =  getDrop(124200);
								} else if (yearsum1 > 3680000) {
									insurance = getDrop(1987200);
								} else {
									insurance = getDrop((int) (section * 0.045 * 12));									
								}
								
								// 특별공제
								int specialsum = 0;
								// Up to two dependents get 1,100,000 plus 2.5% of annual pay.
								// Three or more get 2,500,000 plus 5%, plus another 5% of whatever
								// exceeds 40,000,000.
								if (familycnt <= 2) {
									specialsum = getDrop((int) (1100000 + yearsum2 * 0.025));
								} else if (familycnt >= 3) {
									specialsum = getDrop((int) (2500000 + yearsum2 * 0.05 + Math.max(((yearsum2 - 40000000) * 0.05), 0)));
								}
								
								/** 과세표준 */
								int taxsum = earned - personalsum - insurance - specialsum;
								int result = 0;
								
								// Progressive rates of 6, 15, 24 and 35 percent, each band adding
								// the tax of the bands below it; a taxsum of 20,000,000 gives
								// 720,000 + 8,000,000 × 0.15 = 1,920,000.
								if (taxsum < 1) {
									result = 0;
								} else if (taxsum <= 12000000) {
									result = getDrop((int) (taxsum * 0.06));
								} else if (taxsum <= 46000000) {
									result = getDrop((int) (720000 + ((taxsum - 12000000) * 0.15)));
								} else if (taxsum <= 88000000) {
									result = getDrop((int) (5820000 + ((taxsum - 46000000) * 0.24)));
								} else {
									result = getDrop((int) (15900000 + ((taxsum - 88000000) * 0.35)));
								} 
								
															// The credit is 55% of the tax up to 500,000, then
															// 275,000 plus 30% of the rest, capped below at
															// 500,000; for 1,920,000 it comes to 701,000, which
															// is cut to 500,000.
															if (result <= 500000) {
									earnedtaxdeduction = getDrop((int) (result * 0.55));
								} else if (result > 500000) {
									earnedtaxdeduction = getDrop((int) (275000 + ((result - 500000) * 0.3)));
								}

								if (earnedtaxdeduction > 500000) {
									earnedtaxdeduction = 500000;
								}
								result -= earnedtaxdeduction;
								result = getDrop(result);
								int yearincometax = 0;
								// Annual tax is spread over twelve months and residence tax is a
								// tenth of that monthly figure; both stay 0 when the annual figure
								// is under 12, including when it is negative.
								if(result/12 > 0) {
									yearincometax = getDrop(result/12);
								}
								int residencetax 			= 0;					
								if(yearincometax > 0) {
									residencetax 			= getDrop(yearincometax/10);
								}
								
								int nationalpension 		= 0;
								// 4.5% of monthly taxable pay between a fixed floor and a ceiling;
								// at 3,600,000 or more it is 162,000.
								if (yearsum1 < 220000) {
									nationalpension 	= getDrop(9900);
								} else if (yearsum1 >= 220000 && yearsum1 < 3600000) {
									nationalpension 	= getDrop((int) ((yearsum1 * 45) / 1000)); 
								} else {
									nationalpension 	= 3600000 * 45 / 1000;
								}
								int healthinsurance 		= 0;
								// 2.82% of monthly taxable pay, with a fixed floor below 280,000.
								if (yearsum1 < 280000) {
									healthinsurance 	= getDrop(7896);
								} else if (yearsum1 >= 280000 && yearsum1 < 65790000) {
									healthinsurance 	= getDrop((int) ((yearsum1 * 2820) /  (100000)) );
									Log.e("health", "health 2그냥 = " +((yearsum1 * 2820) /  (100000f)) );
									Log.e("health", "health 2그냥 (math.floor)= " + Math.floor((yearsum1 * 2820) )/  (100000d) );
									Log.e("health", "health 2그냥 (int)= " + (int)((yearsum1 * 2820L) /  (100000f)) );
								} else {
									// Capped at 2.82% of the 65,790,000 upper bound.
									healthinsurance = getDrop((int) (65790000L * 2820 / 100000));
									Log.e("health", "health 3그냥 = " + healthinsurance );
								}
								Log.e("health", "pay = "+yearsum1);
								Log.e("health", "health = "+healthinsurance);
								// Long-term care is 6.55% of the health premium and employment
								// insurance is 0.55% of gross monthly pay.
								int longtermcare 			= getDrop((healthinsurance * 655) / 10000 );
								// bigwase + yearsum1 puts the non-taxable part back, giving
								// monthly gross pay.
								int employmentinsurance 	= getDrop((int) (( (bigwase + yearsum1) *  55) /  (10000)) );
								int totaltax 				= yearincometax
																+ residencetax + nationalpension
																+ healthinsurance + longtermcare
																+ employmentinsurance;
								
								totaltax = getDrop(totaltax);
								// Take-home pay is gross monthly pay minus all deductions, floored
								// at 0.
								int resulttax = getDrop((int) (bigwase + yearsum1 - totaltax));
								
								if(resulttax < 0) {
									resulttax = 0;
								}
								
								Intent i = new Intent(getBaseContext(), yearbongcalc.class);
								i.putExtra("income_tax", yearincometax);
								i.putExtra("residence_tax", residencetax);
								i.putExtra("national_pension", nationalpension);
								i.putExtra("health_insurance", healthinsurance);
								i.putExtra("longterm_care_insurance", longtermcare);
								i.putExtra("unemployment_insurance", employmentinsurance);
								i.putExtra("total_tax_deduction", totaltax);
								i.putExtra("after_tax_income", resulttax);
								
								// Starting an activity from the base context, which is not an
								// Activity, needs FLAG_ACTIVITY_NEW_TASK.
								i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								getBaseContext().startActivity(i);
						}else{
							Toast.makeText(this,"비과세액이 월급여액보다 많습니다.",Toast.LENGTH_SHORT).show();
						}
						
					}
				}
			}
		}
	}
	
	
	/** back btn pressed 처리
	 * */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes directly; false is returned for every key, including those passed
		// to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		} else
			super.onKeyDown(keyCode, event);
		return false;
	}
	
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
	
		// Ids other than the four radios leave the state unchanged.
		if(group == rad_jigup) {
			if(checkedId == R.id.radio0) {
				jigupmethod = 1;
				rad_taejik.setVisibility(View.VISIBLE);
			} else if(checkedId == R.id.radio1) {
				jigupmethod = 2;
				rad_taejik.setVisibility(View.INVISIBLE);
			}
		} else {
			if(checkedId == R.id.radio2) {
				taejik = 1;
			}else if(checkedId == R.id.radio3) {
				taejik = 2;
			}
		}
	}



	@Override
	protected void onResume() {		
		super.onResume();
		
		// setInit does not reset the flag, so every later resume keeps clearing the fields until
		// setCalc writes "0".
		SharedPreferences sp = getSharedPreferences("our",MODE_PRIVATE);
		String retrive = sp.getString("init", "0");
		if("1".equals(retrive)) {
			setInit();
		}
	}
	

	protected void onDestroy() {
		System.gc();
		super.onDestroy();
	}
}
