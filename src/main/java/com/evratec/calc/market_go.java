/*
 * Cancels the notification whose id is held in the POPUP_NUM string resource, opens the app store
 * page for this app's package, and finishes at once.
 */
package com.evratec.calc;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/*
 * 알림을 지우고 바로 Market으로 이동한다
 */
public class market_go extends Activity {
	private NotificationManager mNM;
	private Context context;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.intro);
		
		context = getBaseContext();
		
		mNM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// POPUP_NUM must hold an integer as text, or Integer.parseInt throws.
		mNM.cancel(Integer.parseInt(this.getBaseContext().getString(R.string.POPUP_NUM)));
		
		Uri uri = Uri.parse("https://market.android.com/details?id="+context.getPackageName());
    	Intent goMarket = new Intent(Intent.ACTION_VIEW,uri);
    	startActivity(goMarket);
    	
    	finish();
	}
}
