/*
 * Shows a screen whose buttons open a website or one of several videos in another app, plus three
 * buttons that move to other screens. onCreate inflates the layout and gives each link button its
 * own listener. Each link listener calls isOnline at click time, then sends an ACTION_VIEW intent
 * or shows a toast. The navigation buttons share the activity's own onClick, which tells them
 * apart by view id. No connection state is stored, so each tap queries the system afresh.
 */
package com.lanmenix.motivation;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

/**
 * The activity itself is the listener only for the navigation buttons; each link button gets an
 * anonymous listener instead.
 */
public class Video extends Activity implements View.OnClickListener {

	
	protected Object startAboutActivity;


	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first; the findViewById calls below would otherwise return null
        // and the setOnClickListener calls would throw.
        setContentView(R.layout.video);
        
        Button btnWeb = findViewById(R.id.btnWeb);
        // Every link button below repeats this pattern with a different address, so a connection
        // lost after the screen opened still gives the toast rather than an intent.
        btnWeb.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				//open the website in the browser when online
		        if (isOnline()) {
                	// ACTION_VIEW with an http Uri lets the system choose the app that handles the
                	// link, typically a browser.
                	Intent intentWebLaunch = new Intent(Intent.ACTION_VIEW,Uri.parse("http://www.motivation-app.example"));

                	startActivity(intentWebLaunch);
			    }else{		    	
	        		// Video.this is required because a bare this here is the anonymous listener,
	        		// which is not a Context.
	        		Toast toast=Toast.makeText(Video.this, "INTERNET ACCESS NOT AVAILABLE",
	        			Toast.LENGTH_LONG);
				toast.show();
			
		    }

			}
		});
        
        Button btnQiGongIntroVideo = findViewById(R.id.btnQiGongIntro);
        btnQiGongIntroVideo.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				//open the video when online
		        if (isOnline()) {
                	// The link is handed to whichever installed app claims it, such as a video app
                	// or the browser.
                	Intent intentYouTubeLaunch = new Intent(Intent.ACTION_VIEW,Uri.parse("http://www.youtube.com/watch?v=DSlko5t9fxE"));

                	startActivity(intentYouTubeLaunch);
			    }else{		    	
	        		Toast toast=Toast.makeText(Video.this, "INTERNET ACCESS NOT AVAILABLE",
	        			Toast.LENGTH_LONG);
				toast.show();
			
		    }

			}
		});
        
        Button btnQiGongBasic = findViewById(R.id.btnQiGongBasic);
        btnQiGongBasic.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				//open the video when online
		        if (isOnline()) {
                	Intent intentYouTubeLaunch = new Intent(Intent.ACTION_VIEW,Uri.parse("http://www.youtube.com/watch?v=x6heZFNUgZE"));

                	startActivity(intentYouTubeLaunch);
			    }else{		    	
	        		Toast toast=Toast.makeText(Video.this, "INTERNET ACCESS NOT AVAILABLE",
	        			Toast.LENGTH_LONG);
				toast.show();
			
		    }

			}
		});
        
        Button btnStanding1 = findViewById(R.id.btnStanding1);
        btnStanding1.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				//open the video when online
		        if (isOnline()) {
                	Intent intentYouTubeLaunch = new Intent(Intent.ACTION_VIEW,Uri.parse("http://www.youtube.com/watch?v=omRRYWBdxSU"));

                	startActivity(intentYouTubeLaunch);	   
			    }else{		    	
	        		Toast toast=Toast.makeText(Video.this, "INTERNET ACCESS NOT AVAILABLE",
	        			Toast.LENGTH_LONG);
				toast.show();
			
			    }

			}
		});
        
        Button btnSitting1 = findViewById(R.id.btnSitting1);
        btnSitting1.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				//open the video when online
		        if (isOnline()) {
                	Intent intentYouTubeLaunch = new Intent(Intent.ACTION_VIEW,Uri.parse("http://www.youtube.com/watch?v=oQ4hc4hR07c"));

                	startActivity(intentYouTubeLaunch);
			    }else{		    	
	        		Toast toast=Toast.makeText(Video.this, "INTERNET ACCESS NOT AVAILABLE",
	        			Toast.LENGTH_LONG);
				toast.show();
			
			    }

			}
		});
        
        Button btnSitting2 = findViewById(R.id.btnSitting2);
        btnSitting2.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				//open the video when online
		        if (isOnline()) {
                	Intent intentYouTubeLaunch = new Intent(Intent.ACTION_VIEW,Uri.parse("http://www.youtube.com/watch?v=KVbOPd4cMck"));

                	startActivity(intentYouTubeLaunch);
			    }else{		    	
	        		Toast toast=Toast.makeText(Video.this, "INTERNET ACCESS NOT AVAILABLE",
	        			Toast.LENGTH_LONG);
				toast.show();
			
			    }

			}
				
			});
        	//handle navigation menu
            Button btnHome = this.findViewById(R.id.btnHome);
        	// Passing this routes all three navigation buttons to the shared onClick below.
        	btnHome.setOnClickListener(this);
            Button btnAudios =this.findViewById(R.id.btnAudios);
        	btnAudios.setOnClickListener(this);
            Button btnAbout = this.findViewById(R.id.btnAbout);
        	btnAbout.setOnClickListener(this);

    }


	/**
	 * An id matching no case does nothing. Each case starts a new activity on top of this one
	 * without finishing it, so repeated navigation taps keep stacking screens.
	 */
	public void onClick(View v) {
        int id = v.getId(); 
        switch (id) {
        case R.id.btnHome:
        	Intent homeIntent = new Intent(this, MotivationActivity.class);
		    startActivity(homeIntent);
			break;
        case R.id.btnAudios:
        	Intent relaxationIntent = new Intent(this, Relaxation.class);
		    startActivity(relaxationIntent);
			break;
        case R.id.btnAbout:
        	Intent aboutIntent = new Intent(this, About.class);
		    startActivity(aboutIntent);
			break;

        }
		
	}
	/**
	 * Returns true only when an active network exists and reports itself connected.
	 * getActiveNetworkInfo gives null when there is no active network, which the first half of the
	 * condition covers. The call needs the ACCESS_NETWORK_STATE permission.
	 */
	public boolean isOnline() {
        ConnectivityManager cm =
            (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // For example, Wi-Fi that is still connecting yields a non-null netInfo whose isConnected
        // is false, so the method returns false and the caller shows the toast.
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        return false;
	}
}
