/*
 * Reads every external video from the media store, groups the videos by folder name, and shows one
 * row per folder. Tapping a folder swaps the list's adapter to that folder's videos. Tapping a
 * video copies it to the fixed input file, replacing any earlier copy, and then starts the tool
 * for the current mode. The adapter the ListView holds at that moment decides what a tap and Back
 * do.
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
import android.widget.ListView;
import android.widget.Toast;

import com.ixtedex.audiovideomixer.photovideo.adapter.BucketListAdapter;
import com.ixtedex.audiovideomixer.photovideo.adapter.VideoListAdapter;
import com.ixtedex.audiovideomixer.photovideo.model.Bucket;
import com.ixtedex.audiovideomixer.photovideo.model.MediaItem;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Video picker: the device's video folders, then the chosen folder's videos. The chosen video is
 * copied to AppGlobals.inputVideoPath as AppGlobals.inputVideoName, where the tools read it;
 * Audio Extract (mode 2) opens Cadertasds1, the other modes Cadertasdr1.
 */
public class Cadertasdk1 extends Activity implements AdapterView.OnItemClickListener {
	final int permissionRequestCode = 100;
	/**
	 * Maps a folder name to its videos. LinkedHashMap keeps insertion order, and the query is
	 * sorted by folder name, so the folder rows come out alphabetical.
	 */
	private final Map<String, List<MediaItem>> buckets = new LinkedHashMap<>();
	private ListView listView;
	private BucketListAdapter bucketAdapter;
	/**
	 * Null until the first folder is tapped; each folder tap builds a new one.
	 */
	private VideoListAdapter videoAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yadesg1);
		listView = (ListView) findViewById(R.id.NewNumberContextss5);
		listView.setOnItemClickListener(this);
		bucketAdapter = new BucketListAdapter(this);
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
				|| ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.READ_EXTERNAL_STORAGE,
					Manifest.permission.WRITE_EXTERNAL_STORAGE }, permissionRequestCode);
		} else {
			loadBuckets();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode == permissionRequestCode) {
			// A cancelled request gives an empty array and finishes the picker, the same as a
			// denial.
			if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED
					&& grantResults[1] == PackageManager.PERMISSION_GRANTED) {
				loadBuckets();
			} else {
				finish();
			}
		}
	}

	private void loadBuckets() {
		String[] columns = { MediaStore.Video.Media.DATA, MediaStore.Video.Media.TITLE,
				MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.DATE_ADDED };
		// With no selection, every external video is returned. The loop reads the columns by index
		// 0 to 3, so the columns array and those indexes must change together.
		Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns,
				null, null, MediaStore.Video.Media.BUCKET_DISPLAY_NAME + " ASC");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				// The first row of a folder creates its list; later rows with the same name are
				// appended to it.
				List<MediaItem> videos = buckets.get(cursor.getString(2));
				if (videos == null) {
					videos = new ArrayList<>();
					buckets.put(cursor.getString(2), videos);
				}
				// DATE_ADDED is in seconds.
				videos.add(new MediaItem(cursor.getString(1), cursor.getString(0), cursor.getLong(3) * 1000,
						MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO));
			}
			cursor.close();
		}
		List<Bucket> folders = new ArrayList<>();
		for (Map.Entry<String, List<MediaItem>> bucket : buckets.entrySet()) {
			// Each list was created while adding a video, so get(0) always finds an item; that
			// first video's path becomes the folder's thumbnail path.
			folders.add(new Bucket(bucket.getKey(), bucket.getValue().get(0).getPath(), bucket.getValue().size()));
		}
		bucketAdapter.setData(folders);
		listView.setAdapter(bucketAdapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A folder row was tapped: switch to that folder's videos and stop there.
		if (listView.getAdapter() == bucketAdapter) {
			// The tapped folder's name is kept in VideoListAdapter.selectedFolder and is also the
			// key for looking up its videos.
			VideoListAdapter.selectedFolder = bucketAdapter.getItem(position).getBucketName();
			videoAdapter = new VideoListAdapter(this);
			videoAdapter.setData(buckets.get(VideoListAdapter.selectedFolder));
			listView.setAdapter(videoAdapter);
			return;
		}
		File folder = new File(AppGlobals.inputVideoPath);
		// The result of mkdirs is ignored; it also returns false when the folder already exists,
		// and the copy goes ahead anyway.
		folder.mkdirs();
		try {
			// REPLACE_EXISTING overwrites the previous pick, so the tools always find the newest
			// video under the one fixed name.
			Files.copy(new File(videoAdapter.getItem(position).getPath()).toPath(),
					new File(folder, AppGlobals.inputVideoName).toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			// When the copy fails, no tool starts and the picker stays on the video list.
			Toast.makeText(this, "Corrupted File", Toast.LENGTH_SHORT).show();
			return;
		}
		// The picker is not finished, so Back from the tool returns to this video list.
		startActivity(new Intent(this, AppGlobals.videoToolMode == 2 ? Cadertasds1.class : Cadertasdr1.class));
	}

	@Override
	public void onBackPressed() {
		// From a folder's videos, back returns to the folders.
		if (listView.getAdapter() == videoAdapter && videoAdapter != null) {
			// Before any folder is opened, the adapter and videoAdapter can both be null; the null
			// test keeps that case from being treated as the video stage.
			listView.setAdapter(bucketAdapter);
		} else {
			super.onBackPressed();
		}
	}
}
