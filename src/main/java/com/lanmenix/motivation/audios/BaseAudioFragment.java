/*
 * Base for audio list screens that plays a chosen entry in the player inherited from
 * PlayerFragment and manages its offline download. onViewCreated sets the header, the download
 * button, the logo url on the host activity and the RecyclerView, then asks the subclass to attach
 * its adapter; onActivityCreated then creates the view models the subclass uses to load items.
 * playAudio records the chosen entry and url, which the download button later reads, checks
 * connectivity and the download tracker, and either plays or shows an offline dialog.
 */
package com.lanmenix.motivation.audios;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.offline.DownloadRequest;
import androidx.media3.exoplayer.offline.DownloadService;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenix.motivation.MainActivity;
import com.lanmenix.motivation.R;
import com.lanmenix.motivation.audios.download.AudioDownloadService;
import com.lanmenix.motivation.audios.download.DownloadUtil;
import com.lanmenix.motivation.info.Info;
import com.lanmenix.motivation.info.infolist.InfoListViewModel;
import com.lanmenix.motivation.utilities.Utilities;
import com.google.android.material.snackbar.Snackbar;

public abstract class BaseAudioFragment extends PlayerFragment implements PlayerView.ControllerVisibilityListener {

    protected RecyclerView mRecyclerView;
    protected String mAssets;
    protected InfoListViewModel mInfoListViewModel;
    protected AudioViewModel mAudioListViewModel;
    /**
     * mAudio, mUrl and isDownloaded hold the last entry passed to playAudio and stay null or false
     * until then, so the download button does nothing before the first play.
     */
    private Info mAudio;
    private String mUrl;
    private boolean isDownloaded;
    private ImageButton mDownloadBtn;
    private LocalBroadcastManager bm;



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView headerText = view.findViewById(R.id.headerTV);
        headerText.setText(getHeaderString());
        mDownloadBtn = view.findViewById(R.id.btn_download);
        mDownloadBtn.setOnClickListener(v -> {
            // A download starts only with a non-empty url and title and when the item is not yet
            // downloaded; an already downloaded item just shows a snackbar.
            if (mUrl != null
                    && !mUrl.equalsIgnoreCase("")
                    && mAudio != null && !mAudio.title.equalsIgnoreCase("")) {
                if (!isDownloaded){
                    startDownload(new DownloadRequest.Builder(mAudio.title, Uri.parse(mUrl)).build());
                }
            }
            if (isDownloaded){
                showSnackbar(getString(R.string.txt_audio_downloaded));
            }
        });
        // The host activity must be a MainActivity, or the cast throws.
        if (getActivity() != null) {
            ((MainActivity) getActivity()).setLogoUrl(getUrlForLogo());
        }

        // mAssets and mRecyclerView are set before addAdapter, which the subclass implements and
        // which sets the adapter on mRecyclerView.
        mAssets = getNameOfAssetsFile();
        mRecyclerView = view.findViewById(R.id.list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        addAdapter();

    }

    protected abstract String getNameOfAssetsFile();

    protected abstract void addAdapter();

    @Override
    protected int getLayoutId() {
        return R.layout.audio_recyclerview;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The list view model is scoped to this fragment, while AudioViewModel is scoped to the
        // activity and shared with its other fragments.
        mInfoListViewModel = new ViewModelProvider(this).get(InfoListViewModel.class);
        if (getActivity() != null) {
            mAudioListViewModel = new ViewModelProvider(getActivity()).get(AudioViewModel.class);
        }
    }

    protected void playAudio(Info audio, boolean music, int[] drawables) {
        mAudio = audio;
        notificationPermission();
        if (getActivity() != null) {
            // The url is chosen in order: the music url when music is true, the article audio url
            // when drawables is null, otherwise the main url.
            if (music) {
                mUrl = audio.url_music;
            }
            else if (drawables == null){
                mUrl = audio.article_audio_url;
            }
            else {
                mUrl = audio.url;
            }
            // The tracker is queried with the url as media id, so an item counts as downloaded by
            // its url.
            isDownloaded = DownloadUtil.getDownloadTracker(getContext())
                    .isDownloaded(new MediaItem.Builder().setMediaId(mUrl).build());
            // With no network and no local copy, only a dialog is shown and nothing plays.
            if (!checkInternetConnection() && !isDownloaded) {
                Utilities.openOKDialog(R.string.txt_download_dialog_title, R.string.txt_download_dialog_text, getActivity());
            }
            else {
                play(mUrl);
                PlayerView pv = getPlayerView();
                pv.setVisibility(View.VISIBLE);
                pv.showController();
                // When the download_switch preference is on, every played item is queued for
                // download right away; otherwise the download button is shown for a manual
                // download.
                if (Utilities.getBooleanPrefs("download_switch", getActivity())){
                    startDownload(new DownloadRequest.Builder(audio.title, Uri.parse(mUrl)).build());
                }
                else {
                    mDownloadBtn.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void startDownload(DownloadRequest downloadRequest) {
        // The request's id is the audio title; the final false asks the download service to start
        // without foreground mode.
        DownloadService.sendAddDownload(
                requireContext().getApplicationContext(),
                AudioDownloadService.class,
                downloadRequest,
                false);
    }

    private boolean checkInternetConnection() {
        ConnectivityManager connectivityManager=(ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns false when there is no active network as well as when it is unavailable or not
        // connected.
        return connectivityManager.getActiveNetworkInfo() != null
                && connectivityManager.getActiveNetworkInfo().isAvailable()
                && connectivityManager.getActiveNetworkInfo().isConnected(); //Means that we are connected to a network(mobile or wi-fi)
    }

    private void showSnackbar(String message) {
        View view = getView();
        // Without a view, for example after it is destroyed, no snackbar is shown.
        if (view != null){
            Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
            snackbar.setActionTextColor(getResources().getColor(R.color.white));
            View snackbarView = snackbar.getView();
            snackbarView.setBackgroundColor(Color.RED);
            snackbar.setAction("Action", null).show();
        }
    }

    protected void notificationPermission() {
        Context context = getContext();
        // Runs on each playAudio call, so until the permission is granted on Android 13 or later
        // the explanation dialog appears before every play.
        if (context != null && isMinimumSDK33() && !hasNotificationPermission(context)) {
            notificationDialog(context);
        }
    }


    private void notificationDialog(Context context) {
        Activity activity = getActivity();
        if (context != null && activity != null) {

            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogTheme); //instantiates alert dialog;
            builder.setTitle("Get notified!"); //sets title;
            builder.setMessage("If you want to be notified when new audios are available, select ALLOW on the next screen."); //sets message;
            // Only the OK button requests POST_NOTIFICATIONS, with request code 101; Cancel and
            // back just close the dialog.
            builder.setPositiveButton("OK", (dialog, which) -> ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 101)); //sets positive button;
            builder.setNegativeButton("Cancel", (dialogInterface, i) -> {}); //sets negative button;
            builder.setOnCancelListener(DialogInterface::dismiss);
            builder.show(); //creates alert dialog and displays it;
        }
    }

    private boolean isMinimumSDK33() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }

    private boolean hasNotificationPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
    }

    protected abstract int getHeaderString();

    protected abstract String getUrlForLogo();

}
