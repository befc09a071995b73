/*
 * Robolectric tests for the older activity screens: MotivationActivity with its terms dialog and
 * menu, the preference-list Settings, Relaxation, the scenes built on Rainbow that stream audio,
 * Video and About. FlurrySessions shadows FlurryAgent and records each session start and end in a
 * static list. startAfresh resets static state that would otherwise carry over between tests, and
 * installs a media info provider that blocks on the network latch. A blocked provider lets a test
 * press pause or stop while a stream is still loading. goOffline removes the active network so the
 * offline toasts can be checked, and nextScreen consumes one started intent per call.
 */
package com.lanmenix.motivation;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.preference.PreferenceActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import static com.lanmenix.motivation.Screens.app;
import static com.lanmenix.motivation.Screens.idle;
import static com.lanmenix.motivation.Screens.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = OlderScreensTest.FlurrySessions.class, instrumentedPackages = "com.flurry.android")
public class OlderScreensTest {

    /** Keeps the analytics sessions that the older screens start and end. */
    @Implements(FlurryAgent.class)
    public static class FlurrySessions {
        /**
         * Static and cleared in startAfresh, so it holds only the current test's calls, in order.
         */
        static final List<String> calls = new ArrayList<>();

        @Implementation
        protected static void onStartSession(Context context) {
            calls.add("start");
        }

        @Implementation
        protected static void onEndSession(Context context) {
            calls.add("end");
        }
    }

    /** A stream's load waits for this, as on a slow network, until it is counted down. */
    private static volatile CountDownLatch network;

    @Before
    public void startAfresh() throws Exception {
        FlurrySessions.calls.clear();
        // Static, so it is set on for every test, and
        // anAnalyticsSessionRunsWhileMotivationIsShownUnlessNoDataIsSet relies on sessions being
        // attempted.
        MotivationActivity.USE_FLURRY = true;
        // The player is static, so it is cleared here so that waitForPlayer and the null checks
        // see only this test's player.
        Rainbow.mediaPlayer = null;
        // STREAM is private and static, so reflection is the only way to give it the same value at
        // the start of every test.
        Field stream = Rainbow.class.getDeclaredField("STREAM");
        stream.setAccessible(true);
        stream.set(null, "");
        // A latch with count zero lets await return at once, so loads finish straight away unless
        // a test swaps in a latch of one.
        network = new CountDownLatch(0);
        // The provider runs when a player loads its source, and the await holds that load until
        // the current latch reaches zero. The field is volatile, so the loading thread sees a
        // latch swapped in by the test.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            try {
                network.await();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // Each track reports 60000 ms of length and no preparation delay.
            return new ShadowMediaPlayer.MediaInfo(60000, 0);
        });
    }

    private static <T extends Activity> T start(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        idle();
        return activity;
    }

    private static void goOffline() {
        // With no active network info, the screens are expected to show their offline toast
        // instead of opening links or streams.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private static String nextScreen() {
        // Consumes one started activity per call, so consecutive calls read consecutive starts.
        return shadowOf(app()).getNextStartedActivity().getComponent().getClassName();
    }

    /** Clicks each button and checks the screen that it opens. */
    private static void assertOpens(Activity activity, int[] buttons, Class<?>... screens) {
        // buttons[i] is paired with screens[i], so both arrays must have the same length and
        // order.
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), nextScreen());
        }
    }

    private static String toast() {
        // Reads the text from the toast's own view, which must be a TextView.
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    @Test
    public void motivationAsksForTheTermsAndAgreeStoresThemWhileExitOrBackCloseIt() {
        MotivationActivity agreed = start(MotivationActivity.class);
        // Item 1 of the terms dialog is agree, which stores pAgree and leaves the activity open.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        assertTrue(prefs().getBoolean("pAgree", false));
        assertFalse(agreed.isFinishing());

        // Clearing the preferences makes the next starts ask for the terms again.
        prefs().edit().clear().commit();
        MotivationActivity exited = start(MotivationActivity.class);
        // Item 0 is exit, and back on the next dialog cancels it, so both activities are expected
        // to finish with nothing stored.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        MotivationActivity backed = start(MotivationActivity.class);
        ShadowDialog.getLatestDialog().onBackPressed();
        idle();
        assertTrue(exited.isFinishing());
        assertTrue(backed.isFinishing());
        assertFalse(prefs().getBoolean("pAgree", false));
    }

    @Test
    public void motivationButtonsAndMenuOpenTheirScreensAndSendMessages() {
        prefs().edit().putBoolean("pAgree", true).commit();
        MotivationActivity activity = start(MotivationActivity.class);
        // With pAgree already stored, no terms dialog is shown.
        assertNull(ShadowDialog.getLatestDialog());
        assertOpens(activity, new int[]{R.id.btnAbout, R.id.btnRelaxationAudios, R.id.btnMoreQiGong},
                About.class, Relaxation.class, Video.class);

        shadowOf(activity).clickMenuItem(R.id.settings);
        assertEquals(Settings.class.getName(), nextScreen());
        shadowOf(activity).clickMenuItem(R.id.comments);
        // Comments and share each start an intent that wraps the real one as EXTRA_INTENT.
        Intent email = shadowOf(app()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", email.getType());
        shadowOf(activity).clickMenuItem(R.id.share);
        Intent share = shadowOf(app()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.lanmenix.motivation"));
        shadowOf(activity).clickMenuItem(R.id.moreappsmenu);
        assertEquals("market.android.com", Screens.nextOpenedUri().getHost());
        shadowOf(activity).clickMenuItem(R.id.exit);
        // Exit is expected to start MotivationActivity again rather than only finish.
        assertEquals(MotivationActivity.class.getName(), nextScreen());

        goOffline();
        shadowOf(activity).clickMenuItem(R.id.moreappsmenu);
        assertEquals("INTERNET ACCESS NOT AVAILABLE", toast());
    }

    @Test
    public void anAnalyticsSessionRunsWhileMotivationIsShownUnlessNoDataIsSet() {
        prefs().edit().putBoolean("pAgree", true).commit();
        // Setup and then stop is expected to give exactly one session start and one end.
        Robolectric.buildActivity(MotivationActivity.class).setup().stop();
        assertEquals(List.of("start", "end"), FlurrySessions.calls);

        FlurrySessions.calls.clear();
        Settings settings = start(Settings.class);
        // Once nodata is stored, a later start of MotivationActivity is expected to begin no
        // session.
        click(settings, "nodata");
        assertTrue(prefs().getBoolean("nodata", false));
        start(MotivationActivity.class);
        assertFalse(FlurrySessions.calls.contains("start"));
    }

    /** Clicks the preference with that key in the older settings list. */
    private static void click(PreferenceActivity settings, String key) {
        ListView list = settings.getListView();
        // Every adapter item is read as a Preference, and every position whose key matches is
        // clicked, with the position also passed as the id.
        for (int position = 0; position < list.getAdapter().getCount(); position++) {
            if (key.equals(((android.preference.Preference) list.getAdapter().getItem(position)).getKey())) {
                list.performItemClick(null, position, position);
            }
        }
        // Lets what the click posted run before the caller checks its result.
        idle();
    }

    @Test
    public void theOlderSettingsSendSuggestionsAndOpenTheStore() {
        Settings settings = start(Settings.class);
        click(settings, "suggestions");
        Intent email = shadowOf(app()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        // The first recipient of the wrapped email is checked.
        assertEquals("feedback@mail.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        click(settings, "rate");
        assertEquals("market://details?id=com.lanmenix.motivation", Screens.nextOpenedUri().toString());
    }

    @Test
    public void relaxationOpensEachSceneAndItsLinks() {
        Relaxation relaxation = start(Relaxation.class);
        // Each button is paired with the screen at the same index.
        assertOpens(relaxation, new int[]{R.id.btnCabin, R.id.btnMeadow, R.id.btnFarm, R.id.btnForest,
                        R.id.btnRainbow, R.id.btnHome, R.id.btnVideos, R.id.btnAbout},
                Cabin.class, Meadow.class, Farm.class, Forest.class, Rainbow.class,
                MotivationActivity.class, Video.class, About.class);

        relaxation.findViewById(R.id.btnWeb).performClick();
        assertEquals("http://www.mobile.example/downloads.htm", Screens.nextOpenedUri().toString());
        // The same web button is expected to show a toast instead once no network is active.
        goOffline();
        relaxation.findViewById(R.id.btnWeb).performClick();
        assertEquals("INTERNET ACCESS NOT AVAILABLE", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theTwentiethResumeAsksForARatingWhoseItemsCloseRateOrSendFeedback() {
        // The first start raises count from 18 to 19 with no dialog, and the second start raises
        // it to 20, which shows the rating dialog.
        prefs().edit().putInt("count", 18).commit();
        start(Relaxation.class);
        assertNull(ShadowDialog.getLatestDialog());

        Relaxation closed = start(Relaxation.class);
        AlertDialog rating = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app().getString(R.string.thankyou), shadowOf(rating).getTitle().toString());
        // Item 0 is expected to close the screen.
        shadowOf(rating).clickOnItem(0);
        assertTrue(closed.isFinishing());

        for (int item = 1; item <= 2; item++) {
            // Count is set back to 19 before each start, so each start reaches 20 again and shows
            // a new rating dialog for items 1 and 2.
            prefs().edit().putInt("count", 19).commit();
            start(Relaxation.class);
            shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(item);
        }
        // One of items 1 and 2 is expected to start the feedback email and the other the store
        // link.
        Intent feedback = shadowOf(app()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("feedback@mail.example", feedback.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("market://details?id=com.lanmenix.motivation", Screens.nextOpenedUri().toString());
    }

    private static void waitForPlayer(boolean playing) {
        // Each idle sleeps five times 20 ms, so 50 tries wait about five seconds for the player to
        // exist and reach the wanted state.
        for (int i = 0; i < 50 && (Rainbow.mediaPlayer == null || Rainbow.mediaPlayer.isPlaying() != playing); i++) {
            idle();
        }
        assertEquals(playing, Rainbow.mediaPlayer.isPlaying());
    }

    private static String track() {
        // The source of the current static player, compared with the scene's expected track.
        return shadowOf(Rainbow.mediaPlayer).getDataSource().toString();
    }

    @Test
    public void eachScenePlaysPausesAndStopsItsOwnTrack() {
        String tracks = "http://media.example/downloads/relaxation/";
        Rainbow forest = start(Forest.class);
        forest.findViewById(R.id.btnMeadowPlay).performClick();
        waitForPlayer(true);
        assertEquals(DataSource.toDataSource(tracks + "forest.mp3").toString(), track());

        forest.findViewById(R.id.btnMeadowPause).performClick();
        waitForPlayer(false);
        forest.findViewById(R.id.btnStop).performClick();
        // Stop is expected to release the player and clear the static field.
        assertNull(Rainbow.mediaPlayer);
        forest.findViewById(R.id.btnMeadowPlay).performClick();
        waitForPlayer(true);

        Class<?>[] scenes = {Rainbow.class, Cabin.class, Meadow.class, Farm.class};
        // Each scene's track is its lower-cased class name plus .mp3, for example Cabin plays
        // cabin.mp3.
        for (Class<?> scene : scenes) {
            Rainbow screen = start(scene.asSubclass(Rainbow.class));
            screen.findViewById(R.id.btnMeadowPlay).performClick();
            waitForPlayer(true);
            assertEquals(DataSource.toDataSource(tracks + scene.getSimpleName().toLowerCase() + ".mp3").toString(),
                    track());
        }

        goOffline();
        // Offline, play is expected to show a toast instead of loading.
        start(Rainbow.class).findViewById(R.id.btnMeadowPlay).performClick();
        assertEquals("INTERNET ACCESS NOT AVAILABLE", ShadowToast.getTextOfLatestToast());
    }

    /** Waits until the scene's loader has ended and dismissed its progress dialog. */
    private static void waitForLoad(Dialog loading) {
        // Uses the same 50-try limit as waitForPlayer, then one more idle so that work posted
        // after the dialog closed also runs.
        for (int i = 0; i < 50 && loading.isShowing(); i++) {
            idle();
        }
        idle();
    }

    @Test
    public void aStreamStillLoadingCanBePausedOrStoppedAndAFailedLoadShowsPlayAgain() {
        Rainbow forest = start(Forest.class);
        View play = forest.findViewById(R.id.btnMeadowPlay);
        // A latch of one holds this load inside the media info provider until countDown.
        network = new CountDownLatch(1);
        play.performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        // Pause is pressed while the load is still held.
        forest.findViewById(R.id.btnMeadowPause).performClick();
        network.countDown();
        waitForLoad(loading);
        // No new dialog appeared, and the loaded player is expected not to play.
        assertSame(loading, ShadowDialog.getLatestDialog());
        assertFalse(Rainbow.mediaPlayer.isPlaying());

        forest.findViewById(R.id.btnStop).performClick();
        network = new CountDownLatch(1);
        play.performClick();
        loading = ShadowDialog.getLatestDialog();
        // Stop is pressed during the load, so once the load ends no player is expected to remain.
        forest.findViewById(R.id.btnStop).performClick();
        network.countDown();
        waitForLoad(loading);
        assertFalse(loading.isShowing());
        assertNull(Rainbow.mediaPlayer);

        // setDataSource for the forest track now throws, so the load fails, no player is kept and
        // play is shown again.
        ShadowMediaPlayer.addException(DataSource.toDataSource("http://media.example/downloads/relaxation/forest.mp3"),
                new IOException("no route to host"));
        play.performClick();
        loading = ShadowDialog.getLatestDialog();
        waitForLoad(loading);
        assertFalse(loading.isShowing());
        assertNull(Rainbow.mediaPlayer);
        assertEquals(View.VISIBLE, play.getVisibility());
    }

    @Test
    public void videoButtonsOpenTheirLinksOnlineAndTheNavigationItsScreens() {
        Video video = start(Video.class);
        video.findViewById(R.id.btnQiGongIntro).performClick();
        // Online, each video button opens its link, and the navigation buttons open their screens.
        assertEquals("http://www.youtube.com/watch?v=DSlko5t9fxE", Screens.nextOpenedUri().toString());
        video.findViewById(R.id.btnWeb).performClick();
        assertEquals("http://www.motivation-app.example", Screens.nextOpenedUri().toString());
        assertOpens(video, new int[]{R.id.btnHome, R.id.btnAudios, R.id.btnAbout},
                MotivationActivity.class, Relaxation.class, About.class);

        goOffline();
        // Offline, a video button is expected to show the toast instead of opening its link.
        video.findViewById(R.id.btnSitting2).performClick();
        assertEquals("INTERNET ACCESS NOT AVAILABLE", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutShowsTheAboutText() {
        About about = start(About.class);
        // shows searches the whole view tree below the decor view for a TextView with exactly this
        // text.
        assertTrue(Screens.shows(about.getWindow().getDecorView(), app().getString(R.string.about_text)));
    }
}
