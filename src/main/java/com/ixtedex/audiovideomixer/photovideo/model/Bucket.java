package com.ixtedex.audiovideomixer.photovideo.model;

/**
 * A folder of videos: its name, one video's path for the thumbnail, and how many videos it holds.
 */
public class Bucket {

	private final String bucketName;
	private final String data;
	private final int totalCount;

	public Bucket (String bucketName, String data, int totalCount) {
		this.bucketName = bucketName;
		this.data = data;
		this.totalCount = totalCount;
	}

	public String getBucketName () {
		return bucketName;
	}

	public String getData () {
		return data;
	}

	public int getTotalCount () {
		return totalCount;
	}
}
