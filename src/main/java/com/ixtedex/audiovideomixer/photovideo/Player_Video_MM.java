/*
 * Plays the finished video at the shared AppGlobals.videoPath with autoplay and wraps it in
 * navigation and ads. onCreate does all setup in this order: screen size, interstitial, banner,
 * the player, then the delete, share and home buttons. Delete and back go to Cadertasdq1 or
 * Cadertasdn1, as AppGlobals.isAltHomeEnabled picks, in a cleared task. Home always goes to
 * Cadertasdq1 and offers the interstitial. The banner's pause, resume and destroy follow the
 * activity's own lifecycle, and two helpers handle app permissions and the write-settings
 * permission.
 */
package com.ixtedex.audiovideomixer.photovideo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.media.MediaScannerConnection.OnScanCompletedListener;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.IOException;

/**
 * Plays the video at AppGlobals.videoPath and offers delete, share and home actions, along with
 * banner and interstitial ads.
 */
public class Player_Video_MM extends Activity {
	private LayoutOFVideoMM videoView;

	/**
	 * Reloaded after every close, so the next showInterstitial can usually find a ready ad.
	 */
	private InterstitialAd mInterstitialAd;

	/**
	 * Stays null if banner setup throws; every lifecycle method checks for null before using it.
	 */
	private AdView mAdView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		Display display = getWindowManager().getDefaultDisplay();
		// Records the display size in the shared AppGlobals fields before the layout is inflated.
		AppGlobals.screenWidth = display.getWidth();
		AppGlobals.screenHeight = display.getHeight();
		setContentView(R.layout. yadesre1);
		
		// The interstitial must exist before requestNewInterstitial() runs, because it dereferences it with no
		// null check.
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getString(R.string.ad_unit_id));
		// Starting a new load when the ad is dismissed keeps one ready for the next home press.
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				requestNewInterstitial();
			}
		});
		requestNewInterstitial();
		

		// Any exception during banner setup is swallowed so that playback and the buttons are
		// still set up.
		try {
			
				
					if (AppGlobals.isOnline(getApplicationContext())) {
		
						mAdView = (AdView) findViewById(R.id.mainLayout1);
						mAdView.setVisibility(View.VISIBLE);
						// Asks for an ad tagged for child-directed treatment, with the emulator
						// registered as a test device.
						AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).tagForChildDirectedTreatment(true).build();
						mAdView.loadAd(adRequest);
					}
					else {
						mAdView = (AdView) findViewById(R.id.mainLayout1);
						// Offline, the banner keeps its visibility but takes no space because its
						// height is set to zero; mAdView is still non-null, so pause and resume
						// still reach it.
						mAdView.getLayoutParams().height = 0;
					}

				} catch (Exception e) {
				}
			
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// AppGlobals.videoPath must be non-null here because it is parsed as the playback URI.
		videoView = (LayoutOFVideoMM) findViewById(R.id. NewNumberContextss113);
		// The player view gets this activity and starts playing as soon as the URI is set.
		videoView.setActivity(Player_Video_MM.this);
		videoView.setShouldAutoplay(true);
		Uri video = Uri.parse(AppGlobals.videoPath);
		try {
			// A failure here is only logged; the screen and its buttons stay usable without
			// playback.
			videoView.setVideoURI(video);
		} catch (IOException e) {

			e.printStackTrace();
		}
		
		Button deletebtn 	= ( Button )findViewById(R.id. NewNumberContextss114);
		Button sharebtn 	= ( Button )findViewById(R.id. NewNumberContextss115);
		Button homebtn 		= ( Button )findViewById(R.id. NewNumberContextss25);
		
		deletebtn.setOnClickListener(new OnClickListener() {

			@SuppressLint("InlinedApi")
			@Override
			public void onClick(View v) {
				
				File file = new File(AppGlobals.videoPath);

				// The delete acts only on an existing regular file; for any other path the click
				// does nothing and the activity stays open.
				if (file.isFile()){
					
					file.delete();
					
					if(AppGlobals.isAltHomeEnabled==true)
					{
						Intent setIntent = new Intent(getApplicationContext(),
								Cadertasdq1.class);
						setIntent.setAction(Intent.ACTION_MAIN);
						setIntent.addCategory(Intent.CATEGORY_HOME);
						// Each setFlags replaces the flags set before it, so the intent ends up
						// with only NEW_TASK and CLEAR_TASK. That starts the target in a fresh
						// task with the old activities removed; the same holds for every copy of
						// this block below.
						setIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						setIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
						setIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						startActivity(setIntent);
						finish();
					}
					else
					{
						Intent setIntent = new Intent(getApplicationContext(),
								Cadertasdn1.class);
						setIntent.setAction(Intent.ACTION_MAIN);
						setIntent.addCategory(Intent.CATEGORY_HOME);
						setIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						setIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
						setIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						startActivity(setIntent);
						finish();
					}
				}
			}
		});
		
		sharebtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The subject, title and text of the share are always this fixed label, whatever
				// the video.
				shareVideo("Video Maker App", AppGlobals.videoPath);
			}
		});
		homebtn.setOnClickListener(new OnClickListener() {

			@SuppressLint("InlinedApi") 
			@Override
			public void onClick(View v) {
						Intent setIntent = new Intent(getApplicationContext(),
								Cadertasdq1.class);
						setIntent.setAction(Intent.ACTION_MAIN);
						setIntent.addCategory(Intent.CATEGORY_HOME);
						setIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						setIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
						setIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						startActivity(setIntent);
						// Called after the home screen is started but before finish. If no ad is
						// loaded yet, this only starts a new load.
						showInterstitial();
						finish();
					
			}
		});
		
		

	}
	
	public void shareVideo(final String title, final String path) {

		// The file is scanned first so the media store has an entry for it. The share intent is
		// built inside the callback so it can carry the content Uri that the scan returns.
		MediaScannerConnection.scanFile(this, new String[] { path }, null,
				new OnScanCompletedListener() {
					public void onScanCompleted(String path, Uri uri) {
						Intent share = new Intent("android.intent.action.SEND");
						share.setType("video/*");
						share.putExtra("android.intent.extra.SUBJECT", title);
						share.putExtra("android.intent.extra.TITLE", title);
						share.putExtra("android.intent.extra.TEXT", title);
						share.putExtra("android.intent.extra.STREAM", uri);
						share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
						startActivity(Intent.createChooser(share,
								"Share video to"));
					}
				});
	}

	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

	}

	@SuppressLint("InlinedApi") 
	@Override
	public void onBackPressed() {
		// While AppGlobals.isBackBlocked is true, back does nothing at all, since super is never
		// called and the activity is not finished.
		if (AppGlobals.isBackBlocked == false) {
		if(AppGlobals.isAltHomeEnabled==true)
		{
			Intent setIntent = new Intent(getApplicationContext(),
					Cadertasdq1.class);
			setIntent.setAction(Intent.ACTION_MAIN);
			setIntent.addCategory(Intent.CATEGORY_HOME);
			setIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			setIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			setIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(setIntent);
			finish();
		}
		else
		{
			Intent setIntent = new Intent(getApplicationContext(),
					Cadertasdn1.class);
			setIntent.setAction(Intent.ACTION_MAIN);
			setIntent.addCategory(Intent.CATEGORY_HOME);
			setIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			setIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			setIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(setIntent);
			finish();
		}
		}
	}
	
	

	@Override
	protected void onResume() {
		// The player's static pause icon is updated before the activity resumes, and the banner
		// resumes afterward.
		LayoutOFVideoMM.showPauseIcon();
		super.onResume();
		if (mAdView != null) {
			mAdView.resume();
	     }
	}

	/**
	 * Full-screen dialog that can't be dismissed by an outside touch. No just closes it; yes opens
	 * this app's system details screen so the user can grant the permission there.
	 */
	private void showPermissionDialog()
	{
		final Dialog setdialog = new Dialog(Player_Video_MM.this,android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		setdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setdialog.setContentView(R.layout. yadesx1);
		setdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setdialog.setCanceledOnTouchOutside(false);

		Button nobtn = (Button) setdialog.findViewById(R.id. NewNumberContextss100);
		Button yesbtn = (Button) setdialog.findViewById(R.id. NewNumberContextss101);
		
		nobtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setdialog.dismiss();
			}
		});
		
		yesbtn.setOnClickListener(new OnClickListener() {
			@SuppressLint("InlinedApi") 
			@Override
			public void onClick(View v) {
				setdialog.dismiss();

				Intent setIntent = new Intent();
				setIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
				Uri uri = Uri.fromParts("package", getPackageName(), null);
				setIntent.setData(uri);
				startActivity(setIntent);
				Toast.makeText(getApplicationContext(), "Please Give Permission First !!!", Toast.LENGTH_SHORT).show();
				
			}
		});

		setdialog.show();	
	}
	
	@SuppressLint("NewApi") 
	@Override
	public void onRequestPermissionsResult(int requestCode,String permissions[], int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only the first result is checked.
		if(grantResults[0]!=PackageManager.PERMISSION_GRANTED)
		{
			showPermissionDialog();
		}
	}	
	@SuppressLint("NewApi") 
	public static boolean isWriteSettingsGranted(Activity act) {
		boolean granted = false;

		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
			if (Settings.System.canWrite(act)) {
				granted = true;
			} else {
				Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
				intent.setData(Uri.parse("package:" + act.getPackageName()));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				act.startActivity(intent);
			}
		}
		return granted;
	}
	
	 @Override
     public void onPause() {
           // The banner is paused before the activity pauses, matching the resume order in
           // onResume.
           if (mAdView != null) {
                mAdView.pause();
           }
           super.onPause();
     }
     
     @Override
     public void onDestroy() {
           if (mAdView != null) {
                // The banner is released before the activity is destroyed so that it stops its
                // work with the screen.
                mAdView.destroy();
           }
           super.onDestroy();
     }
     
     private void showInterstitial() {
			// Show the ad if it's ready, otherwise request a new one.
			if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
				mInterstitialAd.show();
			} else {
				requestNewInterstitial();
			}
		}
		
		private void requestNewInterstitial() {
			// Request a new ad if one isn't already loaded.
			
			if (!mInterstitialAd.isLoaded()) {
				AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
				mInterstitialAd.loadAd(adRequest);
			}
		}
}
