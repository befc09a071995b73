/*
 * Home screen of the app. On each start it checks the Settings nodata flag to decide whether an
 * analytics session is opened, and onStop closes it under the same flag. On each resume a
 * background task reads the stored pAgree flag; if it is not true, the terms dialog is posted back
 * to the UI thread, where agreeing stores the flag and declining or cancelling finishes the
 * activity. The buttons and the options menu start other screens, or send, share and browse
 * intents, with a connectivity check before the publisher search.
 */
package com.lanmenix.motivation;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.admob.android.ads.AdManager;
import com.flurry.android.FlurryAgent;

public class MotivationActivity extends Activity implements View.OnClickListener {  
	protected Object startAboutActivity;
	/**
	 * Static, so it is shared across the process. This class only ever assigns false to it, so
	 * once nodata has been seen, later starts in the same process skip analytics even after the
	 * setting is cleared.
	 */
	public static boolean USE_FLURRY=true;
	
	@Override
	protected void onStart() {
		super.onStart();
		if( Settings.nodata(getBaseContext()) ) USE_FLURRY=false;
		if( USE_FLURRY ) {
			new FlurryAgent.Builder().build(this, "YOUR_FLURRY_API_KEY");
			FlurryAgent.onStartSession(this);
		}
	}

	/**
	 * Ends the session under the same static flag that onStart checks before starting one.
	 */
	public void onStop() { 
		super.onStop(); 
		if( USE_FLURRY ) FlurryAgent.onEndSession(this); 
	}

	@Override
	protected void onResume() {
		// The Handler is created here on the UI thread, so it is bound to the main looper, and the
		// task hands it back for posting the dialog. Running on every resume repeats the check
		// after returning from any other screen until pAgree is stored.
		super.onResume();
		// Show the terms dialog if the user has not agreed yet
		new CheckAcceptTask().execute(new Handler());
	}
	
	/**
	 * doInBackground reads the agreement flag off the UI thread into accepted, and onPostExecute
	 * reads that field after the background step ends. The Handler passes through unchanged as the
	 * result.
	 */
	private class CheckAcceptTask extends AsyncTask<Handler, Void, Handler> {
		private boolean accepted;
		
		/* (non-Javadoc)
		 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
		 */
		@Override
		protected void onPostExecute(Handler result) {
			// The dialog is posted rather than opened at once. The isFinishing check skips it if
			// the activity is already closing, for example after an earlier decline finished it.
			if (!accepted) {
				result.post(new Runnable() {
					public void run() {
						if (!isFinishing()) openDialog();
					}
				});
			}
			super.onPostExecute(result);
		}

		/* (non-Javadoc)
		 * @see android.os.AsyncTask#doInBackground(Params[])
		 */
		@Override
		protected Handler doInBackground(Handler... params) {
			// A missing key yields false, so a first run always asks.
			accepted = PreferenceManager.getDefaultSharedPreferences(MotivationActivity.this).getBoolean("pAgree", false);
			return params[0];
		}
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        
        String[] testDevices = {"CEE450A6087D318B1AC0C0340A134B3D", "B52960EADCFE551F3B3A17E958CD8A9F",};
        AdManager.setTestDevices(testDevices);
        
        setContentView(R.layout.main);
        
        // register listener for About button click
        Button btnAbout = findViewById(R.id.btnAbout);
        btnAbout.setOnClickListener(this);
        
        // Register listener for Relaxation Audios button click
        Button btnRelaxation = findViewById(R.id.btnRelaxationAudios);
        btnRelaxation.setOnClickListener(this);
        
        // Register listener for More QiGong button click
        Button btnMoreQiGong = findViewById(R.id.btnMoreQiGong);
        btnMoreQiGong.setOnClickListener(this);
         
      
        
        }
	
	// Handle button press events
		
		public void onClick(View v){
			// Each button id starts one target activity; ids not listed do nothing.
			switch(v.getId()){
			case R.id.btnAbout:
				Intent aboutIntent = new Intent(this, About.class);
			      startActivity(aboutIntent);
				break;
			case R.id.btnRelaxationAudios:
			Intent relaxationIntent = new Intent(this, Relaxation.class);
		      startActivity(relaxationIntent);
			break;
			
			case R.id.btnMoreQiGong: 
				Intent videoIntent = new Intent(this, Video.class);
				startActivity(videoIntent);	
				break;			
		}
	}
	
	// SHOW THE TERMS AGREEMENT DIALOG
		private void openDialog()
		{

		

		// The inflated view becomes the dialog body, and its terms TextView gets the terms string
		// before the builder shows it.
		LayoutInflater factory = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
	    final View checkBoxView = factory.inflate(
	          R.layout.custom_dialog , findViewById(R.id.layout_root));


	    // Set the text in the Dialog
	    TextView text = checkBoxView.findViewById(R.id.terms);
	    text.setText(getString(R.string.terms));

	    new AlertDialog.Builder(this)
        
        .setView(checkBoxView)
        .setTitle(R.string.dialogterms)
        .setItems(R.array.dialogagree, new DialogInterface.OnClickListener() {

        	/* (non-Javadoc)
        	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
        	 */
        	public void onClick(DialogInterface dialoginterface, int i) {
        		// Item 0 declines and closes the home screen. Item 1 stores pAgree with commit, a
        		// synchronous write, so the next resume's background read sees true and posts no
        		// dialog. Any other index does nothing.
        		if (i == 0) finish();
        		if (i == 1) {
        			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MotivationActivity.this);
        			SharedPreferences.Editor edit = prefs.edit();
        			edit.putBoolean("pAgree", true);
          			edit.commit();
	            }
        	}
		})
     // set cancel listener
        .setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			/* (non-Javadoc)
			 * @see android.content.DialogInterface.OnCancelListener#onCancel(android.content.DialogInterface)
			 */
			public void onCancel(DialogInterface dialog) {
				// Backing out counts as declining: the activity finishes and no agreement is
				// stored.
				finish();
			}
        }
		).show();
	}
	
		
   
		
// BEGINING OF MENU METHODS*************************************
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.menu, menu);		
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Stays false for ids not handled below, so default menu handling runs for them.
		boolean handled = false;
		switch (item.getItemId()) {
		case R.id.settings:
			Intent settingsIntent = new Intent(this, Settings.class);
	      	startActivity(settingsIntent);
	      	handled = true;
	      	break;
	      	
		case R.id.exit:
			// Starts the home activity, then moveTaskToBack(true) moves the whole task to the
			// background instead of finishing activities.
			Intent exitIntent = new Intent(this, MotivationActivity.class);
	      	startActivity(exitIntent);
	      	moveTaskToBack(true);
	      	handled = true;
	      	break;
		case R.id.comments:
			// Plain-text send intent with recipient, subject and body filled in; the chooser lets
			// the user pick any app that handles it.
			Intent emailIntent = new Intent(Intent.ACTION_SEND);

            emailIntent.setType("text/plain");
            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { "feedback@mail.example" });
            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Qi Gong Meditation Relaxation");
            String aEmailBody = "";
     		aEmailBody = aEmailBody + "Your feedback is important to help us improve this app. It's also helpful if you could provide phone type used and your age and sex.";
            aEmailBody = aEmailBody + "\n\n";
            aEmailBody = aEmailBody + "Thank you for your comments.";
            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, aEmailBody );
			startActivity(Intent.createChooser(emailIntent, "Send using:"));
            
			handled = true;
			break;

			case R.id.share:
			    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			    sharingIntent.setType("text/plain");
			    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Android App to Try");
			    String sharingBody = "Check out QI GONG MEDITATION RELAXATION app from the Android Market.";
			    sharingBody = sharingBody + "\n\n";
			    sharingBody = sharingBody + "http://market.android.com/details?id=com.lanmenix.motivation";
			    sharingIntent.putExtra(Intent.EXTRA_TEXT, sharingBody);
			    startActivity(Intent.createChooser(sharingIntent, "Share using:"));				
				handled = true;
				break;
				
		case R.id.moreappsmenu:
			
			// The store search opens only with a connected network. Otherwise a hand-built
			// TextView replaces the standard toast layout, so its background, colour, padding,
			// size and centring are set here.
			if(isOnline()){
				Intent intentWebLaunch= new Intent(Intent.ACTION_VIEW,
		                Uri.parse("http://market.android.com/search?q=pub:\"Example Publisher\""));
				startActivity(intentWebLaunch);
      		}
      		else {
      		        TextView view = new TextView(this);
      				view.setBackgroundResource(R.drawable.toast);
      				view.setTextColor(Color.rgb(235, 242, 199));
      				view.setPadding(10, 10, 10, 10);
      				view.setTextSize(17);
      				view.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL );
      				view.setText("INTERNET ACCESS NOT AVAILABLE");
      				Toast toast = new Toast(this);
      		        toast.setView(view);  
      		        toast.setDuration(Toast.LENGTH_SHORT);
      		        toast.show();
      		      }		
			handled = true;
			break;
		}
		return handled;
	}

	/**
	 * getActiveNetworkInfo returns null when there is no active network, and that counts as
	 * offline just like a network that is not connected.
	 */
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnected()) {
		return true;
		}
		return false;
		}	
//END OF MENU METHODS*******************************************
}
