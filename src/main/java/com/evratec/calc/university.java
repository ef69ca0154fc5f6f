/*
 * Shows a start date and a list of anniversaries counted from it: every hundredth day up to day
 * 20000, with yearly anniversaries placed between them. The start date comes from intent extras or
 * falls back to today, and the date picker can change it. updateDisplay rebuilds the list by
 * calling setDate once per row; each call appends to the milestones list, which the inner adapter
 * reads directly. Rows already past are drawn red and upcoming ones white. The save button asks
 * for a title through titleDialog and stores it with the start date via AppDBHandler.
 */
package com.evratec.calc;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Implementing titleDialog.OninputListener lets the save dialog hand its title back through
 * inputText.
 */
public class university extends Activity implements titleDialog.OninputListener{
	private int displayWidth;
	private int displayHeight;
	private ImageButton btn_back, btn_calc, btn_save, btn_list;
	private TextView view_date1;
	
	private AppDBHandler dbHandler;
	/**
	 * Set once in onCreate, so every passed or remaining count is measured against the moment the
	 * screen opened.
	 */
	private Calendar today = null;
	static final int DATE_DIALOG_ID = 1;
	/**
	 * mMonth is zero-based like Calendar.MONTH and gets one added wherever it is displayed.
	 */
	private int mYear, mMonth, mDay;
	
	private ListView grView;
	private ArrayList<uniobj> milestones;
	private GridViewAdapter grAdapter;
	
	private AD_rotate ad;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		Display display = ((WindowManager) this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		displayWidth = display.getWidth();
		displayHeight = display.getHeight();
		setContentView(R.layout.university);

		dbHandler = new AppDBHandler(this);
		
		btn_back = (ImageButton) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				utils.clickEvent(getBaseContext());
				finish();
			}
		});

		// The date picker only changes the label, so this button is what rebuilds the list for a
		// newly picked date.
		btn_calc = (ImageButton) findViewById(R.id.btn_resert);
		btn_calc.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				utils.clickEvent(getBaseContext());
				updateDisplay();
			}
		});
		
		btn_save = (ImageButton) findViewById(R.id.btn_save);
		btn_save.setOnClickListener(new View.OnClickListener() {	
			public void onClick(View v) {
				utils.clickEvent(getBaseContext());
				DialogGroup();
			}
		});
		
		btn_list = (ImageButton) findViewById(R.id.btn_list);
		btn_list.setOnClickListener(new View.OnClickListener() {	
			public void onClick(View v) {
				utils.clickEvent(getBaseContext());
				Intent intent = new Intent(getBaseContext(), unilist.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getBaseContext().startActivity(intent);
				finish();
			}
		});
		
		today = Calendar.getInstance();
		Intent intent = getIntent();
		mYear = intent.getIntExtra("mYear", 0);
		mMonth = intent.getIntExtra("mMonth", 0);
		mDay = intent.getIntExtra("mDay", 0);
		
		// Only the year is tested: a zero year means no date was passed in, and all three fields
		// fall back to today.
		if(mYear == 0){
			mYear  =  today.get(Calendar.YEAR);
			mMonth =  today.get( Calendar.MONTH);
			mDay = today.get(Calendar.DAY_OF_MONTH);
		}

		view_date1 = (TextView) findViewById(R.id.today1);
		view_date1.setOnClickListener(new View.OnClickListener() {	
			public void onClick(View v) {
				utils.clickEvent(getBaseContext());
				showDialog(DATE_DIALOG_ID);
			}
		});
		
		grView = (ListView) findViewById(R.id.gridview);
		milestones = new ArrayList<uniobj>();
		grAdapter = new GridViewAdapter(this, milestones);
		grView.setAdapter(grAdapter);		
		updateDisplay();
		
		ad = new AD_rotate(this);		
	}
	

	private void DialogGroup(){
		titleDialog td = new titleDialog(this, this,"","");
		td.setTitle("제목 추가");
		td.show();
	}
		
	/**
	 * gubun 1 adds interval days and gubun 2 adds interval years to the start date, then appends
	 * one row. Its color flag is 1 when today is already after that date.
	 */
	private void setDate(int gubun, int interval){
		Calendar c = Calendar.getInstance();
		// set(year, month, day) keeps the time of day from getInstance, so c sits a few
		// milliseconds after today on the same date. Integer division by a day's milliseconds
		// truncates to whole days.
		c.set(mYear, mMonth, mDay);
		if(gubun == 1){
			c.add(Calendar.DATE, interval);
		}else if(gubun == 2){
			c.add(Calendar.YEAR, interval);
		}

		long now_time = today.getTimeInMillis();
		long dest_time = c.getTimeInMillis();
		
		int Y1 = c.get(Calendar.YEAR);
		int M1 = c.get(Calendar.MONTH);
		int D1 = c.get(Calendar.DAY_OF_MONTH);
		
		long compare_date;
			
		if(gubun == 2){
			if(today.after(c)){
				compare_date = (now_time - dest_time) / (24 *60 * 60 * 1000)	;	
				milestones.add(new uniobj(interval + "년", String.valueOf(Y1) + "." + utils.pad(M1+1) + "." + 
					utils.pad(D1) + " (" + (compare_date+1) + "일 지났습니다) ",1));
			}else{
				compare_date = (dest_time - now_time) / (24 *60 * 60 * 1000)	;
				milestones.add(new uniobj(interval + "년 ", String.valueOf(Y1) + "." + utils.pad(M1+1) + "." + 
					utils.pad(D1) + " (" + (compare_date+1) + "일 남았습니다) ",0));
			}
		}else{
			if(today.after(c)){
				compare_date = (now_time - dest_time) / (24 *60 * 60 * 1000)	;	
				// The label adds one so the start day counts as day 1: offset 99 gives a row
				// "100일" dated 99 days after the start.
				milestones.add(new uniobj((interval+1) + "일", String.valueOf(Y1) + "." + utils.pad(M1+1) + "." + 
					utils.pad(D1) + " (" + (compare_date+1) + "일 지났습니다) ",1));
			}else{
				compare_date = (dest_time - now_time) / (24 *60 * 60 * 1000)	;
				milestones.add(new uniobj((interval+1) + "일", String.valueOf(Y1) + "." + utils.pad(M1+1) + "." + 
					utils.pad(D1) + " (" + (compare_date+1) + "일 남았습니다) ",0));
			}
		}
	}
	
	private void updateDisplay() {
		view_date1.setText(
		new StringBuilder()
			.append(mYear).append("-")
			.append(utils.pad(mMonth + 1)).append("-")
			.append(utils.pad(mDay)).append(""));
		milestones.clear();
		int temp =0 ;
		int temp2 = 1;
		// 200 iterations give offsets 99, 199, … 19999, labelled 100 to 20000 days.
		for(int i = 0 ; i < 200 ; i++){
			int offset = i*100+99;
			// Year n goes in just before the first hundred-day row whose offset exceeds 365n. For
			// example, at i=3, temp=299 and offset=399, so the "1년" row precedes "400일". 365n
			// never ends in 99, so it never equals an offset, and each n from 1 to 54 gets exactly
			// one row. 55×365=20075 lies past the last offset. The 365-day figure only orders the
			// rows; the date itself comes from adding Calendar.YEAR.
			if ((temp2 * 365 > temp) && temp2*365 < offset){
				setDate(2, temp2++);
			}
			setDate(1, offset);
			temp = offset;
		}

		grAdapter.notifyDataSetChanged();		
	}
	
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {		//대화상자의 id를 구분
			case DATE_DIALOG_ID:
				// The picker opens at the currently held start date.
				dialog = new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
				break;
		}
		return dialog;
	}
	
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			// Updates only the fields and the label; the list keeps the old date until the calc
			// button runs updateDisplay.
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			view_date1.setText(
						new StringBuilder()
							.append(mYear).append("-")
							.append(utils.pad(mMonth + 1)).append("-")
							.append(utils.pad(mDay)).append(""));
			}
		};
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		} else {
			super.onKeyDown(keyCode, event);
		}
		// Returns false for every key, including back after finish.
		return false;
	}

	/**
	 * Closes the handler opened in onCreate.
	 */
	protected void onDestroy(){
		// activity가 종료될 때 호출
		if(dbHandler != null)
			dbHandler.close();
		System.gc();
        super.onDestroy();    
	}
	
	public class GridViewAdapter extends BaseAdapter {
		private ArrayList<uniobj> list;
		private Context context;
		public GridViewAdapter(Context context, ArrayList<uniobj> milestones) {
			this.context = context;
			// Keeps the activity's own list object, so clearing and adding in updateDisplay show
			// up after notifyDataSetChanged.
			list = milestones;
		}
		@Override
		public int getCount() {
			return list.size();
		}
		@Override
		public Object getItem(int position) {
			return null;
		}
		@Override
		public long getItemId(int position) {
			return 0;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates only when there is no recycled row to reuse.
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) university.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.universitycontent, null);
			}

			TextView date = (TextView) convertView.findViewById(R.id.date);
			TextView title = (TextView) convertView.findViewById(R.id.title);

			// The color is read from the outer milestones list, the same object as list.
			if(1 == milestones.get(position).getColor()){
				// Both branches set a color because a recycled row would otherwise keep the color
				// of its previous position.
				date.setTextColor(Color.RED);
				title.setTextColor(Color.RED);
			}else{
				date.setTextColor(Color.WHITE);
				title.setTextColor(Color.WHITE);
			}
			
			date.setText(list.get(position).getDate());
			title.setText(list.get(position).getTitle());
			return convertView;
		}
   }
	
	@Override
	public void inputText(String id, String title) {
		// Stores the zero-based month as held here; the id argument is not used.
		dbHandler.insertUni(mYear, mMonth, mDay,title);
		Toast.makeText(this, "저장되었습니다", Toast.LENGTH_SHORT).show();		
	}
}
