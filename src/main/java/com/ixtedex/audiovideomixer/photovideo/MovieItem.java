/*
 * Holds one media-index row as a fixed snapshot, copied from the cursor's current position so it
 * stays usable after the cursor moves or closes. The title comes from DISPLAY_NAME, not the TITLE
 * column.
 */
package com.ixtedex.audiovideomixer.photovideo;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore.Audio.Media;

public class MovieItem  {
	private final String title;
	private final String moviePath;
	private final String mimeType;
	private final long duration;
	private final int id;
	private final long size;

	public MovieItem(Cursor cursor, Context ctx) {
		// DISPLAY_NAME and SIZE use getColumnIndexOrThrow, which fails fast when a column is
		// missing from the projection; the other columns use getColumnIndex, which returns -1
		// instead.
		title = cursor.getString(cursor
				.getColumnIndexOrThrow(Media.DISPLAY_NAME));
		moviePath = cursor
				.getString(cursor.getColumnIndex(Media.DATA));
		mimeType = cursor.getString(cursor
				.getColumnIndex(Media.MIME_TYPE));
		duration = cursor.getLong(cursor
				.getColumnIndex(Media.DURATION));
		id= cursor.getInt(cursor.getColumnIndex(Media._ID));
		size= cursor.getLong(cursor.getColumnIndexOrThrow(Media.SIZE));
	}

	public String getTitle() {
		return title;
	}
	public String getmusicPath(){
		return moviePath;
	}
	public String getMimeType() {
		return mimeType;
	}
	public long getDuration() {
		return duration;
	}
	
	public int getid() {
		return id;
	}
	public long getsize() {
		return size;
	}
	@Override
	public String toString() {
		return "Movie [title=" + title + ", moviePath=" + moviePath
				+ ", mimeType=" + mimeType + ", duration=" + duration + ", id="
				+ id + "]";
	}

	
}
