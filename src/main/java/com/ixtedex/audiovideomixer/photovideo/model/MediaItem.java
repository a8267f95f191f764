/*
 * Holds one media entry's title, path, taken date in milliseconds and media type, all fixed when
 * it is built. compareTo passes the operands to Long.compare in reverse order, so a sort puts
 * larger dates first: items dated 200 and 100 sort as 200, 100.
 */
package com.ixtedex.audiovideomixer.photovideo.model;

/**
 * One video of a folder. Sorting puts the newest first.
 */
public class MediaItem implements Comparable<MediaItem> {

	private final String title;
	private final String path;
	private final long mediaTakenDateMillis;
	private final int mediaType;

	public MediaItem (String title, String path, long mediaTakenDateMillis, int mediaType) {
		this.title = title;
		this.path = path;
		this.mediaTakenDateMillis = mediaTakenDateMillis;
		this.mediaType = mediaType;
	}

	public String getTitle () {
		return title;
	}

	public String getPath () {
		return path;
	}

	public long getMediaTakenDateMillis () {
		return mediaTakenDateMillis;
	}

	public int getMediaType () {
		return mediaType;
	}

	@Override
	public int compareTo (MediaItem other) {
		return Long.compare(other.mediaTakenDateMillis, mediaTakenDateMillis);
	}
}
