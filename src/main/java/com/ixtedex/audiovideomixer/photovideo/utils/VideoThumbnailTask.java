package com.ixtedex.audiovideomixer.photovideo.utils;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Makes a row's video thumbnail off the main thread and shows it with the media type's label. Two
 * tasks for the same path are equal, so a row's task is started once.
 */
public class VideoThumbnailTask extends AsyncTask<Void, Void, Bitmap> {

	private final ImageView thumbnailView;
	private final TextView typeView;
	private final String path;
	private final int mediaType;

	public VideoThumbnailTask (ImageView thumbnailView, TextView typeView, String path, int mediaType) {
		this.thumbnailView = thumbnailView;
		this.typeView = typeView;
		this.path = path;
		this.mediaType = mediaType;
	}

	@Override
	protected Bitmap doInBackground (Void... params) {
		return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
	}

	@Override
	protected void onPostExecute (Bitmap thumbnail) {
		if (thumbnail != null) {
			thumbnailView.setImageBitmap(thumbnail);
		}
		typeView.setText(mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO ? "Video" : "Media");
		typeView.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean equals (Object o) {
		return o instanceof VideoThumbnailTask && path.equals(((VideoThumbnailTask) o).path);
	}

	@Override
	public int hashCode () {
		return path.hashCode();
	}
}
