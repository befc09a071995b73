package com.lanmenix.motivation;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.admob.android.ads.AdManager;

import java.io.IOException;

/**
 * Streams the scene's own track, track(), with play, pause and stop. The player and the stream
 * URL are static, so they outlive a single Rainbow instance.
 */
public class Rainbow extends Relaxation implements View.OnClickListener {
	
	private static final String APP = "Relaxation";
	static MediaPlayer mediaPlayer = null;
	/**
	 * Empty-stream checks compare by reference against the "" literal, so clearing must assign the
	 * literal, as Stop does. The URL stored by playPause never equals it by reference.
	 */
	private static String STREAM="";
	private ProgressDialog pd;
	/**
	 * 0 playing, 1 paused, 2 stopped, 3 nothing started yet. This field is per instance, while
	 * mediaPlayer is shared.
	 */
	private int state = 3;

	@Override
	  public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    
	    String[] testDevices = {"CE68063A7DC081B9F1D97EA1AA49AD14", "B587A59FFDD8162EE2D46F141770B2C0",};
        AdManager.setTestDevices(testDevices);
	    
	    setContentView(R.layout.rainbow);
	    
	    // MAKE PLAY BUTTON VISIBLE
	    Button playButton = findViewById(R.id.btnMeadowPlay);
		playButton.setVisibility(View.VISIBLE);
    
      // register listener for Play button click
        Button btnMeadowPlay = findViewById(R.id.btnMeadowPlay);
        btnMeadowPlay.setOnClickListener(this);
      // register listener for Pause button click
        Button btnMeadowPause = findViewById(R.id.btnMeadowPause);
        btnMeadowPause.setOnClickListener(this);
      // register listener for Stop button click
        Button btnStop = findViewById(R.id.btnStop);
        btnStop.setOnClickListener(this);
    
        Button btnHome = findViewById(R.id.btnHome);
        btnHome.setOnClickListener(this);
    
        Button btnVideos = findViewById(R.id.btnVideos);
        btnVideos.setOnClickListener(this);
        
        Button btnAudios = findViewById(R.id.btnAudios);
        btnAudios.setOnClickListener(this);
	}
	

	@Override
	protected void onStop() {
		// When leaving the screen, a stream that was not stopped is paused and the buttons are
		// reset to show Play.
		if(STREAM != null && state != 2) {  // PLAYING OR PAUSED BUT NOT COMPLETE
			// MAKE PLAY BUTTON VISIBLE, MAKE PAUSE BUTTON INVISIBLE	    
	        Button playButton = findViewById(R.id.btnMeadowPlay);
			playButton.setVisibility(View.VISIBLE);
			// register listener for Play button click
	        playButton.setOnClickListener(this);
			Button pauseButton = findViewById(R.id.btnMeadowPause);
			pauseButton.setVisibility(View.GONE);
			// register listener for Pause button click
	        pauseButton.setOnClickListener(this);
			// PAUSE PLAY
	        if(mediaPlayer != null) mediaPlayer.pause();
		}
		else if( STREAM == "") {
			// OK it was never paused, just let it stop and clean up mediaplayer so
			// next playPause call is greeted with a fresh new mediaplayer object...
			mediaPlayer=null;
		}
		super.onStop();
	}
	
	@Override
	public void onStart() {
		// Restores the player to match state: 0 resumes playback, 1 keeps it paused. After a stop,
		// state is reset to 3 so the next Play starts fresh.
		if( state != 3 ) {  // A PLAY, PAUSE OR STOP HAS HAPPENED

			if( state == 2 ) state=3;  // RESET MEDIAPLAYER STATE VAR
			if( mediaPlayer != null ) {
				if( state == 0 ) {
					// MAKE PLAY BUTTON INVISIBLE, MAKE PAUSE BUTTON VISIBLE	    
					Button playButton = findViewById(R.id.btnMeadowPlay);
					playButton.setVisibility(View.GONE);
					// register listener for Play button click
					playButton.setOnClickListener(this);
					Button pauseButton = findViewById(R.id.btnMeadowPause);
					pauseButton.setVisibility(View.VISIBLE);
					// register listener for Pause button click
					pauseButton.setOnClickListener(this);
					// RESUME PLAY
					mediaPlayer.start();
					
				}
				else if( state == 1 ) {
					// MAKE PLAY BUTTON VISIBLE, MAKE PAUSE BUTTON INVISIBLE	    
					Button playButton = findViewById(R.id.btnMeadowPlay);
					playButton.setVisibility(View.VISIBLE);
					// register listener for Play button click
					playButton.setOnClickListener(this);
					Button pauseButton = findViewById(R.id.btnMeadowPause);
					pauseButton.setVisibility(View.GONE);
					// register listener for Pause button click
					pauseButton.setOnClickListener(this);
					// PAUSE PLAY
					mediaPlayer.pause();

				}
			}
		}
		super.onStart();
	}
	
	// Handle button press events
		public void onClick(View v){
			switch(v.getId()){
			case R.id.btnVideos:
				// Leaving through Videos, Home or Audios pauses a loaded stream and records state
				// 1, so onStart keeps it paused on return, and a stream still loading is paused
				// once it is ready.
				if(STREAM != "") // VIABLE MEDIA PLAYER
				{
				if(mediaPlayer != null) mediaPlayer.pause();
				state=1;
				}
				Intent videoIntent = new Intent(this, Video.class);
		      	startActivity(videoIntent);
		      	// Finishes only when no stream is loaded; a screen holding a paused stream stays
		      	// on the back stack.
		      	if(STREAM == "") finish();
		      	break;
				
			case R.id.btnHome:
				if(STREAM != "") // VIABLE MEDIA PLAYER
				{
				if(mediaPlayer != null) mediaPlayer.pause();
				state=1;
				}
				Intent homeIntent = new Intent(this, MotivationActivity.class);
		      	startActivity(homeIntent);
		      	break;
		      	
			case R.id.btnAudios:
				if(STREAM != "") // VIABLE MEDIA PLAYER
				{
				if(mediaPlayer != null) mediaPlayer.pause();
				state=1;
				}
				Intent relaxationIntent = new Intent(this, Relaxation.class);
		      	startActivity(relaxationIntent);
		      	break;

		    		      	
			case R.id.btnMeadowPlay:
				if( isOnline() ) {
					// A new play starts only with no stream, while paused, or on a fresh start.
					// While already playing it only logs.
					if( STREAM == "" || state == 1 || state == 3 ) {
						// NO STREAM YET, PAUSED OR FRESH START, WE CAN TURN ON/OFF BUTTONS
						// MAKE PLAY BUTTON INVISIBLE, MAKE PAUSE BUTTON VISIBLE    
						Button playButton = findViewById(R.id.btnMeadowPlay);
						playButton.setVisibility(View.GONE);
						// register listener for Play button click
						playButton.setOnClickListener(this);
						Button pauseButton = findViewById(R.id.btnMeadowPause);
						pauseButton.setVisibility(View.VISIBLE);
						// register listener for Pause button click
						pauseButton.setOnClickListener(this);
						state=0; // PLAYING 
						// PLAY
						String toPlay = Uri.parse("http://media.example/downloads/relaxation/" + track()).toString(); 
						playPause(Rainbow.this, toPlay);
					}
					else {
						Log.d(APP, "service not bound yet.");
					}
				}
						 
				 else {  // THEY DONT HAVE INTERNET CONNECION, CLICKED PLAY
							Toast toast = Toast.makeText(this, "INTERNET ACCESS NOT AVAILABLE", Toast.LENGTH_LONG);
							toast.show();
					 }

				break;

				case R.id.btnMeadowPause:
					// Goes through the same toggle as Play, so the effect depends on the player's
					// current state.
					if( STREAM != null ) {						
				// MAKE PLAY BUTTON VISIBLE, MAKE PAUSE BUTTON INVISIBLE	    
				Button playButton = findViewById(R.id.btnMeadowPlay);
				playButton.setVisibility(View.VISIBLE);
				// register listener for Play button click
				playButton.setOnClickListener(this);
				Button pauseButton = findViewById(R.id.btnMeadowPause);
				pauseButton.setVisibility(View.GONE);
				// register listener for Pause button click
				pauseButton.setOnClickListener(this);
				state=1;  // PAUSED
				// Last played used if none used yet...
				String toPlay = Uri.parse("http://media.example/downloads/relaxation/" + track()).toString(); 
				playPause(Rainbow.this, toPlay);
					}
					else {
						Log.d(APP, "service not bound yet.");
					}
			
			break;
			
			case R.id.btnStop:
				if( STREAM != "" )  // LOADED OR STILL LOADING
				{
					// MAKE PLAY BUTTON VISIBLE, MAKE PAUSE BUTTON INVISIBLE	    
					Button playButton = findViewById(R.id.btnMeadowPlay);
					playButton.setVisibility(View.VISIBLE);
					// register listener for Play button click
					playButton.setOnClickListener(this);
					Button pauseButton = findViewById(R.id.btnMeadowPause);
					pauseButton.setVisibility(View.GONE);
					// register listener for Pause button click
					pauseButton.setOnClickListener(this);
					// Releasing the player and clearing STREAM makes the next Play build a new
					// player and reload the stream, and a load still running drops its player.
					if( mediaPlayer != null ) {
						mediaPlayer.stop();
						mediaPlayer.release();
					}
					mediaPlayer=null;
					state=2;
					STREAM="";
				
				}
			
			break;
				
			
			} // ENDS SWITCH
		
			
		} // ENDS ONCLICK
		
		
		
		/**
		 * Start streaming from a URL, or toggle pause/play of the current stream
		 */
		public synchronized void playPause(Context context, String url) {
			// Another scene's player is stopped, so that this scene streams its own track.
			if(mediaPlayer != null && !url.equals(STREAM)) {
				mediaPlayer.stop();
				mediaPlayer.release();
				mediaPlayer=null;
			}
			if(mediaPlayer == null && !url.equals(STREAM)) {
				// The dialog is cancelable, and the loader thread dismisses it once the load ends.
				pd = ProgressDialog.show(context, "Relaxation Audio", "connecting to internet...", true, true);
				STREAM = url;
				loadStream();
			}
			else if (mediaPlayer == null) {
				// This stream is still loading: the loader starts it, and pauses it if Pause came
				// meanwhile.
			}
			else if (mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
			}
			else {
				mediaPlayer.start();
			}
		}	
		private void loadStream() {
			final String stream = STREAM;
			final ProgressDialog dialog = pd;
			Runnable r = new Runnable() {
				public void run() {
					// The player becomes mediaPlayer only once it is prepared, and on the UI
					// thread, so other code never sees a player that is not yet prepared.
					MediaPlayer player = new MediaPlayer();
					try {
			            player.setDataSource(stream);
			            // prepare blocks while the stream buffers, which is why it runs on its own
			            // thread rather than the UI thread.
			            player.prepare(); // might take long! (for buffering, etc)
					} catch (IOException e) {
						Log.e(APP, "error loading stream " + stream + ".", e);
						player.release();
						player = null;
					}
					final MediaPlayer prepared = player;
					runOnUiThread(new Runnable() {
						public void run() {
							if(stream != STREAM) {  // STOPPED OR ANOTHER STREAM STARTED MEANWHILE
								if(prepared != null) prepared.release();
							}
							else if(prepared == null) {  // FAILED, SO THE NEXT PLAY LOADS AGAIN
								STREAM="";
								findViewById(R.id.btnMeadowPlay).setVisibility(View.VISIBLE);
								findViewById(R.id.btnMeadowPause).setVisibility(View.GONE);
							}
							else {
								mediaPlayer = prepared;
								mediaPlayer.start();
								if(state == 1) mediaPlayer.pause();  // PAUSED WHILE LOADING
							}
						}
					});
					dialog.dismiss();
				}
			};
			new Thread(r).start();
		}
		
		
		
		/**
		 * The track that this scene streams; each other scene overrides it.
		 */
		protected String track() {
			return "rainbow.mp3";
		}

		public boolean isOnline() {
    		ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
    		NetworkInfo netInfo = cm.getActiveNetworkInfo();
    		if (netInfo != null && netInfo.isConnected()) {
    		return true;
    		}
    		return false;
    		}
}
