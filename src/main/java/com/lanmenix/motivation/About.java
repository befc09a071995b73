package com.lanmenix.motivation;

import android.app.Activity;
import android.os.Bundle;

/**
 * The older about screen, opened from MotivationActivity, Relaxation and Video.
 */
public class About extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
	}
}
