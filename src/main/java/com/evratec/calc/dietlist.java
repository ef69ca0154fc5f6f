/*
 * Lists the stored BMI records returned by AppDBHandler.getBmi in a ListView through the inner
 * CursorAdapter, and deletes records either all at once or one at a time. The cursor field is
 * shared by every refresh path (both delete dialogs, the mode toggle and onResume): each closes
 * the old cursor, queries again and hands the new one to the adapter with changeCursor. The
 * delete-mode flag lives in the activity and is copied into adapter.mode, which bindView reads to
 * choose each row's icon and tap handler. Back navigation starts a new diet menu, while the home
 * button only finishes.
 */
package com.evratec.calc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CursorAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

public class dietlist extends Activity{
	/**
	 * Current query result shown by the adapter; it is closed and replaced on every refresh.
	 */
	Cursor cursor;
	private ImageButton btn_back, btn_home, btn_alldelete, btn_onedelete;
	GridViewAdapter adapter = null;
	/**
	 * 0 for normal rows, 1 for delete mode; toggled by btn_onedelete and mirrored into
	 * adapter.mode.
	 */
	int isdeletemode = 0;
	private int displayWidth;
	private int displayHeight;
	private AppDBHandler dbHandler;
	private ListView grView;
	Cursor cursor2;
	private AD_rotate ad;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.dietlist);        // 화면 XML 띄우기
		
		// Created before any query, since getBmi and both delete calls go through this handler.
		dbHandler = new AppDBHandler(this);
		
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
				Intent intent = new Intent(getBaseContext(), diet.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getBaseContext().startActivity(intent);
				dietlist.this.finish();
			}			
		});
		
		// 홈으로 가는 버튼 설정
		btn_home = (ImageButton) findViewById(R.id.btn_home);		
		btn_home.setOnClickListener(new ImageButton.OnClickListener(){			
			@Override
			public void onClick(View v) {
				utils.clickEvent(getBaseContext());
				dietlist.this.finish();
			}			
		});
		
		// 리스트 전체삭제 버튼       
		btn_alldelete = (ImageButton) findViewById(R.id.btn_alldelete);	
		btn_alldelete.setOnClickListener(new ImageButton.OnClickListener(){			
			@Override
			public void onClick(View v) {
				utils.clickEvent(getBaseContext());
				AlertDialog.Builder alt_bld = new AlertDialog.Builder(dietlist.this);    

				alt_bld.setMessage("삭제합니다.").setCancelable(false)             
				.setPositiveButton("예", new DialogInterface.OnClickListener() {                 
					public void onClick(DialogInterface dialog, int id) {                   
						utils.clickEvent(getBaseContext());
						// After clearing the table the list is queried again so it shows the
						// now-empty result instead of stale rows.
						dbHandler.deleteAllBmi();
						if (cursor != null) cursor.close();
						cursor = dbHandler.getBmi();
						adapter.changeCursor(cursor);
						adapter.notifyDataSetChanged();	
					}             
				}).setNegativeButton("아니오", new DialogInterface.OnClickListener() {                   
					public void onClick(DialogInterface dialog, int id) {                     
						utils.clickEvent(getBaseContext());
						dialog.cancel();                 
					}             
				});

				AlertDialog alert = alt_bld.create();		// 알림창 객체 생성   
				alert.setTitle("삭제");                  
				alert.show();		// 알림창 띄우기
			}			
		});
		
		// 리스트 선택삭제 버튼       
		btn_onedelete = (ImageButton) findViewById(R.id.btn_onedelete);	
		btn_onedelete.setOnClickListener(new ImageButton.OnClickListener(){			
			@Override
			public void onClick(View v) {
				utils.clickEvent(getBaseContext());
				if(isdeletemode == 0 ) isdeletemode = 1;
				else isdeletemode = 0;
				
				// bindView reads mode only when a row is bound, so handing a fresh cursor to
				// changeCursor is what makes every visible row rebind with the new icon and
				// listener.
				adapter.mode = isdeletemode;
				if (cursor != null) cursor.close();
				cursor = dbHandler.getBmi();
				adapter.changeCursor(cursor);
				adapter.notifyDataSetChanged();	
			}			
		});
 		
		// BMI 기록 목록 가져오기
		grView = (ListView) findViewById(R.id.gridview);
		cursor = dbHandler.getBmi();
		adapter = new GridViewAdapter(this, cursor);
		grView.setAdapter(adapter);
		
		// 그리드뷰 갱신
		grView.invalidate();
		
		// 광고 버튼추가
		ad = new AD_rotate(this);
	}	 
	
	// 그리드뷰 자식노드 내용 설정
	public class GridViewAdapter extends CursorAdapter {
		int mode = 0;
		
		public GridViewAdapter(Context context, Cursor c) {
			super(context, c);
		}
		
		@Override
		public void bindView(View v, Context context, Cursor cursor2) {
			// Column 0 is the row id, kept final so the delete listener below can capture it;
			// columns 1, 2 and 3 feed the date, weight and bmi text views.
			final int _id     = cursor2.getInt(0);
						
			TextView bmi = (TextView) v.findViewById(R.id.bmi);
			TextView date = (TextView) v.findViewById(R.id.date);
			TextView weight = (TextView) v.findViewById(R.id.weight);
			ImageView iconimg = (ImageView) v.findViewById(R.id.iconimg);	
			
			bmi.setText(cursor2.getString(3));
			date.setText(cursor2.getString(1));
			weight.setText(cursor2.getString(2));	
			
			if(mode==1){
				// In delete mode, tapping a row's icon asks for confirmation and then deletes only
				// that row's id, followed by the same close, re-query and changeCursor refresh as
				// the delete-all dialog.
				iconimg.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						utils.clickEvent(getBaseContext());
						AlertDialog.Builder alt_bld = new AlertDialog.Builder(dietlist.this);    
						alt_bld.setMessage("삭제합니다.").setCancelable(false)             
						.setPositiveButton("예", new DialogInterface.OnClickListener() {                 
							public void onClick(DialogInterface dialog, int id) {                   
								utils.clickEvent(getBaseContext());
								dbHandler.deleteBmi(_id);
								if (cursor != null) cursor.close();
								cursor = dbHandler.getBmi();
								adapter.changeCursor(cursor);
								adapter.notifyDataSetChanged();	
							}	
						}).setNegativeButton("아니오", new DialogInterface.OnClickListener() {                   
							public void onClick(DialogInterface dialog, int id) {                     
								utils.clickEvent(getBaseContext());
								dialog.cancel();                 
							}             
						});
		
						AlertDialog alert = alt_bld.create();		// 알림창 객체 생성   
						alert.setTitle("삭제");                  
						alert.show();		// 알림창 띄우기
					}
				});
			}else{
				// 재사용된 뷰에 남은 삭제 리스너 제거
				iconimg.setOnClickListener(null);
			}
			
			if(mode==1){
				iconimg.setBackgroundDrawable(getResources().getDrawable(R.drawable.memo_del2));	
			}else{
				iconimg.setBackgroundDrawable(getResources().getDrawable(R.drawable.diet_f2));	
			}
		}
      	  
		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			LayoutInflater inflater = LayoutInflater.from(context);
			// Passing the parent with attachToRoot false keeps the row's layout parameters while
			// leaving the attaching to the ListView.
			return inflater.inflate(R.layout.dietlistcontent, parent, false);
		}
	}
	
	// 안드로이드 백 키 눌렀을 때 처리부분
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key behaves like btn_back: it opens a new diet menu before finishing,
		// so the user lands on the menu.
		if(keyCode==KeyEvent.KEYCODE_BACK)
		{
			utils.clickEvent(getBaseContext());
			Intent intent = new Intent(getBaseContext(), diet.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getBaseContext().startActivity(intent);
			dietlist.this.finish();
		}
		else
		{
			super.onKeyDown(keyCode, event);
		}
		return false;
	}	

	/**
	 * onResume also runs right after onCreate, so the first display queries twice; afterwards it
	 * picks up any change made to the table while this screen was not in front.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		if (cursor != null) cursor.close();
		cursor = dbHandler.getBmi();
		adapter.changeCursor(cursor);
		adapter.notifyDataSetChanged();		
	}

	protected void onDestroy() {
		// The cursor is closed before the handler that produced it.
		if (cursor != null) cursor.close();
		if(dbHandler != null) dbHandler.close();

		System.gc();
		super.onDestroy();
	}
}
