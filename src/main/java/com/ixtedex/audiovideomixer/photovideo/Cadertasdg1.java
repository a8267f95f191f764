/*
 * Shows a screen whose web view, when online, loads a URL made from AppGlobals.Banner passed
 * through Cadertasdp1.errors, followed by the package name and ".html"; offline, the web view is
 * hidden. One image button closes the screen. The other starts Cadertasdn1 and then closes this
 * one.
 */
package com.ixtedex.audiovideomixer.photovideo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

public class Cadertasdg1 extends Activity {
	public static String soc7 = "t";
	private WebView webView;
	private int width;

	ImageView exits, back;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yadesp1);
		exits = (ImageView) findViewById(R.id.cancle);
		back = (ImageView) findViewById(R.id.returnimgs);

		exits.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		back.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("InlinedApi")
			@Override
			public void onClick(View v) {
				Intent in = new Intent(Cadertasdg1.this, Cadertasdn1.class);
				in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(in);
				finish();
			}
		});
		// Any failure while finding or configuring the web view is swallowed, leaving the screen
		// with only its two buttons.
		try {
			webView = (WebView) findViewById(R.id.webView);
			Display display = getWindowManager().getDefaultDisplay();
			width = display.getWidth();
			if (AppGlobals.isOnline(getApplicationContext())) {
				ViewGroup.LayoutParams params = webView.getLayoutParams();
				webView.setLayoutParams(params);
				webView.getSettings().setJavaScriptEnabled(true);
				webView.getSettings().setLoadWithOverviewMode(true);
				webView.getSettings().setUseWideViewPort(true);

				webView.loadUrl(Cadertasdp1.errors(AppGlobals.Banner)
						+ (getPackageName()) + ".html");
				// A fully transparent background lets the layout behind show through until the
				// page draws.
				webView.setBackgroundColor(0x00000000);
				webView.setVisibility(View.VISIBLE);
			} else {
				webView.setVisibility(View.GONE);
			}
		} catch (Exception e) {
		}
	}

	
}
