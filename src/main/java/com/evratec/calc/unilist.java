/*
 * Lists the rows returned by AppDBHandler.getUni through a CursorAdapter and lets the user open
 * one, delete one or delete all. Tapping a row sends its year, month and day to the university
 * screen and closes this one; the back button and back key also return to university. After every
 * deletion, mode toggle or resume, the held cursor is closed and replaced by a fresh getUni query
 * handed to the adapter, so cursor matches what the list shows. A delete-mode flag, copied into
 * the adapter, decides whether each row's icon deletes that row after confirmation.
 */
package com.evratec.calc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

public class unilist extends Activity {
	private AppDBHandler dbHandler;
	/**
	 * Cursor currently shown by adapter; every refresh closes it before assigning the new query,
	 * and onDestroy closes the last one.
	 */
	private Cursor cursor =null;
	private Cursor cursor2=null;
	private ListView grView;
	private uGridViewAdapter adapter=null;
	private ImageButton btn_back;
	private ImageButton btn_alldelete;
	private ImageButton btn_onedelete;
	/**
	 * 0 for normal view, 1 for delete mode; mirrored into adapter.mode whenever it flips.
	 */
	private int isdeletemode=0;
	private int displayWidth;
	private int displayHeight;
	private ImageButton btn_home;
	private AD_rotate ad;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		
		
        super.onCreate(savedInstanceState);
        setContentView(R.layout.unilist);
        
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		displayWidth = display.getWidth();	
		displayHeight = display.getHeight();
		
		
		btn_back = (ImageButton)findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener(){
            public void onClick(View arg0) {
            	utils.clickEvent(getBaseContext());
            	// Opens university with FLAG_ACTIVITY_NEW_TASK, required when starting from the
            	// base context, then finishes this list.
            	Intent intent = new Intent(getBaseContext(), university.class);
            	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            	getBaseContext().startActivity(intent);
            	finish();	
            }
        });
		

		btn_alldelete = (ImageButton) findViewById(R.id.btn_alldelete);
		btn_alldelete.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				utils.clickEvent(getBaseContext());
				AlertDialog.Builder alt_bld = new AlertDialog.Builder(unilist.this);
				alt_bld.setMessage("삭제합니다.").setCancelable(false)
						.setPositiveButton("예",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										utils.clickEvent(getBaseContext());
										// Rows are deleted first, then a new query is bound so the
										// emptied list is redrawn.
										dbHandler.deleteAllUni();
										if (cursor != null)
											cursor.close();
										cursor = dbHandler.getUni();
										adapter.changeCursor(cursor);
										adapter.notifyDataSetChanged();
									}
								})
						.setNegativeButton("아니오",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										utils.clickEvent(getBaseContext());
										dialog.cancel();
									}
								});	
				AlertDialog alert = alt_bld.create();				
				alert.setTitle("삭제");
				alert.show();
			}
		});
		
		btn_onedelete = (ImageButton) findViewById(R.id.btn_onedelete);
		btn_onedelete.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				utils.clickEvent(getBaseContext());
				if(isdeletemode==0)
					isdeletemode=1;
				else
					isdeletemode=0;
				// Re-querying makes every visible row rebind, so bindView picks up the new mode
				// and swaps icon and click handler.
				adapter.mode=isdeletemode;
				if (cursor != null)
					cursor.close();
				cursor = dbHandler.getUni();
				adapter.changeCursor(cursor);
				adapter.notifyDataSetChanged();
			}	
		});
          
		
		
		
        
		// The listeners above use dbHandler and adapter only when clicked, after onCreate has
		// assigned both here.
		dbHandler = new AppDBHandler(this);
		grView = (ListView)findViewById(R.id.listview);
		cursor = dbHandler.getUni();
		Log.i("","0");
		adapter = new uGridViewAdapter(this, cursor);        
		grView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				utils.clickEvent(getBaseContext());
				Intent intent = new Intent(getBaseContext(), university.class);
				// arg2 is the list position, which matches the cursor row because the adapter is
				// backed by this same cursor.
				cursor.moveToPosition(arg2); // move cursor to selected item
				
				// Columns 1 to 3 are the same year, month and day fields bindView shows, passed
				// unchanged, so month stays in its stored form.
				intent.putExtra("mYear", cursor.getInt(1));
				intent.putExtra("mMonth", cursor.getInt(2));
				intent.putExtra("mDay",cursor.getInt(3));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            	getBaseContext().startActivity(intent);
            	finish();	
			}
		});
		grView.setAdapter(adapter);
		grView.invalidate();
		ad= new AD_rotate(this);
    }
	
	/**
	 * Does the same as btn_back; returns false for every key.
	 */
	public boolean onKeyDown( int keyCode, KeyEvent msg ) {    	
    	if(keyCode == KeyEvent.KEYCODE_BACK) {
    		utils.clickEvent(getBaseContext());
        	Intent intent = new Intent(getBaseContext(), university.class);
        	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        	getBaseContext().startActivity(intent);
        	finish();    		
    	} else {
    		super.onKeyDown(keyCode, msg);
    	}
    	return false;
    }
	/**
	 * Runs after onCreate as well as on every return, so the list is re-queried each time the
	 * screen becomes visible.
	 */
	protected void onResume() {
		
		super.onResume();
		if(adapter!=null){
			if(cursor != null) cursor.close();
			
			cursor = dbHandler.getUni();
			adapter.changeCursor(cursor);
			adapter.notifyDataSetChanged();
		}
	}
	
	protected void onDestroy() {
		// Cursor is closed before the database handler that produced it.
		if (cursor != null) cursor.close();
		if (dbHandler != null) {
			dbHandler.close();
		}
		System.gc();
		super.onDestroy();
	}
    		
    public class uGridViewAdapter extends CursorAdapter {
	   
		int mode = 0;
		
		public uGridViewAdapter(Context context, Cursor c) {
			super(context, c);
		}

		@Override
		public void bindView(View v, Context context, Cursor cursor) {
			// Captured per row so the delete dialog removes the row this view was bound to, even
			// if the view is later reused.
			int _id = cursor.getInt(0); 
			TextView title = (TextView) v.findViewById(R.id.title);
			TextView date = (TextView) v.findViewById(R.id.date); 
			ImageView iconimg = (ImageView)v.findViewById(R.id.iconimg); 
			
			// The month column is shown plus one, so a stored 0 is displayed through utils.pad(1);
			// year is used as stored text.
			date.setText(cursor.getString(1) + "." + utils.pad(cursor.getInt(2) + 1) + "." + utils.pad(cursor.getInt(3)));
			title.setText(cursor.getString(4));
			
			if(mode==1){
				// Each bind in delete mode installs a fresh listener; confirming deletes by _id
				// and rebinds a new query through the outer activity's cursor field.
				iconimg.setOnClickListener(new View.OnClickListener(){
	                public void onClick(View v) {
	                	utils.clickEvent(getBaseContext());
	                	AlertDialog.Builder alt_bld = new AlertDialog.Builder(unilist.this);
	    				alt_bld.setMessage("삭제합니다.").setCancelable(false)
	    						.setPositiveButton("예",
	    								new DialogInterface.OnClickListener() {
	    									public void onClick(
	    											DialogInterface dialog, int id) {
	    										utils.clickEvent(getBaseContext());  									
	    										dbHandler.deleteUni(_id);
	    										
	    										if (unilist.this.cursor != null)
	        	    								unilist.this.cursor.close();
	        	    							unilist.this.cursor = dbHandler.getUni();
	        	    							adapter.changeCursor(unilist.this.cursor);
	        	    							adapter.notifyDataSetChanged();
	    									}
	    								})
	    						.setNegativeButton("아니오",
	    								new DialogInterface.OnClickListener() {
	    									public void onClick(
	    											DialogInterface dialog, int id) {
	    										utils.clickEvent(getBaseContext());
	    										dialog.cancel();
	    									}
	    								});      		
	    				AlertDialog alert = alt_bld.create();				
	    				alert.setTitle("삭제");
	    				alert.show();
	                	
	                }
	            });
			}else{
				// 재사용된 뷰에 남은 삭제 리스너 제거
				iconimg.setOnClickListener(null);
			}
			
			
			// memo_del2 marks the row as deletable in delete mode; day_point is the normal marker.
			if(mode==1){
				iconimg.setBackgroundDrawable(getResources().getDrawable(R.drawable.memo_del2));
			}else
				iconimg.setBackgroundDrawable(getResources().getDrawable(R.drawable.day_point));
		}

		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			LayoutInflater inflater = LayoutInflater.from(context);
			Log.i("","unilistcontent");
			return inflater.inflate(R.layout.univlistcontent, parent, false);
		}
	}
}
