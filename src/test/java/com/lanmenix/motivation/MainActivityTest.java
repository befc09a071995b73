/*
 * Robolectric tests that drive MainActivity through its terms dialog, drawer navigation,
 * recreation, banner, daily reminder alarm, review request, logo link, options menu and analytics
 * events. Each test checks the fragment shown, the stored preferences, or what was started or
 * scheduled. Most tests begin with Screens.startMain, which presets agreement to the terms, so the
 * terms dialog appears only where a test builds the activity itself. The LoggedEvents shadow
 * collects event names in a static list that clearEvents empties before each test. Each drawer
 * move is followed by settle, so the slide has ended before its state is read.
 */
package com.lanmenix.motivation;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lanmenix.motivation.apps.AppListFragment;
import com.lanmenix.motivation.audios.AudioListFragment;
import com.lanmenix.motivation.info.AboutDialogFragment;
import com.lanmenix.motivation.info.article.ArticleListFragment;
import com.lanmenix.motivation.info.faqs.FaqsListFragment;
import com.lanmenix.motivation.settings.Settings;
import com.lanmenix.motivation.videos.VideoListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static android.os.Looper.getMainLooper;
import static com.lanmenix.motivation.Screens.app;
import static com.lanmenix.motivation.Screens.click;
import static com.lanmenix.motivation.Screens.idle;
import static com.lanmenix.motivation.Screens.prefs;
import static com.lanmenix.motivation.Screens.shown;
import static com.lanmenix.motivation.Screens.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Firebase analytics package is listed as instrumented so that Robolectric can apply the
 * LoggedEvents shadow to FirebaseAnalytics.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainActivityTest.LoggedEvents.class, instrumentedPackages = "com.google.firebase.analytics")
public class MainActivityTest {

    /** Keeps the names of the events that the app hands to Firebase Analytics. */
    @Implements(FirebaseAnalytics.class)
    public static class LoggedEvents {
        /**
         * Static, so every activity in a test adds to the same list, in the order the events were
         * logged.
         */
        static final List<String> names = new ArrayList<>();

        /**
         * Replaces the real logEvent: only the name is kept and the params are ignored.
         */
        @Implementation
        protected void logEvent(String name, Bundle params) {
            names.add(name);
        }
    }

    @Before
    public void clearEvents() {
        // The list is static, so events from an earlier test could otherwise remain and break the
        // exact-list check in eachNavigationLogsOneEventNamedAfterItsScreen.
        LoggedEvents.names.clear();
    }

    /**
     * Selecting an item closes the drawer, so the slide is settled before a caller asks
     * isDrawerOpen or reads the shown fragment.
     */
    private static void navigate(MainActivity activity, int item) {
        Screens.navigate(activity, item);
        settle(activity.findViewById(R.id.drawer_layout));
    }

    /** Runs the frames of the drawer's slide, each of which a draw would advance. */
    private static void settle(DrawerLayout drawer) {
        // Sixty frames of 16 ms advance the clock by 960 ms in all, and each computeScroll does
        // the step of the slide that a draw would.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
        // Runs whatever the looper still holds once the slide has ended.
        idle();
    }

    @Test
    public void firstLaunchShowsTheTermsAndAgreeingStoresItAndShowsTheAudios() {
        // No agree_terms has been stored in this test, so setup is expected to show the terms
        // dialog before any screen.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        AlertDialog terms = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(terms.isShowing());
        // Until the terms are agreed, nothing fills the fragment holder.
        assertNull(shown(activity));

        click(terms.getButton(BUTTON_POSITIVE));

        assertTrue(prefs().getBoolean("agree_terms", false));
        assertTrue(shown(activity) instanceof AudioListFragment);
        // A second launch after agreeing goes straight to the audios, and the latest dialog is
        // still the first one, so no new terms dialog opened.
        MainActivity later = startMain();
        assertTrue(shown(later) instanceof AudioListFragment);
        assertEquals(terms, ShadowDialog.getLatestDialog());
    }

    @Test
    public void exitBackOrATapOutsideTheTermsClosesTheAppAndStoresNothing() {
        // The first activity leaves through the negative button and the second through a cancel,
        // so both ways out are checked against the same stored preferences.
        MainActivity exited = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(BUTTON_NEGATIVE));
        MainActivity backed = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Back and a tap outside both cancel the dialog.
        ShadowDialog.getLatestDialog().onBackPressed();
        // Lets the cancel callback run before finishing is checked.
        idle();

        assertTrue(exited.isFinishing());
        assertTrue(backed.isFinishing());
        // contains rather than getBoolean, so even a stored false would fail.
        assertFalse(prefs().contains("agree_terms"));
    }

    @Test
    public void drawerItemsOpenTheirScreensAndCloseTheDrawer() {
        MainActivity activity = startMain();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // items and screens are paired by index, so the two lists must stay in the same order.
        int[] items = {R.id.nav_articles, R.id.nav_faqs, R.id.nav_apps, R.id.nav_videos, R.id.nav_audios};
        List<Class<?>> screens = Arrays.asList(ArticleListFragment.class, FaqsListFragment.class,
                AppListFragment.class, VideoListFragment.class, AudioListFragment.class);
        for (int i = 0; i < items.length; i++) {
            // The drawer is opened first so that each pass can check that choosing an item closes
            // it.
            drawer.openDrawer(GravityCompat.START);
            settle(drawer);
            assertTrue(drawer.isDrawerOpen(GravityCompat.START));
            navigate(activity, items[i]);
            assertEquals(screens.get(i), shown(activity).getClass());
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        }

        // About is a dialog fragment outside the fragment holder, so it is looked up among all of
        // the activity's fragments instead of through shown.
        navigate(activity, R.id.nav_about);
        assertNotNull(Screens.find(activity, AboutDialogFragment.class));
    }

    @Test
    public void aRecreatedActivityKeepsItsScreenAndBackStack() {
        // This test builds its own controller instead of calling startMain, so it clears the
        // download state and stores agreement by hand.
        Screens.forgetDownloads();
        prefs().edit().putBoolean("agree_terms", true).commit();
        // The controller is kept because recreate needs it, and get afterwards returns the rebuilt
        // activity.
        ActivityController<MainActivity> rotated = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        navigate(rotated.get(), R.id.nav_articles);
        rotated.recreate();
        idle();
        assertEquals(ArticleListFragment.class, shown(rotated.get()).getClass());
        // Navigating to articles is expected to add exactly one back stack entry, and recreation
        // must neither drop nor repeat it.
        assertEquals(1, rotated.get().getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void anOpenDrawerHidesTheBannerAndBackClosesItFirst() {
        MainActivity activity = startMain();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        FrameLayout banner = activity.findViewById(R.id.ad_view_container);
        assertEquals(View.VISIBLE, banner.getVisibility());

        drawer.openDrawer(GravityCompat.START);
        settle(drawer);
        assertEquals(View.GONE, banner.getVisibility());

        // With the drawer open, back is expected to close it instead of finishing the activity or
        // leaving the audios screen.
        activity.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());
        assertTrue(shown(activity) instanceof AudioListFragment);
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void withTheReminderOnAStartSetsTheDailyAlarmWhoseNotificationOpensTheApp() {
        // The reminder is switched on before the start, because the start is what schedules the
        // alarm.
        prefs().edit().putBoolean("reminder", true).commit();
        startMain();

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(alarm.getTriggerAtMs());
        // No reminder time is stored, so the alarm is expected at 6:00 and to repeat once a day.
        assertEquals(6, time.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, time.get(Calendar.MINUTE));
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());

        // Firing the alarm delivers its pending intent, and the first notification posted is
        // expected to open MainActivity.
        alarms.fireAlarm(alarm);
        idle();
        NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification reminder = shadowOf(notifications).getAllNotifications().get(0);
        Intent opened = shadowOf(reminder.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void withTheReminderOffAStartCancelsTheAlarm() {
        prefs().edit().putBoolean("reminder", true).commit();
        startMain();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
        // The same shadow is read after both starts, so the second assertion sees the alarm from
        // the first start being cancelled.
        assertFalse(alarms.getScheduledAlarms().isEmpty());

        prefs().edit().putBoolean("reminder", false).commit();
        startMain();
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void theBannerIsSetUpUntilTheSupportAppIsFoundInstalled() {
        FrameLayout banner = startMain().findViewById(R.id.ad_view_container);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        assertEquals(View.VISIBLE, banner.getVisibility());

        // Installing a package under the support app's name is what the banner check looks for.
        PackageInfo support = new PackageInfo();
        support.packageName = "com.lanmenix.support";
        shadowOf(app().getPackageManager()).installPackage(support);
        // This start finds the support app and notes it; ads stop from the next check on.
        startMain();
        banner = startMain().findViewById(R.id.ad_view_container);
        // With ads stopped, the container is expected to hold no views and take no height.
        assertEquals(0, banner.getChildCount());
        assertEquals(0, banner.getHeight());
    }

    @Test
    public void fromTheTwentiethStartOnAReviewIsRequested() {
        // The action of the in-app review service intent, which a review request starts.
        String review = "com.google.android.finsky.BIND_IN_APP_REVIEW_SERVICE";
        // The first start here raises open_count to 19, which is not yet enough for a review, and
        // the second start raises it to 20, which requests one.
        prefs().edit().putInt("open_count", 18).commit();
        startMain();
        // Drains every service started so far and checks that none is the review service.
        for (Intent service; (service = shadowOf(app()).getNextStartedService()) != null; ) {
            assertNotEquals(review, service.getAction());
        }

        startMain();
        assertEquals(20, prefs().getInt("open_count", 0));
        assertEquals(review, shadowOf(app()).getNextStartedService().getAction());
    }

    @Test
    public void theLogoOpensTheCurrentScreensSiteOrTheDefaultOne() {
        // Without a browser that handles https, the app is expected to open no link, so
        // nextOpenedUri would find nothing.
        Screens.installBrowser();
        // Built without agreeing, this activity is still behind the terms dialog and shows no
        // screen, so the logo opens the default site.
        MainActivity beforeAnyScreen = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(beforeAnyScreen.findViewById(R.id.excel_button));
        assertEquals("https://www.publisher.example", Screens.nextOpenedUri().toString());

        // After startMain the audios screen is shown, so the logo opens that screen's site
        // instead.
        click(startMain().findViewById(R.id.excel_button));
        assertEquals("https://www.audio-library.example/downloads.htm", Screens.nextOpenedUri().toString());
    }

    @Test
    public void theOptionsMenuOpensTheSettingsAndLogOutClosesTheApp() {
        MainActivity activity = startMain();
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        idle();
        assertTrue(shown(activity) instanceof Settings);

        // Log out is expected to finish the activity.
        shadowOf(activity).clickMenuItem(R.id.log_out);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachNavigationLogsOneEventNamedAfterItsScreen() {
        MainActivity activity = startMain();
        // The start logs MAIN, then each navigation logs one event, including the about dialog, so
        // the list ends as MAIN, ARTICLE_LIST, ABOUT.
        navigate(activity, R.id.nav_articles);
        navigate(activity, R.id.nav_about);

        assertEquals(Arrays.asList("MAIN", "ARTICLE_LIST", "ABOUT"), LoggedEvents.names);
    }
}
