/*
 * Robolectric tests for the more-apps and videos lists and the newer Settings fragment, each
 * reached after startMain through the drawer or the options menu. The tests click rows that
 * Screens.row lays out and check the links opened, the email intent sent, how descriptions expand,
 * and the preferences and alarm stored. list reads the RecyclerView with id list from whatever
 * fragment fills the holder, so it only works after navigation. clickPreference finds a
 * preference's row by its key.
 */
package com.lanmenix.motivation;

import android.app.AlarmManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.PreferenceGroupAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenix.motivation.settings.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.Locale;

import static com.lanmenix.motivation.Screens.app;
import static com.lanmenix.motivation.Screens.click;
import static com.lanmenix.motivation.Screens.navigate;
import static com.lanmenix.motivation.Screens.prefs;
import static com.lanmenix.motivation.Screens.row;
import static com.lanmenix.motivation.Screens.shown;
import static com.lanmenix.motivation.Screens.startMain;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsVideosSettingsTest {

    private static RecyclerView list(MainActivity activity) {
        // requireView needs the fragment's view to exist, so this is called only after navigation
        // has been idled.
        return shown(activity).requireView().findViewById(R.id.list);
    }

    @Test
    public void moreAppsListsTheAppsWhoseInstallOpensTheirLinkAndWhoseDescriptionExpands() {
        MainActivity activity = startMain();
        navigate(activity, R.id.nav_apps);
        // Position 1 is the second app in the list.
        View app = row(list(activity), 1);
        assertEquals("Sleep Stories", ((TextView) app.findViewById(R.id.list_item)).getText().toString());
        assertNotNull(((ImageView) app.findViewById(R.id.icon)).getBackground());

        click(app.findViewById(R.id.install));
        assertEquals("https://www.publisher.example/apps/sleep-stories", Screens.nextOpenedUri().toString());

        TextView description = app.findViewById(R.id.description);
        // A description starts at two lines, the first click expands it to 100, and the second
        // click sets it to three.
        assertEquals(2, description.getMaxLines());
        click(description);
        assertEquals(100, description.getMaxLines());
        click(description);
        assertEquals(3, description.getMaxLines());
    }

    @Test
    public void videosShowTheirImageAndLengthAndPlayOpensTheirLink() {
        MainActivity activity = startMain();
        navigate(activity, R.id.nav_videos);
        View video = row(list(activity), 0);
        assertEquals("8:30", ((TextView) video.findViewById(R.id.length)).getText().toString());
        assertNotNull(video.findViewById(R.id.image).getBackground());
        TextView description = video.findViewById(R.id.description);
        // After two clicks the video description is expected back at two lines.
        click(description);
        click(description);
        assertEquals(2, description.getMaxLines());

        click(video.findViewById(R.id.btn_play));
        assertEquals("https://www.youtube.com/watch?v=DSlko5t9fxE", Screens.nextOpenedUri().toString());
    }

    private static void clickPreference(MainActivity activity, String key) {
        RecyclerView preferences = ((Settings) shown(activity)).getListView();
        // getPreferenceAdapterPosition maps the key to its adapter position, and row lays the list
        // out so that a view holder exists there to click.
        click(row(preferences, ((PreferenceGroupAdapter) preferences.getAdapter()).getPreferenceAdapterPosition(key)));
    }

    @Test
    public void settingsSendFeedbackAndOpenTheStoreLink() {
        MainActivity activity = startMain();
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        Screens.idle();

        clickPreference(activity, "suggestions");
        // The email is wrapped as the EXTRA_INTENT of the intent that was started.
        Intent email = shadowOf(app()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", email.getType());
        assertArrayEquals(new String[]{"feedback@app-support.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // The subject is expected to be the app title, one space, then the default locale's
        // language name, for example the title followed by English.
        assertEquals(app().getString(R.string.app_title_google) + " " + Locale.getDefault().getDisplayLanguage(),
                email.getStringExtra(Intent.EXTRA_SUBJECT));

        clickPreference(activity, "rate");
        assertEquals(app().getString(R.string.googlelink), Screens.nextOpenedUri().toString());
    }

    @Test
    public void theReminderTimePickedIsStoredAndScheduledAndTheSwitchesStoreTheirValues() {
        MainActivity activity = startMain();
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        Screens.idle();

        clickPreference(activity, "reminder_time");
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The time is set on the picker before the positive button, which stores the hour and
        // minutes and reschedules the alarm.
        picker.updateTime(7, 45);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));

        assertEquals(7, prefs().getInt("reminder_time_hour", 0));
        assertEquals(45, prefs().getInt("reminder_time_minutes", 0));
        AlarmManager alarms = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
        Calendar time = Calendar.getInstance();
        // The next scheduled alarm is expected at the picked 7:45.
        time.setTimeInMillis(shadowOf(alarms).peekNextScheduledAlarm().getTriggerAtMs());
        assertEquals(7, time.get(Calendar.HOUR_OF_DAY));
        assertEquals(45, time.get(Calendar.MINUTE));

        // Neither switch was stored before, and each click is expected to store true.
        clickPreference(activity, "reminder");
        clickPreference(activity, "download_switch");
        assertTrue(prefs().getBoolean("reminder", false));
        assertTrue(prefs().getBoolean("download_switch", false));
    }
}
