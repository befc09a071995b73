/*
 * Menu of audio scenes. Every resume increments a count kept in the default shared preferences,
 * and only the resume that brings it to exactly 20 shows a thank-you dialog offering close, rate
 * and feedback. Rainbow extends this class without overriding onResume, so its resumes advance the
 * same count. Buttons start one activity per scene plus home, videos and about; the web button
 * first checks connectivity and shows a toast when offline.
 */
package com.lanmenix.motivation;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

public class Relaxation extends Activity  implements View.OnClickListener{
	/**
	 * Holds this resume's copy of the count; the stored preference, not this field, is the lasting
	 * value.
	 */
	private int counter;
	protected Object startAboutActivity;

	/* (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Example: a stored 19 becomes 20 and shows the dialog, while later resumes write 21, 22
		// and so on, so the exact match fires only once unless the stored value is reset. A first
		// run starts from the default 0, so the dialog comes on the twentieth resume.
		counter = prefs.getInt("count", 0);
		counter++;
		SharedPreferences.Editor edit = prefs.edit(); 
			edit.putInt("count", counter);
			// commit writes synchronously before the check, so the new count is kept even if the
			// dialog then closes the screen.
			edit.commit();
			if (counter==20) openDialogMarket(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.relaxation);
		// register listener for Web button click
		Button btnWeb = findViewById(R.id.btnWeb);
		btnWeb.setOnClickListener(this);
        // register listener for Cabin button click
		Button btnCabin = findViewById(R.id.btnCabin);
		btnCabin.setOnClickListener(this);
        // Register listener for Meadow button click
		Button btnMeadow = findViewById(R.id.btnMeadow);
		btnMeadow.setOnClickListener(this);
        // Register listener for Farm button click
		Button btnFarm = findViewById(R.id.btnFarm);
		btnFarm.setOnClickListener(this);
        // Register listener for Forest button click
		Button btnForest = findViewById(R.id.btnForest);
		btnForest.setOnClickListener(this);
        // register listener for Rainbow button click
		Button btnRainbow = findViewById(R.id.btnRainbow);
		btnRainbow.setOnClickListener(this);
		// Register listener for Home button Click
		Button btnHome = findViewById(R.id.btnHome);
        btnHome.setOnClickListener(this);
        // Register listener for Videos button Click
        Button btnVideos = findViewById(R.id.btnVideos);
        btnVideos.setOnClickListener(this);
        // Register listener for About button click
        Button btnAbout = findViewById(R.id.btnAbout);
        btnAbout.setOnClickListener(this);  
	}
	
	// HANDLE BUTTON PRESSES
	
		public void onClick(View v){
			// Each id starts one activity, each scene opening its own screen; ids not listed do
			// nothing.
			switch(v.getId()){
			
			case R.id.btnWeb:
				// The page opens only with a connected network; otherwise a long toast tells the
				// user why nothing opened.
				if(isOnline()){
					Intent intentWebLaunch= new Intent(Intent.ACTION_VIEW,
			                Uri.parse("http://www.mobile.example/downloads.htm"));
					startActivity(intentWebLaunch);
	      		}
	      		else {
	      		 Toast toast = Toast.makeText(this, "INTERNET ACCESS NOT AVAILABLE", Toast.LENGTH_LONG);
				    toast.show();  
	      		      }	
				break;
				
			case R.id.btnAbout:
				Intent aboutIntent = new Intent(this, About.class);
			      startActivity(aboutIntent);
				break;
				
			case R.id.btnHome:
				Intent homeIntent = new Intent(this, MotivationActivity.class);
			      startActivity(homeIntent);
				break;
			
			case R.id.btnVideos: 
				Intent videoIntent = new Intent(this, Video.class);
				startActivity(videoIntent);	
				break;
				
			case R.id.btnForest:
				Intent forestIntent = new Intent(this, Forest.class);
			      startActivity(forestIntent);
				break;
				
			case R.id.btnRainbow:
				Intent rainbowIntent = new Intent(this, Rainbow.class);
			      startActivity(rainbowIntent);
				break;
				
			case R.id.btnCabin:
				Intent cabinIntent = new Intent(this, Cabin.class);
			      startActivity(cabinIntent);
				break;
	
				
				case R.id.btnMeadow:
				Intent meadowIntent = new Intent(this, Meadow.class);
			      startActivity(meadowIntent);
				break;
				
				case R.id.btnFarm:
				Intent farmIntent = new Intent(this, Farm.class);
			      startActivity(farmIntent);
				break;
		
		}
		
	}
		
	/**
	 * Returns false when there is no active network or when it is not connected.
	 */
	public boolean isOnline() {
	ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
	NetworkInfo netInfo = cm.getActiveNetworkInfo();
	if (netInfo != null && netInfo.isConnected()) {
	return true;
	}
	return false;
	}
	
	/**
	 * The activity argument only supplies the builder's context; finish and startActivity act on
	 * this instance.
	 */
	private void openDialogMarket(Activity activity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		
			// 0: close 1: rate in market 2: send feedback
			builder.setTitle(R.string.thankyou).setItems(R.array.thankyou,
					new DialogInterface.OnClickListener() {

						/*
						 * (non-Javadoc)
						 * 
						 * @see
						 * android.content.DialogInterface.OnClickListener#onClick
						 * (android.content.DialogInterface, int)
						 */
						public void onClick(DialogInterface dialoginterface, int i) {
							// Choosing close finishes this scene menu. Rate and feedback leave it
							// running behind the launched store or mail app. Other indices do
							// nothing.
							if (i == 0) {
								finish();
							}
							if (i == 1) {
								Intent intentWebLaunch = new Intent(Intent.ACTION_VIEW,
								Uri.parse("market://details?id=com.lanmenix.motivation"));
								startActivity(intentWebLaunch);

							}
							if (i == 2) {
								
								Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
								String[] recipients = { "feedback@mail.example" };  
								emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, recipients);
								emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Qi Gong Meditation Relaxation");
								String aEmailBody = "";
								aEmailBody = aEmailBody + "Your feedback is important to help us improve this app. It's also helpful if you could provide phone type used and your age and sex.";
					            aEmailBody = aEmailBody + "\n\n";
					            aEmailBody = aEmailBody + "Thank you for your comments.";
								emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, aEmailBody);
								 startActivity(Intent.createChooser(emailIntent, "Send using:"));
							}
								

						}
					}).setOnCancelListener(new DialogInterface.OnCancelListener() {
						
						/* (non-Javadoc)
						 * @see android.content.DialogInterface.OnCancelListener#onCancel(android.content.DialogInterface)
						 */
						public void onCancel(DialogInterface dialog) {
							// Backing out of the dialog finishes this screen, just like the close
							// item.
							finish();
						}
					}).show();
		
	}
	
	
}
