/*
 * Fills a list from a background MediaStore query, which on Android 6.0 and newer waits for the
 * storage read permission. LoadMediaTask creates mediaItems on the UI thread, fills it off that
 * thread from a cursor, then hands it to MediaAdapter, whose row clicks store the path in
 * AppGlobals. An interstitial ad is kept preloaded: it is requested on create and again after each
 * close. A native ad view loads only when online and is collapsed otherwise. Static helpers format
 * sizes and move audio files while keeping the media index current.
 */
package com.ixtedex.audiovideomixer.photovideo;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

import java.io.File;
import java.text.DecimalFormat;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Lists music files under AppGlobals.audioFolderPath, newest first. Tapping a row opens
 * Cadertasdc1 and then shows an interstitial.
 */
public class Cadertasdj1 extends Activity {
	/**
	 * Null until LoadMediaTask.onPreExecute creates it; the adapter then holds this same list, not
	 * a copy.
	 */
	private ArrayList<MovieItem> mediaItems;
	private ListView listView;
	private MediaAdapter adapter;
	private NativeExpressAdView mNativeExpressAdView;
	/**
	 * Works as a case label because a final int with a constant initializer is a compile-time
	 * constant; it must equal the literal 100 passed to requestPermissions.
	 */
	final int permissionRequestCode = 100;
	private ArrayList<Integer> selectedItems = new ArrayList<Integer>();
	private InterstitialAd mInterstitialAd;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yadesa1);

		// Set up before any row can be tapped so showInterstitial usually finds a loaded ad; the
		// listener reloads after each close so the next tap has one ready.
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getString(R.string.ad_unit_id));

		// Set an AdListener for the interstitial ad.
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				requestNewInterstitial();
			}
		});
		// Load ads into Interstitial Ads
		requestNewInterstitial();

		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);

		// Offline, the native ad view gets no request and is collapsed by setting its height to 0.
		if (AppGlobals.isOnline(getApplicationContext())) {
			mNativeExpressAdView = (NativeExpressAdView) findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder()
			.tagForChildDirectedTreatment(true).build();
			mNativeExpressAdView.loadAd(adRequest);
		} else {
			mNativeExpressAdView = (NativeExpressAdView) findViewById(R.id.adView);
			mNativeExpressAdView.getLayoutParams().height = 0;
		}
		listView = (ListView) findViewById(R.id.NewNumberContextss5);

		// Below Android 6.0 the permission is granted at install, so the query starts at once;
		// otherwise it starts here only if already granted, else in onRequestPermissionsResult
		// once the user answers. Both rationale branches make the same request.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			new LoadMediaTask().execute();
		} else {
			if (ContextCompat.checkSelfPermission(this,
					Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				if (ActivityCompat.shouldShowRequestPermissionRationale(this,
						Manifest.permission.READ_EXTERNAL_STORAGE)) {
					ActivityCompat.requestPermissions(
							this,
							new String[] { Manifest.permission.READ_EXTERNAL_STORAGE },
							100);

				} else {
					ActivityCompat
							.requestPermissions(
									this,
									new String[] { Manifest.permission.READ_EXTERNAL_STORAGE },
									100);
				}
			} else {
				new LoadMediaTask().execute();
			}

		}

		ImageView moreApps = (ImageView) findViewById(R.id.NewNumberContextss4);
		ImageView home = (ImageView) findViewById(R.id.NewNumberContextss);

		home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(
						Cadertasdj1.this,
						Cadertasdl1.class);
				startActivity(i);
				finish();
			}
		});

		moreApps.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						Cadertasdj1.this);
				builder.setTitle("More Apps");
				builder.setMessage("Are you sure want to go on Play Store ?");
				builder.setCancelable(true);
				builder.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							@SuppressLint("InlinedApi")
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
								if (AppGlobals
										.isOnline(getApplicationContext())) {
									try {

										// Launch More
										// Apps page
										Intent mIntent = new Intent(
												Intent.ACTION_VIEW, Uri
														.parse(AppGlobals.mymoreapplink));
										try {
											startActivity(mIntent);
										} catch (ActivityNotFoundException e) {
											// show message on
											// phone
											Toast.makeText(
													Cadertasdj1.this,
													"You don't have Google Play installed OR Internet connection",
													Toast.LENGTH_LONG).show();
										}
									} catch (Exception e) {
									}
								} else {
									Toast.makeText(
											Cadertasdj1.this,
											"Please Check Internet connection First...",
											Toast.LENGTH_LONG).show();

								}

							}
						});

				builder.setNegativeButton("No",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});

				AlertDialog alertDialog = builder.create();
				alertDialog.show();
			}
		});

	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {
		// A denial, or a cancelled dialog that leaves grantResults empty, closes the screen, since
		// the list cannot be read without storage access.
		switch (requestCode) {
		case permissionRequestCode: {
			// If request is cancelled, the result arrays are empty.
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				new LoadMediaTask().execute();

			} else {
				finish();
			}
			return;
		}

		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onBackPressed() {
		// With nothing selected, back opens Cadertasdl1 and ends this screen; with a selection,
		// back only clears it and redraws the rows, and on API 11 and later also rebuilds the
		// options menu.
		if (selectedItems.size() == 0) {
			Intent i = new Intent(Cadertasdj1.this,
					Cadertasdl1.class);
			startActivity(i);
			finish();
			super.onBackPressed();

		} else {
			selectedItems.clear();
			adapter.notifyDataSetChanged();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				invalidateOptionsMenu();
			}
		}
	}

	/**
	 * Caches each row's child views once at inflation so recycled rows skip the findViewById
	 * lookups.
	 */
	class ViewHolder {
		TextView title, duration, size, date, time;
		ImageView image;
		TextView extraText;
		RelativeLayout layout;

		int extraIndex;

	}

	/**
	 * Chooses the unit from the base-1024 logarithm: 1,572,864 bytes gives
	 * log10(1572864)/log10(1024) ≈ 2.06, so digitGroups is 2, and 1572864/1024² = 1.5 prints as
	 * "1.5 MB". Zero or negative sizes return "0" with no unit.
	 */
	public static String formatFileSize(long size) {
		String hrSize = null;
		if (size <= 0) {
			hrSize = "0";
		} else {
			final String[] units = new String[] { "B", "KB", "MB", "GB", "TB" };
			int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
			hrSize = new DecimalFormat("#,##0.#")
					.format(size / Math.pow(1024, digitGroups))
					+ " "
					+ units[digitGroups];
		}
		return hrSize;
	}

	/**
	 * Only a successful rename updates the index: the old path's audio row is removed and the new
	 * path is queued for scanning. On failure nothing in the index changes and false is returned.
	 */
	public static boolean moveFile(Context c, File oldLocation,
			File newLocation) {
		boolean result;
		if (result = oldLocation.renameTo(newLocation)) {
			deleteFromMediaStore(c, oldLocation);
			scanFile(c, newLocation);
		}
		return result;
	}

	/**
	 * The broadcast is asynchronous, so the file may not show up in MediaStore queries right after
	 * this returns.
	 */
	public static void scanFile(Context c, File f) {
		Intent scanFileIntent = new Intent(
				Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		scanFileIntent.setData(Uri.fromFile(f));
		c.sendBroadcast(scanFileIntent);
	}

	/**
	 * Removes audio index rows whose DATA equals the file's absolute path; the file on disk is
	 * left alone.
	 */
	private static void deleteFromMediaStore(Context c, File f) {
		c.getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
				MediaStore.Audio.Media.DATA + "=?",
				new String[] { f.getAbsolutePath() });
	}

	/**
	 * Keeps the list reference it is given, so clear() also empties the activity's mediaItems.
	 */
	public class MediaAdapter extends BaseAdapter {
		private Context context;
		RelativeLayout rowLayout;
		private ArrayList<MovieItem> items;

		public MediaAdapter(Context context, ArrayList<MovieItem> videoList) {
			this.context = context;
			items = videoList;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		public void clear() {
			items.clear();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		/**
		 * Holds the position from bind time; getView attaches a new listener on every bind, so a
		 * recycled row always reports its current position.
		 */
		class ItemClickListener implements View.OnClickListener {
			final int position;

			ItemClickListener(int pos) {
				position = pos;
			}

			@Override
			public void onClick(View v) {
				{
					// Must be set before startActivity, because the screen started next reads
					// these shared fields.
					AppGlobals.selectedMediaPath = items.get(position)
							.getmusicPath();

					AppGlobals.isOpenedFromList  = true;
					
					Intent intent = new Intent(
							Cadertasdj1.this,
							Cadertasdc1.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					// Runs after startActivity, so a loaded ad appears over the new screen; if
					// none is loaded yet, this tap only requests one.
					showInterstitial();
				}
			}
		}

		@Override
		public long getItemId(int pos) {
			return pos;
		}

		@SuppressLint({ "SimpleDateFormat", "InflateParams" })
		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			ViewHolder viewHolder;
			// New rows are inflated and their holder is stored in the tag; recycled rows reuse
			// that holder.
			if (view == null) {
				viewHolder = new ViewHolder();
				LayoutInflater vi = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = vi.inflate(R.layout.yadesw1, null);

				viewHolder.title = (TextView) view
						.findViewById(R.id.NewNumberContextss53);
				viewHolder.duration = (TextView) view
						.findViewById(R.id.NewNumberContextss45);
				viewHolder.date = (TextView) view
						.findViewById(R.id.NewNumberContextss48);
				viewHolder.size = (TextView) view
						.findViewById(R.id.NewNumberContextss46);

				viewHolder.time = (TextView) view
						.findViewById(R.id.NewNumberContextss49);
				viewHolder.image = (ImageView) view
						.findViewById(R.id.NewNumberContextss43);
				viewHolder.layout = (RelativeLayout) view
						.findViewById(R.id.NewNumberContextss42);

				rowLayout = (RelativeLayout) view;
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}

			MovieItem data = (MovieItem) getItem(position);

			viewHolder.title.setText(data.getTitle());

			// Reads the modification time from disk on every bind; a missing file gives 0, shown
			// as the 1970 epoch date in local time.
			Date date = new Date(new File(data.getmusicPath()).lastModified());
			Format formatter = new SimpleDateFormat("MMMM dd, yyyy");
			Format timeFormatter = new SimpleDateFormat("hh:mm aaa");
			String dateString = formatter.format(date);
			String timeString = timeFormatter.format(date);
			String size = formatFileSize(data.getsize());
			viewHolder.size.setText(size);
			String duration = formatDuration(data.getDuration());

			viewHolder.date.setText(dateString);

			viewHolder.time.setText(timeString);
			viewHolder.duration.setText(duration);

			viewHolder.layout.setOnClickListener(new ItemClickListener(position));
			return view;
		}
	}

	/**
	 * Splits milliseconds into parts, with hours taken modulo 24: 3,725,000 ms is 3,725 s, which
	 * gives 01:02:05.
	 */
	@SuppressLint({ "NewApi", "DefaultLocale" })
	public String formatDuration(long millis) {
		int hr = (int) TimeUnit.MILLISECONDS.toHours(millis) % 24;
		int min = (int) TimeUnit.MILLISECONDS.toMinutes(millis) % 60;
		int sec = (int) TimeUnit.MILLISECONDS.toSeconds(millis) % 60;

		return String.format("%02d:%02d:%02d", hr, min, sec);
	}

	public class LoadMediaTask extends AsyncTask<String, Void, String> {

		private ProgressDialog progressDialog;

		@Override
		protected String doInBackground(String... params) {
			// Any exception is logged and leaves mediaItems holding whatever rows were added so
			// far, so the list may show partially or empty.
			try {
				// The % after the folder path makes LIKE match every file under that folder,
				// subfolders included, but only rows flagged as music.
				String where = android.provider.MediaStore.Audio.AudioColumns.IS_MUSIC
						+ " !=0 AND "
						+ android.provider.MediaStore.Audio.Media.DATA + " LIKE '"
						+ AppGlobals.audioFolderPath + "%'";

				Context ctx = Cadertasdj1.this;
				final String[] cursor_cols = { MediaStore.Audio.Media._ID,
						MediaStore.Audio.Media.TITLE,
						MediaStore.Audio.Media.DATA,
						MediaStore.Audio.Media.MIME_TYPE,
						MediaStore.Audio.Media.DURATION,
						MediaStore.Audio.Media.SIZE,
						MediaStore.Audio.Media.DISPLAY_NAME };

				// Orders by when the media index added each file, not by the file modification
				// time shown in each row.
				final String order = MediaStore.Audio.Media.DATE_ADDED
						+ " DESC";
				Cursor cursor = getContentResolver().query(
						android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
						cursor_cols, where, null, order);
				assert (cursor != null);
				if (cursor.moveToFirst()) {
					do {

						// Each MovieItem copies the cursor's current row, so it has to be built
						// before moveToNext.
						mediaItems.add(new MovieItem(cursor, ctx));
					} while (cursor.moveToNext());
				}
				cursor.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPreExecute() {

			// Creating the list here, on the UI thread before doInBackground runs, means the
			// background loop never sees it null; each new run starts from an empty list.
			mediaItems = new ArrayList<MovieItem>();
			try {
				progressDialog = new ProgressDialog(
						Cadertasdj1.this);
				progressDialog.setMessage(getResources().getString(
						R.string.loadviods));
				// Because it cannot be cancelled, the user waits until onPostExecute dismisses it.
				progressDialog.setCancelable(false);
				progressDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		protected void onPostExecute(String result) {
			try {
				// Runs on the UI thread after the query finishes, so the adapter is attached only
				// once the list is complete.
				progressDialog.cancel();
				adapter = new MediaAdapter(Cadertasdj1.this,
						mediaItems);

				listView.setAdapter(adapter);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * Shows an ad only when one is fully loaded; otherwise it starts a load so a later call can
	 * show one.
	 */
	private void showInterstitial() {
		if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		} else {
			requestNewInterstitial();
		}
	}

	/**
	 * Skips the request while an ad is already loaded, so repeated calls never replace a ready ad.
	 */
	private void requestNewInterstitial() {

		if (!mInterstitialAd.isLoaded()) {
			AdRequest adRequest = new AdRequest.Builder()
			.tagForChildDirectedTreatment(true).build();
			mInterstitialAd.loadAd(adRequest);
		}
	}

	/**
	 * The native ad view is paused and resumed with the activity, and released in onDestroy.
	 */
	@Override
	public void onPause() {
		if (mNativeExpressAdView != null) {
			mNativeExpressAdView.pause();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mNativeExpressAdView != null) {
			mNativeExpressAdView.resume();
		}
	}

	/** Called before the activity is destroyed. */
	@Override
	public void onDestroy() {
		if (mNativeExpressAdView != null) {
			mNativeExpressAdView.destroy();
		}
		super.onDestroy();
	}
}
