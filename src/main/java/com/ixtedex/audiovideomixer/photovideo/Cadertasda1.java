/*
 * Lists the device's music tracks from the media store, sorted by title, once both storage
 * permissions are held, and starts Cadertasdd1 with the tapped row's position. The static
 * musicList keeps the tracks in the same order as the rows, so that position indexes it directly.
 * onTrackPicked is the step a subclass overrides to act differently on a tap. If either permission
 * is refused, the activity finishes without showing a list.
 */
package com.ixtedex.audiovideomixer.photovideo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Audio Cutter's list: the device's music. A tap opens Cadertasdd1 on that track.
 */
public class Cadertasda1 extends Activity implements AdapterView.OnItemClickListener {
	/**
	 * AppGlobals copies this into soc6 once, when AppGlobals is initialised, so a value set after
	 * that does not reach soc6.
	 */
	public static String soc1;
	/** The open list, which Cadertasdd1 closes once its cut is done. */
	public static Cadertasda1 instance;
	/** The tracks shown, in list order; Cadertasdd1 reads its track from here. */
	public static ArrayList<MovieItem> musicList = new ArrayList<MovieItem>();
	/**
	 * Marks this screen's permission request so onRequestPermissionsResult can recognise its
	 * answer.
	 */
	final int permissionRequestCode = 100;
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yadesg1);
		instance = this;
		listView = (ListView) findViewById(R.id.NewNumberContextss5);
		listView.setOnItemClickListener(this);
		// Read and write are asked for together; if either is missing, loading waits for the
		// answer callback.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
				|| ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.READ_EXTERNAL_STORAGE,
					Manifest.permission.WRITE_EXTERNAL_STORAGE }, permissionRequestCode);
		} else {
			loadMusic();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode == permissionRequestCode) {
			// A cancelled request gives an empty array, which fails the length test and finishes
			// the activity just as a denial does.
			if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED
					&& grantResults[1] == PackageManager.PERMISSION_GRANTED) {
				loadMusic();
			} else {
				finish();
			}
		}
	}

	private void loadMusic() {
		String[] columns = { MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
				MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.MIME_TYPE,
				MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.SIZE };
		// A fresh list replaces the static one on each load, and titles are filled in the same
		// loop, so index i of both lists is always the same track.
		musicList = new ArrayList<MovieItem>();
		ArrayList<String> titles = new ArrayList<String>();
		// Only rows whose IS_MUSIC is not 0 are kept. A null cursor leaves both lists empty, so
		// the list shows no rows.
		Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns,
				MediaStore.Audio.Media.IS_MUSIC + " != ?", new String[] { "0" }, MediaStore.Audio.Media.TITLE + " ASC");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				MovieItem item = new MovieItem(cursor, this);
				musicList.add(item);
				titles.add(item.getTitle());
			}
			cursor.close();
		}
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		onTrackPicked(position);
	}

	/**
	 * The row position goes into the "position" extra and is meant as an index into musicList.
	 */
	protected void onTrackPicked(int position) {
		Intent intent = new Intent(this, Cadertasdd1.class);
		intent.putExtra("position", position);
		startActivity(intent);
	}
}
