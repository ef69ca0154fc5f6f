/*
 * Runs one unit-conversion screen. onCreate picks a layout by screen size, reads the category
 * number from the launching intent's "type" extra, fills mitems with that category's conversion
 * factors and binds both spinners to one list of unit names. Digit and point buttons grow the
 * input string through setInput, which keeps only strings that parse as numbers and shows a
 * formatted copy. The spinners store the chosen source and target positions in fromIndex and
 * toIndex through onItemSelected, and the calculate button converts with them through setCalc.
 * Temperature and litres-per-100-km use their own formulas, while every other conversion scales
 * through one shared base unit.
 */
package com.evratec.calc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.text.NumberFormat;
import java.util.ArrayList;

/**
 * The activity is its own spinner listener, so both spinners report into the single onItemSelected
 * below.
 */
public class danweeresult extends Activity implements OnItemSelectedListener{
	private ImageButton btn_back, btn_1, btn_2,btn_3,btn_4,btn_5
	,btn_6,btn_7,btn_8,btn_9,btn_0,btn_jum,btn_reinput,btn_calc,btn_home;
	/**
	 * forcusText shows the formatted input as typed, and resultText shows the formatted
	 * conversion.
	 */
	private TextView forcusText,resultText;
	private RelativeLayout title_bg;
	/**
	 * gubun is the category number, 0 for length through 8 for data size. fromIndex and toIndex
	 * are spinner positions and stay 0 until a selection callback arrives.
	 */
	private int gubun, fromIndex=0,toIndex=0,displayWidth,displayHeight;
	private Spinner spin1,spin2;
	private ArrayAdapter<CharSequence> list;
	/**
	 * The raw typed characters are kept unformatted so Double.parseDouble can read them. Grouping
	 * separators appear only in the on-screen copy.
	 */
	private String selectValue="";
	private String resultString ="";
	/**
	 * Conversion table for the current category. Each entry's gcode is how many of that unit equal
	 * one base unit of the category.
	 */
	private ArrayList<Items> mitems = new ArrayList<Items>();
	private AD_rotate ad;
	
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        Display display =((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
		displayWidth = display.getWidth();
		displayHeight = display.getHeight();
        
        // When the utility classifies the screen as HVGA, the smaller layout is used. Both layouts
        // must provide every view id looked up below.
        if(utils.getDiviceDisplay(displayWidth,displayHeight).equals("HVGA")){
		    setContentView(R.layout.danweeresult_small);
		}else{
			setContentView(R.layout.danweeresult);
		}
		
		spin1= (Spinner)findViewById(R.id.spinner1);
		spin2= (Spinner)findViewById(R.id.spinner2);
		spin1.setOnItemSelectedListener(this);
		spin2.setOnItemSelectedListener(this);
		
		title_bg = (RelativeLayout)findViewById(R.id.title_bg);
		
		// A missing extra gives 0, which selects the length table.
		gubun = getIntent().getIntExtra("type", 0);

		btn_1 = (ImageButton)findViewById(R.id.bt_icon1);
		btn_2 = (ImageButton)findViewById(R.id.bt_icon2);
		btn_3 = (ImageButton)findViewById(R.id.bt_icon3);
		btn_4 = (ImageButton)findViewById(R.id.bt_icon4);
		btn_5 = (ImageButton)findViewById(R.id.bt_icon5);
		btn_6 = (ImageButton)findViewById(R.id.bt_icon6);
		btn_7 = (ImageButton)findViewById(R.id.bt_icon7);
		btn_8 = (ImageButton)findViewById(R.id.bt_icon8);
		btn_9 = (ImageButton)findViewById(R.id.bt_icon9);
		btn_0 = (ImageButton)findViewById(R.id.bt_icon0);
		btn_jum = (ImageButton)findViewById(R.id.bt_iconjum);
		btn_reinput = (ImageButton)findViewById(R.id.bt_iconre);
		btn_calc = (ImageButton)findViewById(R.id.bt_iconcalc);
		forcusText = (TextView)findViewById(R.id.forcus_edit);
		resultText = (TextView)findViewById(R.id.resultview);
		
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
		
		// Each case builds a factor table whose _id values run 0, 1, 2 in list order, loads the
		// matching name array into the shared adapter and sets the header image. Spinner positions
		// are used directly as _id values, so each resource array must list its names in the same
		// order as its table. A gubun outside 0 to 8 adds no entries and leaves list unset.
		switch(gubun)
		{			
			case 0:
				// The length base is the centimetre, factor 1. For 5 m to mm, setCalc computes 10
				// / 0.01 * 5 = 5000.
				mitems.add(new Items(0,10,"밀리미터","mm"));
				mitems.add(new Items(1,1,"센티미터","cm"));
				mitems.add(new Items(2,0.01,"미터","m"));
				mitems.add(new Items(3,0.00001,"킬로미터","km"));
				mitems.add(new Items(4,0.39370078740157477,"인치","in"));
				mitems.add(new Items(5,0.03280839895013123,"피트","ft"));
				mitems.add(new Items(6,0.010936132983377079,"야드","yd"));
				mitems.add(new Items(7,0.00000621371192237334,"마일","mile"));
				mitems.add(new Items(8,0.033,"자","尺"));
				mitems.add(new Items(9,0.0055000000000000005,"간","間"));
				mitems.add(new Items(10,9.166666666666667e-05,"정","町"));
				mitems.add(new Items(11,2.5462962962962965e-05,"리","里"));
				mitems.add(new Items(12,5.399568034557236e-06,"해리","海里"));
				list = ArrayAdapter.createFromResource(getApplicationContext(), R.array.length, android.R.layout.simple_spinner_item);
				title_bg.setBackgroundDrawable(getResources().getDrawable(R.drawable.topimage_o3));
				break;
				
			case 1:
				// The area base is the square metre. For 1 ha to m², setCalc computes 1 / 0.0001 *
				// 1 = 10000.
				mitems.add(new Items(0,1,"제곱미터","m²"));
				mitems.add(new Items(1,0.01,"아르","a"));
				mitems.add(new Items(2,0.0001,"헥타아르","ha"));
				mitems.add(new Items(3,0.000001,"제곱킬로미터","km²"));
				mitems.add(new Items(4,1/Math.pow(0.3048,2),"제곱피트","ft²"));
				mitems.add(new Items(5,1/Math.pow(0.9144,2),"제곱야드","yd²"));
				mitems.add(new Items(6,1/(Math.pow(0.9144,2)*4840),"에이커","ac"));
				mitems.add(new Items(7,10.89,"평방자",null));
				mitems.add(new Items(8,0.3025,"평",null));
				mitems.add(new Items(9,0.0010083333333333333,"단보",null));
				mitems.add(new Items(10,0.00010083333333333334,"정보",null));
				list = ArrayAdapter.createFromResource(getApplicationContext(), R.array.around, android.R.layout.simple_spinner_item);
				title_bg.setBackgroundDrawable(getResources().getDrawable(R.drawable.topimage_o2));
				break;
				
			case 2:
				// The weight base is the gram. For 2 kg to mg, setCalc computes 1000 / 0.001 * 2 =
				// 2000000.
				mitems.add(new Items(0,1000,"밀리그램","mg"));
				mitems.add(new Items(1,1,"그램","g"));
				mitems.add(new Items(2,0.001,"킬로그램","kg"));
				mitems.add(new Items(3,0.000001,"톤","t"));
				mitems.add(new Items(4,0.000000001,"킬로톤","kt"));
				mitems.add(new Items(5,15.43235835294143,"그레인","gr"));
				mitems.add(new Items(6,0.035273961949580414,"온스","oz"));
				mitems.add(new Items(7,0.002204622621848776,"파운드","lb"));
				mitems.add(new Items(8,0.26666666666666666,"돈",null));
				mitems.add(new Items(9,0.02666666666666667,"냥",null));
				mitems.add(new Items(10,0.0016666666666666668,"근",null));
				mitems.add(new Items(11,0.0002666666666666667,"관",null));
				list = ArrayAdapter.createFromResource(getApplicationContext(), R.array.weight, android.R.layout.simple_spinner_item);
				title_bg.setBackgroundDrawable(getResources().getDrawable(R.drawable.topimage_o4));
				break;
				
			case 3:
				// The volume base is the litre, so cc, millilitre and cubic centimetre all share
				// the factor 1000.
				mitems.add(new Items(0,1000,"씨씨","cc"));
				mitems.add(new Items(1,1000,"밀리리터","㎖"));
				mitems.add(new Items(2,10,"데시리터","㎗"));
				mitems.add(new Items(3,1,"리터","ℓ "));
				mitems.add(new Items(4,1000,"세제곱센티미터","cm³"));
				mitems.add(new Items(5,0.001,"세제곱미터","m³"));
				mitems.add(new Items(6,61.02374409473229,"세제곱인치","in³"));
				mitems.add(new Items(7,1000/Math.pow(30.48,3),"세제곱피트","ft³"));
				mitems.add(new Items(8,1000/Math.pow(91.44,3),"세제곱야드","yd³"));
				mitems.add(new Items(9,1000/(Math.pow(2.54,3)*231),"갤런","gal"));
				mitems.add(new Items(10,0.006293266205160478,"배럴","bbl"));
				mitems.add(new Items(11,5.543544542380398,"홉",null));
				mitems.add(new Items(12,0.5543544542380398,"되",null));
				mitems.add(new Items(13,0.05543544542380398,"말",null));
				list = ArrayAdapter.createFromResource(getApplicationContext(), R.array.bupi, android.R.layout.simple_spinner_item);
				title_bg.setBackgroundDrawable(getResources().getDrawable(R.drawable.topimage_o5));
				break;
				
			case 4:
				// These factors are never read, because setCalc handles gubun 4 through Kelvin
				// formulas instead of the ratio.
				mitems.add(new Items(0,1,"섭씨온도","℃"));
				mitems.add(new Items(1,1,"화씨온도","℉"));
				mitems.add(new Items(2,1,"절대온도","K"));
				mitems.add(new Items(3,1,"°R",null));
				list = ArrayAdapter.createFromResource(getApplicationContext(), R.array.ondo, android.R.layout.simple_spinner_item);
				title_bg.setBackgroundDrawable(getResources().getDrawable(R.drawable.topimage_o6));
				break;
				
			case 5:
				// The pressure base is the standard atmosphere. For 2 atm to kPa, setCalc computes
				// 101.325 / 1 * 2 = 202.65.
				mitems.add(new Items(0,1,"기압","atm"));
				mitems.add(new Items(1,101325,"파스칼","Pa"));
				mitems.add(new Items(2,1013.25,"헥토파스칼","hPa"));
				mitems.add(new Items(3,101.325,"킬로파스칼","kPa"));
				mitems.add(new Items(4,0.1013250,"메가파스칼","MPa"));
				mitems.add(new Items(5,1013250,"dyne/cm²",null));
				mitems.add(new Items(6,1013.250,"밀리바","mb"));
				mitems.add(new Items(7,1.013250,"바","bar"));
				mitems.add(new Items(8,1.033227452799886,"kgf/cm²",null));
				mitems.add(new Items(9,14.696,"프사이","psi"));
				mitems.add(new Items(10,760,"mmHg",null));
				mitems.add(new Items(11,29.921259842519685,"inchHg",null));
				mitems.add(new Items(12,10332.267564,"mmH₂O",null));
				mitems.add(new Items(13,406.78218755905516,"inchH₂O",null));
				list = ArrayAdapter.createFromResource(getApplicationContext(), R.array.press, android.R.layout.simple_spinner_item);
				title_bg.setBackgroundDrawable(getResources().getDrawable(R.drawable.topimage_o7));
				break;
				
			case 6:
				// The speed base is metres per second. For 10 m/s to km/h, setCalc computes 3.6 /
				// 1 * 10 = 36.
				mitems.add(new Items(0,1,"m/s",null));
				mitems.add(new Items(1,3600,"m/h",null));
				mitems.add(new Items(2,0.001,"km/s",null));
				mitems.add(new Items(3,3.6,"km/h",null));
				mitems.add(new Items(4,39.37007874015748,"in/s",null));
				mitems.add(new Items(5,141732.28346456692,"in/h",null));
				mitems.add(new Items(6,3.2808398950131235,"ft/s",null));
				mitems.add(new Items(7,11811.023622047245,"ft/h",null));
				mitems.add(new Items(8,0.000621371192237334,"mi/s",null));
				mitems.add(new Items(9,2.2369362920544025,"mi/h",null));
				mitems.add(new Items(10,1.9438444924406,"노트","kn"));
				// Mach at the sea-level speed of sound, 340.29 m/s.
				mitems.add(new Items(11,1/340.29,"마하","mach"));
				list = ArrayAdapter.createFromResource(getApplicationContext(), R.array.speed, android.R.layout.simple_spinner_item);
				title_bg.setBackgroundDrawable(getResources().getDrawable(R.drawable.topimage_o8));
				break;
				
			case 7:
				// km/l is the base. The mi/g factor expression is repeated in setCalc's fuel
				// branch. l/100km gets factor 0 because it is inversely proportional, so every
				// conversion that involves index 2 skips the ratio formula.
				mitems.add(new Items(0,1,"km/l",null));
				mitems.add(new Items(1,Math.pow(2.54,2)*231/633.6,"mi/g",null));
				mitems.add(new Items(2,0,"l/100km",null));
				list = ArrayAdapter.createFromResource(getApplicationContext(), R.array.yeonbi, android.R.layout.simple_spinner_item);
				title_bg.setBackgroundDrawable(getResources().getDrawable(R.drawable.topimage_o9));
				break;
				
			case 8:
				// The data base is the megabyte, counted in powers of 1024. For 1 GB to MB,
				// setCalc computes 1 / (1/1024) * 1 = 1024.
				mitems.add(new Items(0,Math.pow(1024,2)*8,"비트","bit"));
				mitems.add(new Items(1,Math.pow(1024,2),"바이트","B"));
				mitems.add(new Items(2,1024,"킬로바이트","KB"));
				mitems.add(new Items(3,1,"메가바이트","MB"));
				mitems.add(new Items(4,1.0/1024,"기가바이트","GB"));
				mitems.add(new Items(5,1/Math.pow(1024,2),"테라바이트","TB"));
				list = ArrayAdapter.createFromResource(getApplicationContext(), R.array.data, android.R.layout.simple_spinner_item);
				title_bg.setBackgroundDrawable(getResources().getDrawable(R.drawable.topimage_o10));
				break;
				
		}
		
	
        // Both spinners share one adapter, so the source and target lists always show the same
        // units in the same positions.
        spin1.setAdapter(list);         
        spin2.setAdapter(list); // 두번째 콤보박스에도 동일하게 설정!!         


		btn_back = (ImageButton)findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				utils.clickEvent(getBaseContext());
				Intent  newAct = new Intent(getBaseContext(),danwee.class);
				// The base context is not an activity, so starting an activity from it requires
				// FLAG_ACTIVITY_NEW_TASK. This screen then finishes, leaving the category list.
				newAct.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getBaseContext().startActivity(newAct);
				danweeresult.this.finish();
			}
		});
		
		btn_home = (ImageButton)findViewById(R.id.btn_home);
		btn_home.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				utils.clickEvent(getBaseContext());
				// Home only closes this screen and starts nothing new.
				danweeresult.this.finish();
			}
		});
		
		//광고
	  	ad = new AD_rotate(this);
    }
	private void setResult(){
		// Empty input is answered with a toast, because Double.parseDouble in setCalc throws on an
		// empty string.
		if(selectValue.length()==0){
			Toast.makeText(this, "값을 넣으세요", Toast.LENGTH_SHORT).show();
		}
		else
		{
			resultString = setCalc();
			resultText.setText(resultString);
		}
	}
	
	private void setReInput(){
		// Clearing selectValue makes setValue blank the input view as well.
		selectValue ="";
		resultText.setText("");
		setValue();
	}
	private void setInput(String in){
		
		// The candidate string is tested first and committed only if it passes both checks.
		String tempvalue = selectValue+in;
		
		// The 12-character cap counts the decimal point, so "12345678901." is the longest input
		// that still ends in a point.
		if(tempvalue.length()>12){
			Toast.makeText(this, "자리수 초과", Toast.LENGTH_SHORT).show();
		}else{		
			try{
			// A lone "." or a second point, as in "1.2.", fails to parse and the press is silently
			// dropped. "1." parses and is kept.
			Float.parseFloat(tempvalue); //숫자로 읽힐 때만 입력 반영
			selectValue =selectValue+in;
			}catch(Exception e){}
			// The view is refreshed even after a rejected press, so the input view simply keeps
			// the same value.
			setValue();
		}
	}
	private void setValue(){
		String resultS = "";
		// The locale's number format groups thousands and shows at most three decimals. "1234.5"
		// shows as "1,234.5", and "1." shows as "1" while selectValue keeps the point.
		NumberFormat nf = NumberFormat.getNumberInstance();
		
		if(!"".equals(selectValue)){
			resultS = nf.format(Double.valueOf(selectValue));
		}
		forcusText.setText(resultS);
	}
	
	private String setCalc(){
		
		double result;
		// setResult has already ruled out an empty string before this point.
		double value= Double.parseDouble(selectValue); 
		Log.e("danweresult","gubun = "+gubun);
		Log.e("danweresult","fromIndex = "+fromIndex);
		Log.e("danweresult","toIndex = "+toIndex);
		Log.e("danweresult","value = "+value);
		
		// The source value is first taken to Kelvin, then from Kelvin to the target. Index 2 is
		// Kelvin, matches no case and passes through unchanged. For 100 ℃ to ℉, the value becomes
		// 373.15 and then (900 + 160) / 5 = 212.
		if(gubun == 4){
			switch (fromIndex){
				case 0:{
					value += 273.15;
					break;
				}
				case 1:{
					// This equals 5(F − 32)/9 + 273.15, since 2458.35 / 9 = 273.15. For 212 ℉,
					// (900 + 2458.35) / 9 = 373.15 K.
					value = (5 * (value-32) + 2458.35) / 9;
					break;
				}
				case 3:{
					// This reduces to 5R/9. For 491.67 °R, (0 + 2458.35) / 9 = 273.15 K.
					value = (5 * (value-459.67-32) + 2458.35) / 9;
					break;
				}
			}
			switch (toIndex){
				case 0:{
					value -= 273.15;
					break;
				}
				case 1:{
					// This equals 9(K − 273.15)/5 + 32. For 373.15 K, (900 + 160) / 5 = 212 ℉.
					value = (9 * (value-273.15) + 160) / 5;
					break;
				}
				case 3:{
					// The extra 2298.35 / 5 adds 459.67 to the Fahrenheit result. For 273.15 K,
					// 2458.35 / 5 = 491.67 °R.
					value = (9 * (value-273.15) + 160 + 2298.35) / 5;
					break;
				}
			}
			result = value;
		}
		else if (gubun == 7
				&& (fromIndex == 2 || toIndex == 2) ) {  // 연비구하기
			// l/100km and km/l are reciprocals scaled by 100. The same-unit case makes a round
			// trip that returns the input unchanged.
			if (fromIndex == 2 && toIndex == 2) {
				value = 100 / value;
				result = 100 / value;
			}
			else if (fromIndex == 1 && toIndex == 2)  {
				// The mi/g value is first divided by the mi/g factor to get km/l, then inverted
				// into l/100km.
				value = value / (Math.pow(2.54,2)*231 / 633.6);
				result = 100 / value;
			}
			else if (fromIndex == 2 && toIndex == 1) {
				// l/100km is first inverted into km/l, then scaled by the mi/g factor.
				value = 100 / value;
				result = value * (Math.pow(2.54,2)*231 / 633.6);
			}
			else {
				// Only the pairs 0→2 and 2→0 reach this branch, and both are plain 100/value. 12.5
				// km/l gives 8 l/100km, and 8 gives 12.5.
				result = 100 / value;
			}
		}else{
			Log.e("danweresult","toIndex value = "+getValue(toIndex));
			Log.e("danweresult","fromIndex value = "+getValue(fromIndex));
			// Dividing the target factor by the source factor converts through the base unit. For
			// 3 ft to in, this is 0.3937… / 0.0328… * 3 = 36.
			result = getValue(toIndex)/getValue(fromIndex)*value;
		}
		NumberFormat nf = NumberFormat.getNumberInstance();
		
		// The result is rounded to three decimals, so a tiny result such as 1 mm in km (0.000001)
		// is shown as 0.
		return nf.format(result);
	}
	
	private String resultFormat(double result){
		
		String strResult = ""+result;
		String mOne = "";
		String mTwo = "";
		
		int pointIdx = strResult.indexOf(".");
		
		mOne  = strResult.substring(0,pointIdx);
		mTwo  = strResult.substring(pointIdx+1);
		
		int exponentIdx = strResult.indexOf("e");
		
		return "";
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// The hardware back key only closes this screen and does not start the category list the
		// way the on-screen back button does. The method returns false in both branches.
		if ( keyCode == KeyEvent.KEYCODE_BACK ) {
			finish();
		}else{
			super.onKeyDown(keyCode, event);
		}
		return false;
	}
	/**
	 * Searches linearly for the entry whose _id matches the index and returns 0 when none matches.
	 * Because each table's _id equals its list position, this gives the same value as
	 * mitems.get(index).gcode.
	 */
	private double getValue(int index){
		double gcode =0;
		
		for ( int i=0; i<mitems.size(); i++ ) {
			Items item = mitems.get(i);
			
			if(item._id==index){
				gcode = item.gcode;
				return gcode;
			}
		}
		
		return gcode;
	}
	/**
	 * One unit row: its position id, its factor per base unit, its name and its symbol. The symbol
	 * is null where the unit has none.
	 */
	class Items {
		public String title = "";
		public String danwee = "";
		public double gcode = 0;
		public int _id;
		public Items(int _id,double gcode,String title,String danwee){
			this.title = title;
			this.gcode = gcode;
			this.danwee = danwee;
			this._id = _id;
		}
		
	}
	
	public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
		// The two spinners are told apart by reference. The position is stored as is and later
		// used as the _id in getValue and as the case label in the temperature and fuel branches.
		if ( parent == spin1 )                 // 첫번째 콤보박스일 경우..
		{
			fromIndex=position;    
			Log.e("danweeresult", "fromIndex = "+fromIndex);
		}
		else if ( parent == spin2 )        // 두번째 콤보박스일 경우..
		{
			toIndex=position;
			Log.e("danweeresult", "toIndex = "+toIndex);
		}
		
		
	}
	
	public void onNothingSelected(AdapterView<?> arg0) {
		
	}
	@Override
	protected void onDestroy() {
		// Asks the runtime for a garbage collection before the normal teardown. The runtime is
		// free to ignore the request.
		System.gc();
		super.onDestroy();
	}
}
