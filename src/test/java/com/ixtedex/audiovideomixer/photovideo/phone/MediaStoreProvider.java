/*
 * For the start and the tests only, not the app: the phone's media provider, which Robolectric
 * lacks. At each query it builds the audio or video table from the real files under external
 * storage (lengths by ffprobe) in an in-memory SQLite table, which then answers the app's own
 * projection, selection, arguments and order.
 */
package com.ixtedex.audiovideomixer.photovideo.phone;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.util.Locale;

public class MediaStoreProvider extends ContentProvider {

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// Any path segment equal to "video" selects video files; every other uri, images included,
		// gets audio rows. For example, a uri ending in video/media gives "video/".
		String kind = uri.getPathSegments().contains("video") ? "video/" : "audio/";
		// A null path makes an in-memory database, so each query rebuilds the table from the files
		// on disk and no row outlives its cursor.
		final SQLiteDatabase db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE media (_id INTEGER PRIMARY KEY, title TEXT, _display_name TEXT, _data TEXT,"
				+ " mime_type TEXT, duration INTEGER, _size INTEGER, date_added INTEGER, is_music INTEGER,"
				+ " bucket_display_name TEXT)");
		add(db, Environment.getExternalStorageDirectory(), kind);
		// The wrapper ties the database's life to the returned cursor: closing the cursor also
		// closes db.
		return new CursorWrapper(db.query("media", projection, selection, selectionArgs, null, null, sortOrder)) {
			@Override
			public void close() {
				super.close();
				db.close();
			}
		};
	}

	/**
	 * Walks the tree depth-first, adding a row for each file whose type matches kind; listFiles
	 * gives null for an unreadable folder, which is then skipped.
	 */
	private void add(SQLiteDatabase db, File folder, String kind) {
		File[] files = folder.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				add(db, file, kind);
				continue;
			}
			String name = file.getName();
			// The extension is the text after the last dot, so "Song.MP3" gives "mp3" and
			// "audio/mp3", while "README" gives "readme" and is skipped.
			String mime = mimeType(name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT));
			if (mime == null || !mime.startsWith(kind)) {
				continue;
			}
			ContentValues row = new ContentValues();
			// Only the last extension is dropped: "clip.final.mp4" becomes "clip.final".
			row.put("title", name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
			row.put("_display_name", name);
			row.put("_data", file.getAbsolutePath());
			row.put("mime_type", mime);
			// The duration is -1 where ffprobe reads no length.
			row.put("duration", Phone.lengthMillis(file));
			row.put("_size", file.length());
			// The file time is in milliseconds; date_added is stored in seconds.
			row.put("date_added", file.lastModified() / 1000);
			row.put("is_music", kind.equals("audio/") ? 1 : 0);
			row.put("bucket_display_name", folder.getName());
			db.insert("media", null, row);
		}
	}

	/**
	 * Expects an already lowercased extension; unknown ones give null.
	 */
	private static String mimeType(String extension) {
		switch (extension) {
			case "mp4": case "3gp": case "mkv": case "webm":
				return "video/" + extension;
			case "aac": case "mp3": case "m4a": case "wav": case "ogg":
				return "audio/" + extension;
			default:
				return null;
		}
	}

	/**
	 * The provider is read-only, so writes return null or 0 and change nothing.
	 */
	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
