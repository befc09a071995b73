/*
 * Drives the audio list of the main activity under Robolectric through the Screens helpers. The
 * tests click real row views and read the results back from the adapter's current list, the player
 * view and the latest dialog. The download test serves a generated clip from a local HTTP server
 * and runs the real AudioDownloadService on the intent the download button started. It then stops
 * the server and drops the network to show that the clip plays from the download cache. The server
 * is kept in a field so that stopServer can stop it after each test.
 */
package com.lanmenix.motivation;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenix.motivation.audios.download.AudioDownloadService;
import com.lanmenix.motivation.audios.download.DownloadUtil;
import com.lanmenix.motivation.info.infolist.InfoHolder;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import static com.lanmenix.motivation.Screens.app;
import static com.lanmenix.motivation.Screens.click;
import static com.lanmenix.motivation.Screens.idle;
import static com.lanmenix.motivation.Screens.prefs;
import static com.lanmenix.motivation.Screens.row;
import static com.lanmenix.motivation.Screens.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AudiosTest {

    private HttpServer server;

    @After
    public void stopServer() {
        // Only the download test starts a server, so the other tests leave the field null.
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * Reads the adapter's current list rather than the views, so rows off screen count too.
     * Headers get a "# " prefix to tell them apart from item titles.
     */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (InfoHolder holder : ((ListAdapter<InfoHolder, ?>) list.getAdapter()).getCurrentList()) {
            rows.add(holder.isHeader ? "# " + holder.headerText : holder.info.title);
        }
        return rows;
    }

    private static String playing(MainActivity activity) {
        PlayerView player = activity.findViewById(R.id.player_view);
        // Returns the URI the player was handed, which the tests compare against the row's url.
        return player.getPlayer().getCurrentMediaItem().localConfiguration.uri.toString();
    }

    private static ConnectivityManager connectivity() {
        return (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /** Serves a small audio file on this machine and returns its URL. */
    private String serveAudio() throws Exception {
        // Port 0 lets the system pick a free port, which is read back at the end. A backlog of 0
        // uses the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Half a second of silence as 8 kHz 16-bit mono WAV.
        byte[] audio = new byte[44 + 8000];
        // The 44-byte header holds, in order: the RIFF size 36 + 8000 (the file length minus 8), a
        // 16-byte format chunk, format 1 (PCM), 1 channel, 8000 samples per second, 16000 bytes
        // per second (8000 × 2), 2 bytes per frame, 16 bits, and 8000 data bytes. That is 4000
        // samples, or half a second, and the zeros after the header are the silence.
        ByteBuffer.wrap(audio).order(ByteOrder.LITTLE_ENDIAN).put("RIFF".getBytes()).putInt(36 + 8000)
                .put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(8000);
        server.createContext("/calm.mp3", exchange -> {
            exchange.sendResponseHeaders(200, audio.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(audio);
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/calm.mp3";
    }

    @Test
    public void headersOpenTheirCategoryAndCloseTheOthersAndADescriptionTapExpandsIt() {
        RecyclerView list = startMain().findViewById(R.id.list);
        assertEquals(List.of("# Motivation", "# Relaxation"), rows(list));

        click(row(list, 0).findViewById(R.id.header_text));
        assertEquals(List.of("# Motivation", "Morning Motivation", "Keep Going", "# Relaxation"), rows(list));
        // Opening Relaxation from its header's button closes Motivation, so only one category is
        // open at a time. Row 1 is then the Relaxation header, and its up button collapses it.
        click(row(list, 3).findViewById(R.id.total_view_button));
        assertEquals(List.of("# Motivation", "# Relaxation", "Evening Calm"), rows(list));
        click(row(list, 1).findViewById(R.id.view_up_button));
        assertEquals(List.of("# Motivation", "# Relaxation"), rows(list));

        click(row(list, 0).findViewById(R.id.header_text));
        TextView description = row(list, 1).findViewById(R.id.description);
        click(description);
        // A tapped description toggles between 2 and 100 lines.
        assertEquals(100, description.getMaxLines());
        click(description);
        assertEquals(2, description.getMaxLines());
    }

    @Test
    public void playAndMusicPlayTheirUrlInThePlayerWhichShowsItsControls() {
        MainActivity activity = startMain();
        RecyclerView list = activity.findViewById(R.id.list);
        click(row(list, 0).findViewById(R.id.header_text));
        // The music button is expected to be invisible on Keep Going's row.
        assertEquals(View.INVISIBLE, row(list, 2).findViewById(R.id.btn_play_music).getVisibility());

        click(row(list, 1).findViewById(R.id.btn_play));
        PlayerView player = activity.findViewById(R.id.player_view);
        assertEquals(View.VISIBLE, player.getVisibility());
        assertTrue(player.isControllerFullyVisible());
        assertEquals("https://media.audio-library.example/audios/morning-motivation.mp3", playing(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_download).getVisibility());

        click(row(list, 1).findViewById(R.id.btn_play_music));
        assertEquals("https://media.audio-library.example/audios/morning-motivation-music.mp3", playing(activity));
    }

    @Test
    public void offlineWithNothingDownloadedADialogSaysSo() {
        MainActivity activity = startMain();
        RecyclerView list = activity.findViewById(R.id.list);
        click(row(list, 0).findViewById(R.id.header_text));
        // Removing the active network before the tap makes the app treat the audio as offline and
        // not downloaded.
        shadowOf(connectivity()).setActiveNetworkInfo(null);

        click(row(list, 1).findViewById(R.id.btn_play));

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app().getString(R.string.txt_download_dialog_text),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.player_view).getVisibility());
    }

    @Test
    public void theDownloadButtonDownloadsTheAudioWhichThenPlaysOfflineAndSaysItIsDownloaded()
            throws Exception {
        // Granting the notification permission lets the download service post its foreground
        // notification.
        shadowOf(app()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        MainActivity activity = startMain();
        RecyclerView list = activity.findViewById(R.id.list);
        click(row(list, 0).findViewById(R.id.header_text));
        String url = serveAudio();
        ((ListAdapter<InfoHolder, ?>) list.getAdapter()).getCurrentList().get(1).info.url = url;
        click(row(list, 1).findViewById(R.id.btn_play));

        click(activity.findViewById(R.id.btn_download));
        download(shadowOf(app()).getNextStartedService(), url);

        // With the server stopped and no network, playback can only come from the download cache.
        server.stop(0);
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        click(row(list, 1).findViewById(R.id.btn_play));
        assertNull(ShadowDialog.getLatestDialog());
        Player player = ((PlayerView) activity.findViewById(R.id.player_view)).getPlayer();
        // Idles up to 50 times and stops once the state reaches READY. ENDED is greater than
        // READY, so a clip that has already ended also passes.
        for (int i = 0; i < 50 && player.getPlaybackState() < Player.STATE_READY; i++) {
            idle();
        }
        assertNull(player.getPlayerError());
        assertTrue(player.getPlaybackState() >= Player.STATE_READY);
        assertEquals(url, playing(activity));

        click(activity.findViewById(R.id.btn_download));
        // Once the audio is downloaded, the download button shows a downloaded message instead of
        // starting another download.
        assertTrue(Screens.shows(activity.getWindow().getDecorView(), app().getString(R.string.txt_audio_downloaded)));
    }

    @Test
    public void withTheDownloadSettingOnEveryPlayDownloads() {
        // commit writes synchronously, so the setting is stored before the activity reads it.
        prefs().edit().putBoolean("download_switch", true).commit();
        MainActivity activity = startMain();
        RecyclerView list = activity.findViewById(R.id.list);
        click(row(list, 0).findViewById(R.id.header_text));

        click(row(list, 2).findViewById(R.id.btn_play));

        Intent download = shadowOf(app()).getNextStartedService();
        assertEquals(AudioDownloadService.class.getName(), download.getComponent().getClassName());
        // The download button is hidden because every play already downloads.
        assertEquals(View.GONE, activity.findViewById(R.id.btn_download).getVisibility());
    }

    /** Runs the download service on the request it was sent, until the audio is downloaded. */
    private static void download(Intent request, String url) {
        // The download manager waits for a validated internet network, so the active network is
        // given the INTERNET and VALIDATED capabilities before the service starts.
        NetworkCapabilities validated = ShadowNetworkCapabilities.newInstance();
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity()).setNetworkCapabilities(connectivity().getActiveNetwork(), validated);
        // startCommand delivers the button's intent with flags 0 and start id 1.
        Robolectric.buildService(AudioDownloadService.class, request).create().startCommand(0, 1);
        // The media id is set to the url because the tracker matches completed requests by it.
        MediaItem audio = new MediaItem.Builder().setMediaId(url).build();
        // Polls for up to 50 idle rounds for the download to complete.
        for (int i = 0; i < 50 && !DownloadUtil.getDownloadTracker(app()).isDownloaded(audio); i++) {
            idle();
        }
        assertTrue(DownloadUtil.getDownloadTracker(app()).isDownloaded(audio));
    }
}
