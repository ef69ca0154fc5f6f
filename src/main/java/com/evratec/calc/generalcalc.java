/*
 * Runs a calculator screen with four operators, percent, a sign toggle and one memory register,
 * evaluating strictly left to right with no precedence, so 2+3*4 gives 20. Digit, operator,
 * percent, sign, equals and memory keys call setInput with a key character and a class number (1
 * digit or point, 2 operator, 3 sign or percent, 4 equals, 5 memory). setInput edits the shared
 * expression state and then redraws through setValue. Operands sit in arrays indexed from 1: item
 * holds the magnitude as text, buho the sign and help the operator before it. mode 1 means no
 * operand is open; mode 0 means digits go into item[itemct] through currentValue.
 */
package com.evratec.calc;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class generalcalc extends Activity {

	private ImageButton btn_1, btn_2, btn_3, btn_4, btn_5, btn_6, btn_7,
			btn_8, btn_9, btn_0, btn_jum, btn_calc, btn_reinput, btn_plus,
			btn_minus, btn_gophagi, btn_nanugi, btn_buho, btn_calce, btn_mc,
			btn_mr, btn_m1, btn_m2, btn_pe, btn_back;

	private String viewValue = "";
	private String currentValue = "";
	private char command = ' ';
	private String[] item;
	/**
	 * Sign flag per operand: 0 marks a negative value and 1 a positive one, while item keeps only
	 * the magnitude.
	 */
	private int[] buho;
	/**
	 * help[i] is the operator in front of operand i. help[1] is ignored by evaluation, and
	 * help[itemct+1] holds an operator that has been typed but not yet followed by an operand.
	 */
	private char[] help;
	/**
	 * Number of operands in use; 0 means the expression is empty.
	 */
	private int itemct = 0;
	private long result;
	/**
	 * 1 while waiting for a new operand, when a digit opens slot itemct+1; 0 while digits extend
	 * item[itemct].
	 */
	private int mode = 1;
	/**
	 * Sign for the operand being typed, copied into buho when the operand is stored; reset to 1
	 * after each operator.
	 */
	private int curbuho = 1;
	private TextView forcusText;

	private double memory = 0.0;
	/**
	 * Becomes true once m+ or m- has stored a value, and gates mr.
	 */
	private boolean ismemory = false;
	/**
	 * Set by the memory keys and by '=', so the next digit starts a new number instead of
	 * appending to the shown value.
	 */
	private boolean ismemorykeyclick = false;

	private int displayWidth, displayHeight;

	private AD_rotate ad;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// GetDisplaySize
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		displayWidth = display.getWidth();
		displayHeight = display.getHeight();

		// The smaller layout is used when utils reports "HVGA" for this size. Both layouts need
		// every view id looked up below, or findViewById returns null.
		if (utils.getDiviceDisplay(displayWidth, displayHeight).equals("HVGA")) {
			setContentView(R.layout.generalcalc_small);
		} else {
			setContentView(R.layout.generalcalc);
		}

		// Allocated here because setReInput, at the end of onCreate, fills every slot; slot 0 is
		// never used as an operand.
		item = new String[1000];
		buho = new int[1000];
		help = new char[1000];

		btn_back = (ImageButton) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new OnClickListener() {
			@Override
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
		btn_reinput = (ImageButton) findViewById(R.id.bt_iconc);
		btn_calc = (ImageButton) findViewById(R.id.bt_iconre);
		btn_calce = (ImageButton) findViewById(R.id.bt_iconce);
		btn_plus = (ImageButton) findViewById(R.id.bt_iconplus);
		btn_minus = (ImageButton) findViewById(R.id.bt_iconminus);
		btn_gophagi = (ImageButton) findViewById(R.id.bt_iconcross);
		btn_nanugi = (ImageButton) findViewById(R.id.bt_iconnanugi);
		btn_buho = (ImageButton) findViewById(R.id.bt_iconplusminus);

		btn_mc = (ImageButton) findViewById(R.id.bt_iconmc);
		btn_mr = (ImageButton) findViewById(R.id.bt_iconmr);
		btn_m1 = (ImageButton) findViewById(R.id.bt_iconmplus);
		btn_m2 = (ImageButton) findViewById(R.id.bt_iconmminus);

		btn_pe = (ImageButton) findViewById(R.id.bt_iconpersent);

		forcusText = (TextView) findViewById(R.id.forcus_edit1);

		btn_calce.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				oneDeleteInput();
			}
		});

		btn_calc.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				setInput('=', 4);
			}
		});

		btn_reinput.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				setReInput();
			}
		});

		btn_jum.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				setInput('.', 1);
			}
		});
		btn_0.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				setInput('0', 1);
			}
		});
		btn_1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				setInput('1', 1);
			}
		});
		btn_2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				setInput('2', 1);
			}
		});
		btn_3.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				setInput('3', 1);
			}
		});
		btn_4.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				setInput('4', 1);
			}
		});
		btn_5.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				setInput('5', 1);
			}
		});
		btn_6.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				setInput('6', 1);
			}
		});
		btn_7.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				setInput('7', 1);
			}
		});
		btn_8.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				setInput('8', 1);
			}
		});
		btn_9.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				setInput('9', 1);
			}
		});

		btn_plus.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				setInput('+', 2);
			}
		});

		btn_minus.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				setInput('-', 2);
			}
		});

		btn_gophagi.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				setInput('*', 2);
			}
		});
		btn_nanugi.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				setInput('/', 2);
			}
		});

		btn_pe.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				setInput('%', 3);
			}
		});
		btn_buho.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				setInput('^', 3);
			}
		});

		btn_mc.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				setInput('c', 5);
			}
		});

		btn_mr.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				setInput('r', 5);
			}
		});

		btn_m1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				setInput('m', 5);
			}
		});

		btn_m2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				setInput('n', 5);
			}
		});

		// Starts from an empty expression. This must come after the arrays are allocated and
		// forcusText is found, since setReInput uses both.
		setReInput();

		ad = new AD_rotate(this);
	}

	private String getFormat(Double cal, NumberFormat nf) {
		Double temp = cal;
		temp = Math.floor(temp);

		String calData = "";
		if (temp == cal) {
			NumberFormat nf02 = new DecimalFormat("#,###");
			nf02.setMaximumIntegerDigits(15);
			calData = nf02.format(cal);
		} else {
			calData = nf.format(cal);
		}

		return calData;
	}

	/**
	 * Back finishes the activity and other keys go to the default handling, but false is returned
	 * in every case.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;

		default:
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
	
	/**
	 * Evaluates operands 1 to itemct-1, the expression before the operand being typed, for the
	 * percent key, with the same left-to-right rules as setValue(2). With 200 + 10 typed it
	 * returns "200.0".
	 */
	private String getValue() {

		int ii = 0;
		double temp = 0;
		double result = 0.0;
		String resultS = "";

		for (ii = 1; ii < itemct; ii++) {
			temp = Double.parseDouble(item[ii]);
			if (buho[ii] == 0)
				temp = temp * (-1);

			if (ii == 1) {
				result = result + temp;
			} else {
				if (help[ii] == '+')
					result = result + temp;
				else if (help[ii] == '-')
					result = result - temp;
				else if (help[ii] == '*')
					result = result * temp;
				else if (help[ii] == '/') {
					// A zero divisor shows a toast and skips the step, so result keeps its value:
					// 8/0 evaluates to 8.
					if (temp != 0.0)
						result = result / temp;
					else {
						Toast.makeText(this, "0으로 나누지 못합니다", Toast.LENGTH_SHORT).show();
					}
				}
			}
		}

		resultS = "" + result;
		Log.i("generalcalc", "result = " + resultS);

		return resultS;
	}

	/**
	 * gubun 1 redraws the expression as text. gubun 2 evaluates it, shows the result and keeps
	 * that result as the sole operand, so later keys continue from it.
	 */
	private void setValue(int gubun) {
		String resultS = "";
		int ii = 0;
		double temp = 0;
		double result = 0.0;

		Double value = 0.0;
		NumberFormat nf = new DecimalFormat("#,###.####");
		nf.setMaximumIntegerDigits(15);

		if (gubun == 1) { // key input
			for (ii = 1; ii <= itemct; ii++) {
				String insert = "";
				if (buho[ii] == 0)
					insert = "(-)";

				try {
					if ("".equals(item[ii].trim())) {
						// An empty slot still shows its operator and any "(-)" marker.
						resultS += help[ii] + insert;
					} else {
						value = Double.parseDouble(item[ii]);
						resultS += help[ii] + insert + getFormat(value, nf);
					}
				} catch (Exception e) {
					Log.e("NumberFormateException ", item[ii] + "");
				}
			}
			// Appends the pending operator, e.g. "5+" just after the + key.
			if (mode == 1)
				resultS += help[itemct + 1];
		} else if (gubun == 2) { // calc key
			for (ii = 1; ii <= itemct; ii++) {
				// With items 2, 3, 4 and operators '+', '*' the running value goes 2, 5, then 20.
				temp = Double.parseDouble(item[ii]);
				if (buho[ii] == 0)
					temp = temp * (-1);

				if (ii == 1) {
					result = result + temp;
				} else {
					if (help[ii] == '+')
						result = result + temp;
					else if (help[ii] == '-')
						result = result - temp;
					else if (help[ii] == '*')
						result = result * temp;
					else if (help[ii] == '/') {
						if (temp != 0.0)
							result = result / temp;
						else
							Toast.makeText(this, "0으로 나누지 못합니다", Toast.LENGTH_SHORT).show();
					}
				}
			}
			
			Log.i("generalcalc", result + "");
			resultS = getFormat(result, nf);
			// setReInput also clears the display, but forcusText is set again with the result at
			// the end of this method.
			setReInput();
			// mode 0 keeps the result open as operand 1, so an operator key chains from it, while
			// ismemorykeyclick below makes a digit key start a new number.
			mode = 0;
			currentValue = "" + Math.abs(result);
			itemct++;
			
            // The magnitude goes in item and the sign in buho, as for typed operands: -7 is stored
            // as "7.0" with buho 0.
            if (result < 0) {
                item[itemct] = "" + (-1) * result;
                buho[itemct] = curbuho = 0;
            } else {
                item[itemct] = "" + result;
            }
            // Clears any operator left pending past the new operand.
            help[itemct + 1] = ' ';
            
            ismemorykeyclick = true;
			
		}

		forcusText.setText(resultS);
	}

	/**
	 * Applies one key press to the expression state: in is the key and gubun its class. Each class
	 * ends in a redraw, and equals also evaluates.
	 */
	private void setInput(char in, int gubun) {

		if (gubun == 1) { // 숫자입력

			// After '=' or a memory key, the shown value is replaced, not extended.
			if (ismemorykeyclick) {
				currentValue = "";
				curbuho = 1;
				ismemorykeyclick = false;
			}

			// Opens a new empty, positive slot and clears the operator slot after it. A sign
			// toggled before the first digit still applies through curbuho below.
			if (mode == 1) {
				mode = 0;
				itemct++;
				item[itemct] = "";
				buho[itemct] = 1;
				help[itemct + 1] = ' ';
			}

			String tempvalue = currentValue + in;

			int pointIdx = tempvalue.indexOf(".");

			String num = tempvalue;
			if (pointIdx >= 0)
				num = tempvalue.substring(0, pointIdx);

			// Only the integer part counts toward the 12-digit limit. "123456789012" followed by 3
			// is rejected, while decimals may still be added.
			if (num.length() > 12) {
				Toast.makeText(this, "자리수 초과", Toast.LENGTH_SHORT).show();
				return;
			}

			// A second point ("1.2.") or a point pressed first (".") fails to parse here.
			try {
				// rejects input that is not a valid number
				Float.parseFloat(tempvalue);
				currentValue += in;
			} catch (Exception e) {
				// A slot opened above for this key is closed again, so no empty operand is left.
				if ("".equals(item[itemct])) {
					itemct--;
					mode = 1;
				}
				Toast.makeText(this, "자리수 초과", Toast.LENGTH_SHORT).show();
				return;
			}

			if (!("".equals(currentValue))) {
				item[itemct] = currentValue;
				buho[itemct] = curbuho;
			}
			ismemorykeyclick = false;
		} else if (gubun == 2) { // + - * / 연산자

			// Ignored while nothing has been entered. A second operator in a row only replaces the
			// pending one: 5 + * leaves 5*.
			if (itemct > 0) {
				if (!("".equals(currentValue))) {
					item[itemct] = currentValue;
					buho[itemct] = curbuho;
				}

				currentValue = "";
				mode = 1;
				help[itemct + 1] = in;
				curbuho = 1;
			}
			ismemorykeyclick = false;
		} else if (gubun == 3) { // % , -(+.-)버튼
			// Toggles the sign for the operand being typed and writes it to the current slot at
			// once, so the display updates. Right after an operator the slot is not open yet, and
			// the sign waits in curbuho for the next operand.
			if (in == '^') {
				if (curbuho == 1)
					curbuho = 0;
				else
					curbuho = 1;
				if (mode == 0)
					buho[itemct] = curbuho;
			} else if (in == '%') {
				// Percent only acts on an operand being typed.
				if (mode == 1)
					return;
				Log.i("", "percent = " + itemct);
				if (itemct == 1) { // = 계산 후 %계산
					// With a single operand there is nothing to take a share of, so the operand
					// becomes 0.
					currentValue = "0";
					item[itemct] = currentValue;
				}
				else if (!("".equals(currentValue))) {
					// For 200 + 10 %, total is 200 and share is 20, so the expression becomes
					// 200+20.
					Double total = Double.parseDouble(getValue());
					Double percent = Double.parseDouble(currentValue);
					Double share = total * percent * 0.01;
					// The magnitude goes in the slot, and a negative share turns the operand's sign.
					currentValue = "" + Math.abs(share);
					if (share < 0)
						curbuho = 1 - curbuho;
					item[itemct] = currentValue;
					buho[itemct] = curbuho;
				}
			}
			ismemorykeyclick = false;
		} else if (gubun == 4) { // = 계산 버튼
			// If currentValue is empty, e.g. right after an operator, the pending operator goes
			// unused, because evaluation stops at item[itemct].
			if (!("".equals(currentValue))) {
				item[itemct] = currentValue;
				buho[itemct] = curbuho;
				currentValue = "";
				mode = 1;
				curbuho = 1;
			}
			ismemorykeyclick = false;
		} else if (gubun == 5) { //m,mc,mr, m+,m-버튼
			// Makes the next digit start a new number, so a recalled value is replaced instead of
			// extended.
			ismemorykeyclick = true;
			if (in == 'c') { //mc
				// The mr button's image shows whether memory holds a value.
				btn_mr.setBackgroundResource(R.xml.calcmr);
				ismemory = false;
				memory = 0;
			} else if (in == 'r') { //mr
				// mr does nothing until m+ or m- has stored something.
				if (ismemory) {
					if (mode == 1) {
						mode = 0;
						itemct++;
						item[itemct] = "";
						buho[itemct] = 1;
						help[itemct + 1] = ' ';
					}
					// The magnitude goes in the slot and the sign in buho, as for typed operands.
					currentValue = "" + Math.abs(memory);
					curbuho = memory < 0 ? 0 : 1;
					item[itemct] = currentValue;
					buho[itemct] = curbuho;
				}
			} else if (in == 'm') { //m+
				// Adds the signed operand being typed. With nothing typed, e.g. just after an
				// operator, memory is unchanged.
				if (!("".equals(currentValue))) {
					btn_mr.setBackgroundResource(R.xml.calcmrover);
					ismemory = true;
					Double typed = Double.parseDouble(currentValue);
					if (curbuho == 0)
						typed = typed * (-1);
					memory += typed;
				}
				Log.i("", "m  memory = " + memory);
			} else if (in == 'n') { //m-
				if (!("".equals(currentValue))) {
					btn_mr.setBackgroundResource(R.xml.calcmrover);
					ismemory = true;
					Double typed = Double.parseDouble(currentValue);
					if (curbuho == 0)
						typed = typed * (-1);
					memory -= typed;
				}
			}
		}

		if (gubun == 4)
			setValue(2);
		else
			setValue(1);
	}

	private String getFormat2(Double cal, NumberFormat nf) {
		Double temp = cal;
		temp = Math.floor(temp);

		String calData = "";
		if (temp == cal) {
			NumberFormat nf02 = new DecimalFormat("####");
			nf02.setMaximumIntegerDigits(15);
			calData = nf02.format(cal);
		} else {
			calData = nf.format(cal);
		}

		return calData;
	}

	/**
	 * Backspace: reopens the last operand when an operator is pending, otherwise drops the last
	 * character of the operand being typed.
	 */
	private void oneDeleteInput() {
		NumberFormat nf = new DecimalFormat("####.####");
		Log.i("oneDeleteInput", "itemct = " + itemct + " mode = " + mode
				+ " currValue = " + currentValue);

		if (itemct == 0)
			return;

		if (mode == 1) {
			mode = 0;
			help[itemct + 1] = ' ';
			// Right after an operator item[itemct] still holds the previous operand, which is
			// reopened.
			currentValue = item[itemct];
			curbuho = buho[itemct];
		} else {
			// The text is first normalized through getFormat2 without grouping. After = with 20,
			// "20.0" becomes "20" and then "2".
			currentValue = getFormat2(Double.parseDouble(currentValue), nf);
			if (currentValue.length() == 1) { // 1자리수 값 을 삭제할경우
				currentValue = "";
				mode = 1;
				item[itemct] = "";
				buho[itemct] = 1;
				curbuho = 1;
				// Clearing the only operand empties the whole expression.
				if (itemct == 1) {
					setReInput();
				}
			} else {
				if (currentValue.length() > 0)
					currentValue = currentValue.substring(0,
							currentValue.length() - 1);
			}
		}

		// The edited text and sign go back into the current slot before redrawing. A later operand
		// emptied by deleting is then no longer counted, leaving the operator before it pending.
		item[itemct] = currentValue;
		buho[itemct] = curbuho;
		if (mode == 1 && itemct > 1)
			itemct--;
		setValue(1);

		Log.i("oneDeleteInput", "before itemct = " + itemct + " mode = " + mode
				+ " currValue = " + currentValue);
	}

	/**
	 * Resets the expression, the typing state and the display; memory is kept.
	 */
	private void setReInput() {
		itemct = 0;
		mode = 1;
		curbuho = 1;
		viewValue = "";
		currentValue = "";
		ismemorykeyclick = false;
		// Clears all 1000 slots, not just the used ones, so stale operands or operators cannot
		// reappear.
		for (int i = 0; i < 1000; i++) {
			item[i] = "";
			buho[i] = 1;
			help[i] = ' ';
		}
		forcusText.setText("");
	}
}
