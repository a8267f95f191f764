package com.ixtedex.audiovideomixer.photovideo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Main menu: the three video tools open the video picker in their mode, Audio Cutter opens the
 * music list, My Creations the made files. Back leaves through the exit page.
 */
public class Cadertasdn1 extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yadesc1);
		findViewById(R.id.NewNumberContextss6).setOnClickListener(this);
		findViewById(R.id.NewNumberContextss7).setOnClickListener(this);
		findViewById(R.id.NewNumberContextss8).setOnClickListener(this);
		findViewById(R.id.NewNumberContextss9).setOnClickListener(this);
		findViewById(R.id.NewNumberContextss10).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.NewNumberContextss6:
				openVideoPicker(0);
				break;
			case R.id.NewNumberContextss7:
				openVideoPicker(1);
				break;
			case R.id.NewNumberContextss8:
				openVideoPicker(2);
				break;
			case R.id.NewNumberContextss9:
				startActivity(new Intent(this, Cadertasda1.class));
				break;
			case R.id.NewNumberContextss10:
				startActivity(new Intent(this, Cadertasdl1.class));
				break;
		}
	}

	private void openVideoPicker(int mode) {
		AppGlobals.videoToolMode = mode;
		startActivity(new Intent(this, Cadertasdk1.class));
	}

	@Override
	public void onBackPressed() {
		startActivity(new Intent(this, Cadertasdg1.class));
		finish();
	}
}
