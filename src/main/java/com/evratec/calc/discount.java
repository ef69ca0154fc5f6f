/*
 * Discount calculator driven by an on-screen keypad: digit and dot buttons append to the raw
 * string of whichever field has focus, the price (selectValue1) or the percent (selectValue2).
 * selectForcus, set by tapping either field's layout, decides which string setInput and setReInput
 * change, and every change ends in setValue, which redraws both fields from those strings. The
 * calc button reads the same strings in setResult and shows the discount and the amount to pay,
 * each rounded to the nearest 10. onCreate must look up all views before calling setFourcus(1),
 * because that first call already draws backgrounds and text.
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

public class discount extends Activity{
	private ImageButton btn_back, btn_1,btn_2,btn_3, btn_4,btn_5,btn_6, btn_7,btn_8,btn_9, btn_0, btn_jum, btn_reinput, btn_calc;
	private TextView forcusText1, forcusText2, resultText1, resultText2;
	private RelativeLayout linearforcus1, linearforcus2;
	/**
	 * 1 means the price field and 2 the percent field; setInput and setReInput treat any value
	 * other than 1 as the percent field.
	 */
	private int selectForcus = 1;
	/**
	 * Raw typed text, empty when nothing has been entered; setInput stores only strings that
	 * Float.parseFloat accepted, such as "12" or "12.".
	 */
	private String selectValue1 = "";
	private String selectValue2 = "";
	private int displayWidth;
	private int displayHeight;
	private AD_rotate ad;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 디바이스에 따라 화면 크기 조정을 위해 선언
		WindowManager wm = (WindowManager)getSystemService(WINDOW_SERVICE);
    	Display display = wm.getDefaultDisplay();
    	displayWidth = display.getWidth();
    	displayHeight = display.getHeight();
		
		// The smaller layout is used when utils.getDiviceDisplay reports HVGA; both layouts must
		// contain every id looked up below.
		if(utils.getDiviceDisplay(displayWidth, displayHeight).equals("HVGA")) setContentView(R.layout.discount_small);
		else setContentView(R.layout.discount);
		
		// 뒤로가기 버튼 설정
		btn_back = (ImageButton) findViewById(R.id.btn_back);		
		btn_back.setOnClickListener(new ImageButton.OnClickListener(){			
			@Override
			public void onClick(View v) {
				utils.clickEvent(getBaseContext());
				
				discount.this.finish();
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
		
		// 계산버튼
		btn_calc.setOnClickListener(new ImageButton.OnClickListener(){			
			@Override
			public void onClick(View v) {
				setResult();
				
			}			
		});
		
		// 재입력버튼
		btn_reinput.setOnClickListener(new ImageButton.OnClickListener(){			
			@Override
			public void onClick(View v) {
				setReInput();
			}			
		});
		
		// 점버튼
		btn_jum.setOnClickListener(new ImageButton.OnClickListener(){			
			@Override
			public void onClick(View v) {
				setInput(".");
			}			
		});
		
		// 0버튼
		btn_0.setOnClickListener(new ImageButton.OnClickListener(){			
			@Override
			public void onClick(View v) {
				setInput("0");
			}			
		});
		
		// 1버튼
		btn_1.setOnClickListener(new ImageButton.OnClickListener(){			
			@Override
			public void onClick(View v) {
				setInput("1");
			}			
		});
		
		// 2버튼
		btn_2.setOnClickListener(new ImageButton.OnClickListener(){			
			@Override
			public void onClick(View v) {
				setInput("2");
			}			
		});
		
		// 3버튼
		btn_3.setOnClickListener(new ImageButton.OnClickListener(){			
			@Override
			public void onClick(View v) {
				setInput("3");
			}			
		});
		
		// 4버튼
		btn_4.setOnClickListener(new ImageButton.OnClickListener(){			
			@Override
			public void onClick(View v) {
				setInput("4");
			}			
		});
		
		// 5버튼
		btn_5.setOnClickListener(new ImageButton.OnClickListener(){			
			@Override
			public void onClick(View v) {
				setInput("5");
			}			
		});
		
		// 6버튼
		btn_6.setOnClickListener(new ImageButton.OnClickListener(){			
			@Override
			public void onClick(View v) {
				setInput("6");
			}			
		});
		
		// 7버튼
		btn_7.setOnClickListener(new ImageButton.OnClickListener(){			
			@Override
			public void onClick(View v) {
				setInput("7");
			}			
		});
		
		// 8버튼
		btn_8.setOnClickListener(new ImageButton.OnClickListener(){			
			@Override
			public void onClick(View v) {
				setInput("8");
			}			
		});
		
		// 9버튼
		btn_9.setOnClickListener(new ImageButton.OnClickListener(){			
			@Override
			public void onClick(View v) {
				setInput("9");
			}			
		});
		
		// 포커스 버튼
		linearforcus1.setOnClickListener(new ImageButton.OnClickListener(){			
			@Override
			public void onClick(View v) {
				setFourcus(1);
			}			
		});
		linearforcus2.setOnClickListener(new ImageButton.OnClickListener(){			
			@Override
			public void onClick(View v) {
				setFourcus(2);
			}			
		});
		
		// 초기화
		setFourcus(1);
		
		// 광고 버튼 추가
		ad = new AD_rotate(this);
	}	
	
	// 계산하기                 
	private void setResult(){  
		int result; // 결과값
		NumberFormat nf = NumberFormat.getNumberInstance();		
		
		// #입력체크(입력값이 없을 때)
		if(selectValue1.length() == 0){      
			Toast.makeText(this, "원래가격를 넣으세요", Toast.LENGTH_SHORT).show();
		}else if(selectValue2.length() == 0){ 
			Toast.makeText(this, "할인(%)를 넣으세요", Toast.LENGTH_SHORT).show();
		}else{
			// #할인금액, 결과값 구하기
			double temp1 = Double.parseDouble(selectValue1);		// 원래가격
			double temp2 = Double.parseDouble(selectValue2) / 100;		// 할인율

			// 할인금액 구하기
			result = (int) (Math.round((temp1 * temp2) / 10l) * 10);
			int result2 = (int) (Math.round((temp1 - result) / 10) * 10);
			
			// #결과값 뷰에 표시하기
			resultText1.setText(nf.format(result) + "원을 할인 받아서"); 
			resultText2.setText(nf.format(result2) + "을 지불하시면 됩니다");        
		}
	}
	
	// 현재 포커스의 입력값 지우기                 
	private void setReInput(){                
		if(selectForcus == 1) selectValue1 = "";         
		else selectValue2 = "";                   
		setValue();   
	}                 

	// 숫자입력하기
	private void setInput(String in){                
		String tempvalue;
		
        if(selectForcus == 1){ 
        	tempvalue = selectValue1 + in;
        	// The price is limited to 10 characters and, below, to a parsed value of at most 1e9.
        	if(tempvalue.length() > 10){   
        		Toast.makeText(this, "자리수 초과", Toast.LENGTH_SHORT).show();	
        		return;
        	} 
        	// A candidate that does not parse is dropped without a message: a leading "." or a
        	// second dot, as in "1.2.", makes parseFloat throw, so nothing is appended.
        	try
            {
        		if(Float.parseFloat(tempvalue) > 1e9f){   
        			Toast.makeText(this, "계산금액 초과", Toast.LENGTH_SHORT).show();	
            		return;
        		} 
        		else selectValue1 += in;  
            } catch (Exception e) {}        
        }else{
        	tempvalue = selectValue2 + in;
        	// The percent is limited to 5 characters, enough for "99.99", and to a value of at
        	// most 100: "100" followed by "1" gives 1001 and is refused with a toast.
        	if(tempvalue.length() > 5){  
        		Toast.makeText(this, "자리수 초과", Toast.LENGTH_SHORT).show();	
        		return;
        	}
        	try
            {
        		if(Float.parseFloat(tempvalue) > 100.0f){  
            		Toast.makeText(this, "할인(%) 초과", Toast.LENGTH_SHORT).show();  
            		return;
            	}
        		else selectValue2 += in; 
            } catch (Exception e) {}  
        } 
        setValue();
    }      
	
	// 포커스 변경     
	private void setFourcus(int fo){                
		if(fo == 1){                  
			selectForcus = fo;            
			linearforcus1.setBackgroundDrawable(getResources().getDrawable(R.drawable.bla_bg1_on));
			linearforcus2.setBackgroundDrawable(getResources().getDrawable(R.drawable.bla_bg1));       
		}else{   
			selectForcus = fo;            
	    	linearforcus1.setBackgroundDrawable(getResources().getDrawable(R.drawable.bla_bg1));
	    	linearforcus2.setBackgroundDrawable(getResources().getDrawable(R.drawable.bla_bg1_on));       
		}   
		setValue();  
	}             
	
	// 뷰에 텍스트 표시       
	private void setValue(){        
		NumberFormat nf = NumberFormat.getNumberInstance();
		
		try
		{
			// Empty strings show as blank; other values are formatted with the locale's grouping,
			// so "1234." shows as "1,234 원" in a locale that groups with commas, and the trailing
			// dot disappears.
			if("".equals(selectValue1)) forcusText1.setText("");
			else forcusText1.setText(nf.format(Double.parseDouble(selectValue1)) + " 원");					
		}
		catch(Exception e)
		{
			forcusText1.setText("");
		}
		
		try
		{
			// The percent is parsed as a float here, matching the float check in setInput.
			if("".equals(selectValue2)) forcusText2.setText("");
			else forcusText2.setText(nf.format(Float.parseFloat(selectValue2)) + " %");
		}
		catch(Exception e)
		{
			forcusText2.setText("");
		}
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
		// Returns false in both branches, like the key handlers of the other two screens.
		return false;
	}	
	
	protected void onDestroy() {
		// Only a request for a collection before the activity is torn down.
		System.gc();
		super.onDestroy();
	}
}
