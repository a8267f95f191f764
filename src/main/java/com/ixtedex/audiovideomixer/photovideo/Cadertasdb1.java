package com.ixtedex.audiovideomixer.photovideo;

import android.content.Intent;

/**
 * Track picker for Cadertasdr1 and Cadertasds1: the same list as Cadertasda1; a tap returns the
 * track's path in the "path" extra.
 */
public class Cadertasdb1 extends Cadertasda1 {
	public static String soc2;

	@Override
	protected void onTrackPicked(int position) {
		setResult(RESULT_OK, new Intent().putExtra("path", musicList.get(position).getmusicPath()));
		finish();
	}
}
