/*
 * Shows one of five ad images on a full-screen button, then closes after two seconds or when the
 * button is tapped, whichever comes first. During onCreate it also reads a version string from
 * VERSION_URL and compares it with the installed version name as floats. When the server's version
 * is higher, it posts a notification that opens market_go. The URL, message and notification id
 * all come from string resources.
 */
package com.evratec.calc;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class screen_ad extends Activity{
	private String VERSION_URL="";
	private NotificationManager mNM;
	private String UPDATE_MSG="";
	/**
	 * Parsed from the POPUP_NUM string resource; used both as the PendingIntent request code and
	 * as the notification id.
	 */
	public int POPUP_NUM=0;	
	private RelativeLayout layout;
	private ImageButton btn_close;
	
	Handler mHandler = new Handler();
	
	
	/**
	 * Shared by the delayed post and the tap handler, so either path ends the activity the same
	 * way through mHandler.
	 */
	Runnable r = new Runnable(){
		public void run() {
		  finish();
		}	 
	};
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.screen_ad);
    	
    	// close the ad screen automatically after two seconds
    	mHandler.postDelayed(r, 2000);
    	VERSION_URL=this.getBaseContext().getString(R.string.VERSION_URL);
    	UPDATE_MSG=this.getBaseContext().getString(R.string.UPDATE_MSG);
    	// Integer.parseInt throws NumberFormatException here, outside any try, if the resource is
    	// not a whole number.
    	POPUP_NUM=Integer.parseInt(this.getBaseContext().getString(R.string.POPUP_NUM));
    	mNM = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);		
    	
    	
    	btn_close=(ImageButton)findViewById(R.id.btn_close);
    	// pick one of five ad images at random
    	// Math.random() is in [0,1), so c is 1 to 5; e.g. 0.99 gives (int)4.95 + 1 = 5.
    	int c = (int)(Math.random() * 5) +1; 
    	
    	// No else branch is needed because c is always between 1 and 5.
    	if(c==1)
    		btn_close.setBackgroundResource(R.drawable.app_add01);
    	else if(c==2)
    		btn_close.setBackgroundResource(R.drawable.app_add02);
    	else if(c==3)
    		btn_close.setBackgroundResource(R.drawable.app_add03);
    	else if(c==4)
    		btn_close.setBackgroundResource(R.drawable.app_add04);
    	else if(c==5)
    		btn_close.setBackgroundResource(R.drawable.app_add06);
    	
    	btn_close.setOnClickListener(new View.OnClickListener(){

    		public void onClick(View arg0) {
    			mHandler.post(r);
    		}
    		
    	});
    	
    	
    	version_check();
    }
	
	/**
	 * An empty server reply skips the check, and so does a version that does not parse as a float;
	 * e.g. installed "1.2" and server "1.3" posts the update notification.
	 */
	public void version_check(){
		String S_Version=getVersionServer();
    	String App_Version=getVersionName();
    	if(!"".equals(S_Version)){
    		try {
		    	// Versions are compared as decimal numbers, so "1.10" parses to 1.1 and ranks
		    	// below "1.9".
		    	float nowV = Float.parseFloat(App_Version);
		    	float newV = Float.parseFloat(S_Version);
				if(nowV<newV) 
					showUpdateNotification(POPUP_NUM,UPDATE_MSG);
    		} catch (NumberFormatException e) {}
		}
	}
	
	private void showUpdateNotification(int noticeid, String msg) {
		CharSequence text = getText(R.string.app_name);
		Intent intent = new Intent(getBaseContext(), market_go.class);
		PendingIntent contentIntent = PendingIntent.getActivity(this,noticeid, intent, 0);		
		Notification notification = new Notification.Builder(this).setSmallIcon(R.drawable.icon).setTicker(text)
				.setContentTitle(msg).setContentText(text).setContentIntent(contentIntent).build();
	    // Posting again with the same id replaces the earlier notification rather than adding a
	    // second one.
	    mNM.notify(noticeid, notification);
    }
	
	public String getVersionName() {
		String s = null;
		try {
			PackageInfo pi = this.getBaseContext().getPackageManager().getPackageInfo(this.getBaseContext().getPackageName(), 0);
			s = pi.versionName;
		} catch (PackageManager.NameNotFoundException e1) {}
		return s;
	}
	public String getVersionServer() {
		String ret="";
		try {	
			// A reply longer than 32 characters is replaced with "", which version_check treats as
			// no answer.
			ret=socket_utils.http2socket_Quick(VERSION_URL);
			if (ret.length()> 32)
				ret = "";
			else
				Log.e("version",ret);
		} catch (SocketTimeoutException e2) {
			Log.e("SocketTimeoutException",e2.toString());
		} catch (UnknownHostException e) {
			Log.e("UnknownHostException",e.toString());
		} catch (IOException e) {
			Log.e("IOException",e.toString());
			e.printStackTrace();
		} catch (NumberFormatException e) {
			Log.e("NumberFormatException",e.toString());
			e.printStackTrace();	
		} catch(Exception ee1){
			ee1.printStackTrace();
			Log.e("version error",ee1.toString());
		}
		return ret;
	}
}
