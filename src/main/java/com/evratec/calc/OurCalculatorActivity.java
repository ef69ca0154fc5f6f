/*
 * Serves as the app's start screen: it picks a layout by display size class, wires each icon
 * button to open another activity, and attaches the banner ad. A VersionGetTask fetches a version
 * string from the server off the UI thread. Back on the UI thread, it either shows an update
 * dialog or hides the loadingbg overlay through goNextPage. The back key opens an exit
 * confirmation; answering yes starts an interstitial ad and a repeating timer that finishes the
 * activity, and closing the ad also finishes it. onDestroy cancels that timer.
 */
package com.evratec.calc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.admixer.AdInfo;
import com.admixer.InterstitialAd;
import com.admixer.InterstitialAdListener;

import java.util.Timer;
import java.util.TimerTask;

public class OurCalculatorActivity extends Activity implements InterstitialAdListener{

	private ImageButton btn_1;
	private ImageButton btn_3;
	private ImageButton btn_4;
	private ImageButton btn_5;
	private ImageButton btn_6;
	private ImageButton btn_7;
	private ImageButton btn_8;
	private ImageButton btn_9;

	Context cont = null;

	VersionGetTask task = null;

	String Message = "너도나도 계산기 새버전을 마켓에서 업데이트 해주세요.";

	String Url = "http://mobile.calcvendor.example/api/ourcalc/version.php";

	private int displayWidth, displayHeight;

	private LinearLayout loadingbg;
	
	private Timer timer = new Timer();

	private AD_rotate ad;
	
	private Activity activity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		// Lifts the StrictMode thread checks on API levels above 9, so disk or network calls on
		// the main thread are not flagged.
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();

			StrictMode.setThreadPolicy(policy);

		}

		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();

		displayWidth = display.getWidth();
		displayHeight = display.getHeight();
		
		// An unrecognised size class falls back to the same main layout as WVGA. Every layout must
		// contain loadingbg, bt_icon1, bt_icon3 to bt_icon9 and ad_view, since these are looked up
		// and used without null checks.
		if (utils.getDiviceDisplay(displayWidth, displayHeight).equals("HVGA")) {
			setContentView(R.layout.main_small);
		} else if (utils.getDiviceDisplay(displayWidth, displayHeight).equals("WVGA")) {
			setContentView(R.layout.main);
		} else if (utils.getDiviceDisplay(displayWidth, displayHeight).equals("WSVGA")) {
			setContentView(R.layout.main_big);
		}
		else
		{
			setContentView(R.layout.main);
		}
		
		loadingbg = (LinearLayout) findViewById(R.id.loadingbg);
		
		btn_1 = (ImageButton) findViewById(R.id.bt_icon1);

		btn_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				utils.clickEvent(getBaseContext());
				Intent i = new Intent(getBaseContext(),yearbong.class);
				
				// The intent is started from the base context, which is not an activity, so it
				// needs FLAG_ACTIVITY_NEW_TASK; the other buttons follow the same pattern.
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				
				getBaseContext().startActivity(i);
			}
		});

		btn_3 = (ImageButton) findViewById(R.id.bt_icon3);

		btn_3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				utils.clickEvent(getBaseContext());
				Intent i = new Intent(getBaseContext(),
						generalcalc.class);
				
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				
				getBaseContext().startActivity(i);
			}
		});

		btn_4 = (ImageButton) findViewById(R.id.bt_icon4);

		btn_4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				utils.clickEvent(getBaseContext());
				Intent i = new Intent(getBaseContext(),
						dutchpay.class);
				
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				
				getBaseContext().startActivity(i);
			}
		});

		btn_5 = (ImageButton) findViewById(R.id.bt_icon5);

		btn_5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				utils.clickEvent(getBaseContext());
				Intent i = new Intent(getBaseContext(),
						discount.class);
				
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				
				getBaseContext().startActivity(i);
			}
		});

		btn_6 = (ImageButton) findViewById(R.id.bt_icon6);

		btn_6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				utils.clickEvent(getBaseContext());
				Intent i = new Intent(getBaseContext(),
						diet.class);
				
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				
				getBaseContext().startActivity(i);
			}
		});
		
		btn_7 = (ImageButton) findViewById(R.id.bt_icon7);

		btn_7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				utils.clickEvent(getBaseContext());
				Intent i = new Intent(getBaseContext(),
						university.class);
				
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				
				getBaseContext().startActivity(i);
			}
		});

		btn_8 = (ImageButton) findViewById(R.id.bt_icon8);

		btn_8.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				utils.clickEvent(getBaseContext());
				Intent i = new Intent(getBaseContext(),
						danwee.class);
				
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				
				getBaseContext().startActivity(i);
			}
		});
		
		btn_9 = (ImageButton) findViewById(R.id.bt_icon9);

		btn_9.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				utils.clickEvent(getBaseContext());
				Intent i = new Intent(getBaseContext(),
						setting.class);
				
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				
				getBaseContext().startActivity(i);
			}
		});
		
		
		
		// cont must be set before the task starts, because getVersionName reads it from the
		// background thread.
		cont = this;

		task = new VersionGetTask();
		task.execute("");
		
		// This runs after setContentView because AD_rotate looks up ad_view in this layout.
		ad = new AD_rotate(this);
		
		// DialogExit's listener uses this field as the ad's parent activity and as the
		// InterstitialAdListener.
		activity = this;
	}
	public void goNextPage() {
		loadingbg.setVisibility(View.GONE);
	}

	public String getVersionName() {
		String version = null;
		try {
			PackageInfo i = cont.getPackageManager().getPackageInfo(
					cont.getPackageName(), 0);
			version = i.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return version;
	}

	/**
	 * Returns whatever socket_utils.http2socket reads from Url, or an empty string when it throws,
	 * which onPostExecute treats as no update.
	 */
	public String getVersionServer() {

		String ret = "";

		try {
			ret = socket_utils.http2socket(Url);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}

	// 버전 다를경우 다이얼로그 표시
	private void showDialog(String title, String text) {
		AlertDialog.Builder ad = new AlertDialog.Builder(this);

		ad.setTitle(title); // 타이틀 설정
		ad.setMessage(text); // 내용 설정

		ad.setPositiveButton("업데이트", new DialogInterface.OnClickListener() {
			// 업데이트 버튼: 마켓의 앱 페이지를 연다

			public void onClick(DialogInterface dialog, int which) {
				// Opens the store page for this package and then finishes, so the user leaves the
				// app instead of reaching the main screen.
				Uri uri = Uri
						.parse("https://market.android.com/details?id=" + cont.getPackageName());
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
				dialog.dismiss(); // 창이 닫힘
				finish();
			}

		});

		ad.setNegativeButton("닫기", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Closing the dialog still reveals the main screen by hiding the overlay.
				goNextPage();
				dialog.dismiss(); // 창이 닫힘
			}
		});

		ad.create();

		ad.show();

	}

	/**
	 * Runs on the Timer's own thread and calls finish from there; DialogExit schedules it.
	 */
	class FinishTimeTask extends TimerTask {
		@Override
		public void run() {
			
			finish();
		
		}
	}
	/**
	 * newVer and nowVer are written in doInBackground and read in onPostExecute, which runs after
	 * doInBackground completes.
	 */
	private class VersionGetTask extends AsyncTask<String, Integer, Long> {
		String newVer = null;
		String nowVer;

		@Override
		protected Long doInBackground(String... params) {

			nowVer = getVersionName();
			newVer = getVersionServer().trim();

			// The two half-second sleeps keep the loading overlay up for about one second beyond
			// the network call; an interrupt only shortens the wait.
			try {
				Thread.sleep(500);
			} catch (Exception e) {
			}

			try {
				Thread.sleep(500);
			} catch (Exception e) {
			}

			return null;
		}

		protected void onProgressUpdate(Integer... progress) {
		}

		/**
		 * The comparison is on exact text. Server text equal to versionName goes straight to
		 * goNextPage, and so does a failed fetch, which leaves newVer empty. A null installed
		 * version with any non-empty server text shows the dialog.
		 */
		@Override
		protected void onPostExecute(Long result) {
			// Runs on the UI thread, so hiding the view is allowed here. A server version that
			// differs from the installed one asks for the update first.
			if (!"".equals(newVer) && !newVer.equals(nowVer))
				showDialog(getString(R.string.app_name), Message);
			else
				goNextPage();
		}

	}
	
	/**
	 * Closing the interstitial ends the activity right away, without waiting for the timer.
	 */
	@Override
	public void onInterstitialAdClosed(InterstitialAd interstital) {
		
		interstialAd = null;
		
		finish();	
	}
	/**
	 * The FinishTimeTask scheduled along with the ad still finishes the activity 5 seconds later.
	 */
	@Override
	public void onInterstitialAdFailedToReceive(int arg0, String arg1,
			InterstitialAd interstitial) {
		
		interstialAd = null;
	}
	/**
	 * Clearing the reference on receipt means a later yes in DialogExit passes the null check
	 * again and starts another ad and another timer task.
	 */
	@Override
	public void onInterstitialAdReceived(String arg0, InterstitialAd interstial) {
		interstialAd = null;
	}
	@Override
	public void onInterstitialAdShown(String arg0, InterstitialAd interstital) {
		
	}

	InterstitialAd interstialAd;
	
	private void DialogExit() {
		AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
		// setCancelable(false) keeps the back key or an outside tap from dismissing the dialog, so
		// only the two buttons close it.
		alt_bld.setMessage("프로그램을 종료합니다.").setCancelable(false)
				.setPositiveButton("예", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						if (interstialAd == null) { // 팝업 광고가 아직 없으면
							// 팝업 광고 객체를 생성하고 각종 옵션을 설정한다.

							String admixer_key = activity.getString(R.string.admixer_key);
							AdInfo adInfo = new AdInfo(admixer_key);
							adInfo.setInterstitialTimeout(0);

							// setting the location information
							adInfo.setUseRTBGPSInfo(true);

							// set the retry count (-1 = infinite)
							adInfo.setMaxRetryCountInSlot(-1);
							// set the test mode (true: test / false: real)
							adInfo.setTestMode(false);

							// new interstitial ad object and specify the parent activity
							interstialAd = new InterstitialAd(activity);
							interstialAd.setAdInfo(adInfo, activity);
							interstialAd.setInterstitialAdListener((InterstitialAdListener) activity);
							
							// 팝업 광고를 띄운다.
							interstialAd.startInterstitial();
							
							// Fires first 5 seconds after yes and then every 5 seconds until
							// onDestroy cancels the timer, so the app exits even if the ad never
							// shows or closes.
							timer.schedule(new FinishTimeTask(), 5000, 5000);
														
						}
					}
				}).setNegativeButton("아니오", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		AlertDialog alert = alt_bld.create();
		// Title for AlertDialog
		alert.setTitle(R.string.app_name);
		// Icon for AlertDialog
		alert.setIcon(R.drawable.icon);
		alert.show();

	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The back key never reaches super.onKeyDown and only opens the exit dialog. The method
		// returns false for every key, discarding the result of super.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{

			DialogExit();

		} else
		{
			super.onKeyDown(keyCode, event);
		}
		return false;
	}
	
	@Override
	protected void onDestroy() {
		// Stops the repeating finish timer that DialogExit may have started.
		timer.cancel();
		super.onDestroy();

		System.gc();
	}
}
