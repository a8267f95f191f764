/*
 * Holds process-wide state as public static fields that screens read and write directly, along
 * with storage folder paths and a connectivity check. The list screen, for example, sets
 * selectedMediaPath and isOpenedFromList before it starts the next screen, and that screen reads
 * them. Nothing here is synchronized, so these values are shared only by the order in which
 * callers set and read them. The folder paths are built once when the class loads, from the
 * external storage root plus the folder-name fields.
 */
package com.ixtedex.audiovideomixer.photovideo;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import java.io.File;

public class AppGlobals extends Application {

	public static String Startup = "AiCv3/w5rKDu/w1o+aIzf6kRC3vfhTWYrPOZwMXm7pMZQoyk2vhl6A==";
	public static int navigationCount;
	public static String Banner = "AiCv3/w5rKDu/w1o+aIzf6kRC3vfhTWYY5wip2VhxP0rqjGsLyh06A==";
	public static Boolean isAdsEnabled = false;
	public static Boolean isPlaying = false;
	public static Boolean isOpenedFromList = false;
	/**
	 * Built once when this class loads from four fields of other classes; later changes to those
	 * fields do not update it.
	 */
	public static String soc6 = new StringBuilder(String.valueOf(Cadertasda1.soc1)).append(Cadertasdb1.soc2).append(Cadertasdc1.sourceTag).append(Cadertasdd1.activityTag).toString();
	public static String tempTitle;
	public static int clickCount = 0;
	public static int adCounter = 0;
	public static int loadCount = 0;
	public static int refreshCount = 0;
	public static int retryCount;
	public static int audioCount;
	public static int videoCount;
	public static int inputCount;
	public static String mymoreapplink = "https://play.google.com/store/apps/developer?id=";
	public static String adsexitlink = "";
	public static String adsfirstpagelink = "";
	public static String adsappiconlink = "";
	public static String adsmarketlink = "market://details?id=";
	public static String adsmarketsamelink = "market://details?id=";
	public static String defaultValue = "123";
	public static String selectedMediaPath ;
	public static String inputVideoFilePath;
	public static String inputVideoName = "inputvideo.mp4";
	public static String inputVideoFileName;
	public static File tempVideoFile;
	public static int screenWidth, screenHeight;
	public static String videoPath;
	public static Boolean isAltHomeEnabled = false;
	public static Boolean isBackBlocked = false;
	public static int videoToolMode;
	public static int videoDuration;
	public static int screenSizePercent = 100;
	public static String selectedName ;
	public static String tempFolder ;
	public static File cacheDirectory ;
	public static String appFolderName = "AudioVideoMixer";
	public static String videoFolderName = "MixerVideo";
	public static String audioFolderName = "MixerAudio";
	public static String audioFolderRelativePath = "AudioVideoMixer/MixerAudio";

	/**
	 * Resolved once at class load, so later edits to appFolderName or audioFolderName do not
	 * change it; e.g. with a root of /storage/emulated/0 this yields
	 * /storage/emulated/0/AudioVideoMixer/MixerAudio/, and the trailing slash matters because the
	 * audio list query appends % to it as a LIKE prefix.
	 */
	public static String audioFolderPath = Environment
			.getExternalStorageDirectory().getPath() + "/"
			+ AppGlobals.appFolderName + "/" + AppGlobals.audioFolderName + "/";

	public static String videoFolderPath = Environment
			.getExternalStorageDirectory().getPath() + "/"
			+ AppGlobals.appFolderName + "/" + AppGlobals.videoFolderName + "/";
	public static String inputVideoFolderName = "InputVideo";
	/**
	 * Unlike the two paths above, this one ends without a slash, so callers must add the separator
	 * before a file name.
	 */
	public static String inputVideoPath = Environment
			.getExternalStorageDirectory().getPath() + "/"
			+ AppGlobals.appFolderName + "/" + AppGlobals.inputVideoFolderName;

	/**
	 * Returns false when there is no active network, since getActiveNetworkInfo returns null then,
	 * and true while the active network is connected or still connecting.
	 */
	public static boolean isOnline(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
		return networkInfo != null && networkInfo.isConnectedOrConnecting();
	}
}
