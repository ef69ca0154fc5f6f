/*
 * An activity whose whole content is one WebView, built in code rather than from a layout.
 */
package com.evratec.calc;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the page at the "url" extra in a WebView; links open in the same view.
 */
public class web_page extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView web = new WebView(this);
		// A WebView with no client hands clicked links to another app; installing a plain
		// WebViewClient keeps them in this view.
		web.setWebViewClient(new WebViewClient());
		setContentView(web);
		web.loadUrl(getIntent().getStringExtra("url"));
	}
}
