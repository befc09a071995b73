/*
 * Builds the settings screen from R.xml.settings and attaches click actions to three entries.
 * Suggestions opens an email chooser, rate opens a link, and reminder time opens a time picker
 * that saves the chosen hour and minute and then schedules the reminder. The static helpers read
 * the default SharedPreferences, each with its own fallback, so other classes can check settings
 * without this fragment.
 */
package com.lanmenix.motivation.settings;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.lanmenix.motivation.R;
import com.lanmenix.motivation.alarm.AlarmReceiver;
import com.lanmenix.motivation.alarm.NotificationScheduler;
import com.lanmenix.motivation.utilities.Utilities;

import java.util.Locale;

public class Settings extends PreferenceFragmentCompat {

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.settings, rootKey);

        // findPreference returns null if the XML has no such key. suggestions and rate are used
        // without a check, so both keys must exist. reminder_time is checked.
        Preference suggestions = findPreference("suggestions");
        suggestions.setOnPreferenceClickListener(preference -> {
            Intent email = new Intent(Intent.ACTION_SEND);
            email.setType("text/plain");
            email.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@app-support.example"});
            // The subject is the app title followed by the device language's display name, for
            // example the title plus " English".
            Locale current = Locale.getDefault();
            String language =  current.getDisplayLanguage();
            email.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_title_google)
                    +  " " + language );
            email.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.txtcommentstext));
            startActivity(Intent.createChooser(email,
                    getResources().getString(R.string.txtsendusing)));
            return true;
        });

        Preference rate = findPreference("rate");
        rate.setOnPreferenceClickListener(preference -> {
            Intent i = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(getResources().getString(R.string.googlelink)));
            startActivity(i);
            return true;
        });

        Preference reminderTime = findPreference("reminder_time");
        if (reminderTime!=null) {
            reminderTime.setOnPreferenceClickListener(preference -> {
                TimePickerDialog mTimePicker;
                // The picker opens at the stored time, or 6:00 if none is saved. The false
                // argument shows a 12-hour clock. On confirm, the hour and minute are saved, then
                // scheduling reads them back through getHour and getMinute rather than using the
                // picked values directly.
                mTimePicker = new TimePickerDialog(getContext(), (timePicker, selectedHour, selectedMinute) -> {
                    Utilities.commitIntPrefs("reminder_time_hour", selectedHour, getActivity());
                    Utilities.commitIntPrefs("reminder_time_minutes", selectedMinute, getActivity());
                    // Scheduled here, once the picked time is stored.
                    NotificationScheduler.setReminder(getContext(), AlarmReceiver.class, getHour() , getMinute());
                }, reminderTimeHour(getContext()), reminderTimeMinutes(getContext()), false);//No 24 hours

                mTimePicker.show();

                return true;
            });
        }
    }

    /**
     * Defaults to on when nothing is stored.
     */
    public static boolean downloadSwitch(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean(SettingsPrefsConstants.OPT_DOWNLOAD_SWITCH, true);
    }

    /**
     * Both return a constant false and read no preference.
     */
    public boolean suggestions() {
        return false;
    }

    public boolean rate() {
        return false;
    }

    /**
     * Reminders default to off.
     */
    public static boolean reminder(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean(SettingsPrefsConstants.OPT_REMINDER, false);
    }

    /**
     * Falls back to 6 when no hour is stored.
     */
    public static int reminderTimeHour(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getInt(SettingsPrefsConstants.OPT_REMINDER_TIME_HOUR, 6);
    }

    public static int reminderTimeMinutes(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The literal 00 is an octal zero, so the fallback minute is 0.
        return prefs.getInt(SettingsPrefsConstants.OPT_REMINDER_TIME_MINUTES, 00);
    }

    private int getHour() {
        return Settings.reminderTimeHour(getContext());

    }

    private int getMinute() {
        return Settings.reminderTimeMinutes(getContext());

    }

}
