/*
 * Dagger module that gives Cadertasds1 and Cadertasdr1 one FFmpeg object built from the
 * application context, reused across the graph because of @Singleton.
 */
package com.ixtedex.audiovideomixer.photovideo;

import android.content.Context;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module(injects = {Cadertasds1.class, Cadertasdr1.class})
public class DaggerDependencyModule2 {
	private final Context context;

	DaggerDependencyModule2(Context context) {
		this.context = context;
	}

	@Provides
	@Singleton
	FFmpeg provideFFmpeg() {
		return FFmpeg.getInstance(context.getApplicationContext());
	}

}
