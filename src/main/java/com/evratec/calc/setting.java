/*
 * Settings screen that picks a small or regular layout from the display size and shows the
 * installed and latest version. Its buttons open request and notice pages in web_page, open a
 * store search, or go back. The latest version is fetched in an AsyncTask so the blocking network
 * call stays off the UI thread, and both labels are filled when it returns. The two static helpers
 * take any Context and can be used without this activity.
 */
package com.evratec.calc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.ToggleButton;

public class setting extends Activity {	
	
	private TextView current_version_text;
	private TextView install_version_text;
	private int displayWidth;
	private int displayHeight;
	private ImageButton btn_back;
	private ImageButton btn_develope;
	private ImageButton btn_notice;
	private ImageButton btn_other;
	private ToggleButton btn_pass;
	private ToggleButton btn_biv;
	/**
	 * Private preferences file "ourmemoge", opened when the activity is created.
	 */
	SharedPreferences sp = null;
	private AD_rotate ad;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sp = getSharedPreferences("ourmemoge",MODE_PRIVATE); 
        

		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		displayWidth = display.getWidth();	
		displayHeight = display.getHeight();
	
		// Only a "HVGA" result from utils.getDiviceDisplay selects setting_small; any other value
		// uses the regular layout.
		if(utils.getDiviceDisplay(displayWidth,displayHeight).equals("HVGA"))
			setContentView(R.layout.setting_small);
		else
	        setContentView(R.layout.setting);
		
		
		
		
		btn_back = (ImageButton) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				utils.clickEvent(getBaseContext());
				finish();
			}
		});
		
		current_version_text=(TextView)findViewById(R.id.current_version_text);
		install_version_text=(TextView)findViewById(R.id.install_version_text);
		
		
		// Read on the UI thread before the task starts; getVersionName starts from "", so a
		// missing package yields an empty string, not null.
		final String nowVer=getVersionName(setting.this) .trim();
		
		// The server is asked off the UI thread, and both labels are set back on it.
		new AsyncTask<String, Integer, String>() {
			protected String doInBackground(String... params) {
				return getVersionServer(setting.this) .trim();
			}
			
			protected void onPostExecute(String newVer) {
				// getVersionServer already turns null into "", so an empty reply is the case that
				// shows the placeholder text.
				if(newVer==null|| "".equals(newVer))
					newVer="알수 없음";
				// Any exception while setting the labels is logged under the "setting" tag instead
				// of propagating.
				try{
					install_version_text.setText("설치버전 :" + nowVer);
					current_version_text.setText("최신버전 :" + newVer);
				}catch(Exception e){
		    		Log.e("setting",e.toString()+"");
		    	}
			}
		}.execute("");
		
    	
		
		btn_develope = (ImageButton) findViewById(R.id.btn_develope1);
		btn_develope.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				utils.clickEvent(getBaseContext());
				Intent intent = new Intent(getBaseContext(), web_page.class);
				intent.putExtra("url","http://mobile.vendor.example/api/dev_board/dev.php?project=ourcalc");
				intent.putExtra("type","request");
				// Needed because the activity is started through the base context instead of this
				// Activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getBaseContext().startActivity(intent);
			}
		});
		
		btn_notice = (ImageButton) findViewById(R.id.btn_notice1);
		btn_notice.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				utils.clickEvent(getBaseContext());
				Intent intent = new Intent(getBaseContext(), web_page.class);
				intent.putExtra("url","http://mobile.vendor.example/api/ourcalc/notice.php");
				intent.putExtra("type","notice");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getBaseContext().startActivity(intent);
			}
		});
		
		btn_other = (ImageButton) findViewById(R.id.btn_develope2);
		btn_other.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				utils.clickEvent(getBaseContext());
				Uri uri = Uri.parse("https://market.android.com/search?q=pub:examplepublisher");  
		        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		        // Started from the activity itself, so no NEW_TASK flag is required here.
		        startActivity(intent);
			}
		});
		ad= new AD_rotate(this);
    }
	
	public static String getVersionName(Context sc) {
		String s = "";
		try {
			PackageInfo pi = sc.getPackageManager().getPackageInfo(sc.getPackageName(), 0);
			s = pi.versionName;
		} catch (PackageManager.NameNotFoundException e1) {
		}
		return s;
	}
	/**
	 * Makes a blocking network call on the caller's thread. Any exception or null result yields "".
	 */
	public static String getVersionServer(Context sc) {
		String ret="";
		try {
			
			String ConnectUrl = "http://mobile.vendor.example/api/ourcalc/version.php";
			ret=socket_utils.http2socket(ConnectUrl);
			
			
		} catch(Exception ee1){
			ee1.printStackTrace();
		}
		// Guarantees callers get a non-null string they can trim.
		if(ret==null) ret="";
		return ret;
	}
	
	public boolean onKeyDown( int keyCode, KeyEvent msg ) {    	
    	if(keyCode == KeyEvent.KEYCODE_BACK) {
    		finish();    		
    	} else {
    		super.onKeyDown(keyCode, msg);
    	}
    	// False is returned for every key, including back after finish(), so the event is reported
    	// as not handled.
    	return false;
    }
    
	protected void onDestroy() {
		System.gc();
    	super.onDestroy();    	
    }
}
