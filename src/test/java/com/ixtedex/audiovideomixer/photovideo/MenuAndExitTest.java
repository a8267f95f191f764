/*
 * Checks the Cadertasdn1 menu, which starts one screen per button and opens the Cadertasdg1 exit
 * page on back, and the exit page itself, whose web view loads a page built from AppGlobals.Banner
 * and the package name. The last test clears the active network to check that the web view and an
 * ad view take no room when offline.
 */
package com.ixtedex.audiovideomixer.photovideo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main menu and the exit page. */
public class MenuAndExitTest extends ScreenTestBase {

	@Test
	public void menuOpensEachToolInItsModeAndBackOpensTheExitPage() throws Exception {
		Cadertasdn1 menu = open(Cadertasdn1.class);
		// The three tool buttons all start Cadertasdk1 and differ only in videoToolMode, which
		// must equal the button's index: 0, 1 or 2.
		int[] tools = { R.id.NewNumberContextss6, R.id.NewNumberContextss7, R.id.NewNumberContextss8 };
		for (int mode = 0; mode < tools.length; mode++) {
			click(menu, tools[mode]);
			assertEquals(Cadertasdk1.class.getName(), next().getComponent().getClassName());
			assertEquals(mode, AppGlobals.videoToolMode);
		}
		click(menu, R.id.NewNumberContextss9);
		assertEquals(Cadertasda1.class.getName(), next().getComponent().getClassName());
		click(menu, R.id.NewNumberContextss10);
		assertEquals(Cadertasdl1.class.getName(), next().getComponent().getClassName());

		// Back from the menu starts the exit page and finishes the menu.
		menu.onBackPressed();
		assertEquals(Cadertasdg1.class.getName(), next().getComponent().getClassName());
		assertTrue(menu.isFinishing());
	}

	@Test
	public void exitPageShowsTheEncodedAddressAndItsButtonsLeave() throws Exception {
		Cadertasdg1 exit = open(Cadertasdg1.class);
		WebView web = exit.findViewById(R.id.webView);
		// The loaded URL is AppGlobals.Banner followed by the package name and .html.
		assertEquals(AppGlobals.Banner + exit.getPackageName() + ".html", shadowOf(web).getLastLoadedUrl());

		click(exit, R.id.returnimgs);
		assertEquals(Cadertasdn1.class.getName(), next().getComponent().getClassName());
		assertTrue(exit.isFinishing());
		// A fresh exit page is opened for the second button, since the first one is already
		// finishing.
		Cadertasdg1 again = open(Cadertasdg1.class);
		click(again, R.id.cancle);
		assertTrue(again.isFinishing());
	}

	@Test
	public void offlineTheWebPageAndTheAdViewsTakeNoRoom() throws Exception {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network info, the app sees itself as offline.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		Cadertasdg1 exit = open(Cadertasdg1.class);
		WebView web = exit.findViewById(R.id.webView);
		// Offline, the web view is GONE and is never given a URL.
		assertEquals(View.GONE, web.getVisibility());
		assertNull(shadowOf(web).getLastLoadedUrl());

		Cadertasdj1 myAudio = open(Cadertasdj1.class);
		// The ad view is collapsed to 0 both in its layout params and in its measured height.
		assertEquals(0, myAudio.findViewById(R.id.adView).getLayoutParams().height);
		assertEquals(0, myAudio.findViewById(R.id.adView).getHeight());
	}
}
