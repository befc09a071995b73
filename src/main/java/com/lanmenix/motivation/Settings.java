/*
 * Preference screen built from R.xml.settings, where two entries act as buttons: suggestions opens
 * a mail chooser with the feedback message filled in, and rate opens the app's store page. The
 * static nodata reader lets other screens, such as the home screen in onStart, check the stored
 * no-data choice without a Settings instance.
 */
package com.lanmenix.motivation;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

public class Settings extends PreferenceActivity {
  
	private static final String OPT_NODATA = "nodata";
	private static final boolean OPT_NODATA_DEF = false;
	private static final String OPT_SUGGESTIONS = "suggestions";
    private static boolean OPT_SUGGESTIONS_DEF = false;
	private String OPT_RATE = "rate";
    private boolean OPT_RATE_DEF;
    	
    @Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings);
		
		Preference suggestions = findPreference("suggestions");
        suggestions.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
        	public boolean onPreferenceClick(Preference preference) {
            // launch the email client
            OPT_SUGGESTIONS_DEF = suggestions(getBaseContext());
            OPT_SUGGESTIONS_DEF = true;
        	if (OPT_SUGGESTIONS_DEF == true) {
        		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        	    sharingIntent.setType("text/plain");
        		sharingIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { "feedback@mail.example" });
        	    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Qi Gong Mediation Relaxation");
        	    String sharingBody = "";
        		sharingBody = sharingBody + "Your feedback is important to help us improve this app. It's also helpful if you could provide phone type used and your age and sex.";
        		sharingBody = sharingBody + "\n\n";
        		sharingBody = sharingBody + "Thank you for your comments.";
        	    sharingIntent.putExtra(Intent.EXTRA_TEXT, sharingBody);
        	    startActivity(Intent.createChooser(sharingIntent, "Send using:"));
        	}
        	// Returning false leaves the preference's default click handling in place.
        	return false;
        	}
        });
        
        Preference rate = findPreference("rate");
        rate.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
        	public boolean onPreferenceClick(Preference preference) {
            // launch the marketplace site
        	OPT_RATE_DEF = rate(getBaseContext());
            OPT_RATE_DEF = true;
        	if (OPT_RATE_DEF == true) {
        		Intent intentWebLaunch= new Intent(Intent.ACTION_VIEW,
		                Uri.parse("market://details?id=com.lanmenix.motivation"));
				// A market link with no app to handle it throws ActivityNotFoundException;
				// catching it keeps the settings screen open with nothing else happening.
				try {
					startActivity(intentWebLaunch);
				} catch (ActivityNotFoundException ignore) {
					// no store app to open the link
				}
        	}
        	return false;
        	}
        });
        
 	}

	/**
	 * Reads the stored suggestions choice, falling back to OPT_SUGGESTIONS_DEF when the key is
	 * absent.
	 */
	public boolean suggestions(Context context){
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(OPT_SUGGESTIONS, OPT_SUGGESTIONS_DEF);
	}

    /**
     * Reads the stored rate choice, falling back to the OPT_RATE_DEF field when the key is absent.
     */
    public boolean rate(Context context){
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(OPT_RATE, OPT_RATE_DEF);
	}
    
    /**
     * Static, so it needs only a Context. When no choice is stored it returns false, so the home
     * screen starts analytics by default.
     */
    public static boolean nodata(Context context){
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(OPT_NODATA, OPT_NODATA_DEF);
	}

}
