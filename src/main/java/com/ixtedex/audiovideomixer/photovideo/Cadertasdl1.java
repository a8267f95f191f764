/*
 * Shows two buttons, one opening Cadertasdj1 and the other Cadertasdq1. Each opens on top of this
 * screen, so Back returns here.
 */
package com.ixtedex.audiovideomixer.photovideo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * My Creations: the made audio tracks or the made videos.
 */
public class Cadertasdl1 extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yadese1);
		findViewById(R.id.NewNumberContextss11).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Cadertasdl1.this, Cadertasdj1.class));
			}
		});
		findViewById(R.id.NewNumberContextss13).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Cadertasdl1.this, Cadertasdq1.class));
			}
		});
	}
}
