/*
 * Sets up the app-wide image loader singleton when the application process starts, before any
 * activity can request images.
 */
package com.ixtedex.audiovideomixer.photovideo;

import android.app.Application;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class Cadertasde1 extends Application {
	public static String appTag = "l";

	@Override
	public void onCreate() {
		super.onCreate();

		initImageLoader();
	}

	public void initImageLoader() {
		// Loader threads run two steps below normal priority and work first-in-first-out; each
		// image is kept in memory at one size only, and the weak cache entries may be collected.
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(
				this)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.tasksProcessingOrder(QueueProcessingType.FIFO)
				.memoryCache(new WeakMemoryCache());
		ImageLoader.getInstance().init(config.build());
	}
}
