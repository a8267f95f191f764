package com.ixtedex.audiovideomixer.photovideo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixtedex.audiovideomixer.photovideo.adapter.VideoListAdapter;
import com.ixtedex.audiovideomixer.photovideo.model.MediaItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * My Video: the videos in AppGlobals.videoFolderPath; a tap plays one in Player_Video_MM.
 */
public class Cadertasdq1 extends Activity implements AdapterView.OnItemClickListener {
	private VideoListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yadesg1);
		List<MediaItem> videos = new ArrayList<>();
		// listFiles returns null when the folder is missing or can't be read; the list then stays
		// empty.
		File[] files = new File(AppGlobals.videoFolderPath).listFiles();
		if (files != null) {
			for (File file : files) {
				// Subfolders are skipped, and no extension is checked, so every plain file in the
				// folder gets a row in the order listFiles returns.
				if (file.isFile()) {
					videos.add(new MediaItem(file.getName(), file.getPath(), file.lastModified(),
							MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO));
				}
			}
		}
		// The list is built only in onCreate, so files made later appear only after the screen is
		// created again.
		adapter = new VideoListAdapter(this);
		adapter.setData(videos);
		ListView listView = (ListView) findViewById(R.id.NewNumberContextss5);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The chosen path is handed on through AppGlobals.videoPath rather than as an intent
		// extra.
		AppGlobals.videoPath = adapter.getItem(position).getPath();
		AppGlobals.isAltHomeEnabled = true;
		startActivity(new Intent(this, Player_Video_MM.class));
	}
}
