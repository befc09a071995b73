/*
 * Sets up the app's main screen, shows the terms dialog until it has been agreed to, and then
 * routes navigation through NavigationViewModel. Drawer selections post NavigationCommands, and an
 * observer turns each one into a fragment swapped into the holder or into a dialog fragment. A
 * banner ad is created the first time it is shown, and AdsViewModel shows or hides it as the
 * drawer closes and opens; the activity's pause, resume and destroy callbacks pass on to it. Each
 * creation also bumps a launch counter that can trigger an in-app review request, and brings the
 * reminder alarm in line with the settings.
 */
package com.lanmenix.motivation;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.lanmenix.motivation.ads.AdUtils;
import com.lanmenix.motivation.ads.AdsViewModel;
import com.lanmenix.motivation.alarm.AlarmReceiver;
import com.lanmenix.motivation.alarm.NotificationScheduler;
import com.lanmenix.motivation.apps.AppListFragment;
import com.lanmenix.motivation.audios.AudioListFragment;
import com.lanmenix.motivation.info.AboutDialogFragment;
import com.lanmenix.motivation.info.article.ArticleDialogFragment;
import com.lanmenix.motivation.info.article.ArticleListFragment;
import com.lanmenix.motivation.info.faqs.FaqsListFragment;
import com.lanmenix.motivation.navigation.NavigationCommand;
import com.lanmenix.motivation.navigation.NavigationViewModel;
import com.lanmenix.motivation.settings.Settings;
import com.lanmenix.motivation.utilities.ActionBarTitleSetter;
import com.lanmenix.motivation.utilities.Utilities;
import com.lanmenix.motivation.videos.VideoListFragment;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;

public class MainActivity extends AppCompatActivity implements
        NavigationView.OnNavigationItemSelectedListener,
        View.OnClickListener, ActionBarTitleSetter {

    /**
     * Set once at the start of onCreate and passed to every analytics event logged in
     * updateCurrentFragment.
     */
    private FirebaseAnalytics mFirebaseAnalytics;

    private NavigationViewModel mNavigationViewModel;
    private AdsViewModel mAdsViewModel;
    private FrameLayout mAdContainerView;
    private String mLogoUrl;
    /**
     * Helper that sends each navigation event through the Firebase instance above.
     */
    private Analytics analytics = new Analytics();
    /**
     * Stays null until showAds first receives true, so each lifecycle callback below checks for
     * null before using it.
     */
    private AdView mAdView;

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the banner after a pause, if one has been created.
        if(mAdView != null) {
            mAdView.resume();
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The drawer hides the ad while it is open, so closing it here on resume also has to ask
        // AdsViewModel to show the ad again.
        if (drawer.isDrawerOpen(GravityCompat.START)) {

            drawer.closeDrawer(GravityCompat.START);
            mAdsViewModel.updateShowAd(true);
        }

    }

    @Override
    public void onPause() {
        // Pauses the banner before the superclass pause runs; skipped when no banner was ever
        // created.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Releases the banner's resources before the activity goes away.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Both view models are scoped to this activity, so they keep their LiveData values across
        // recreation such as a rotation.
        mNavigationViewModel = new ViewModelProvider(this).get(NavigationViewModel.class);
        mAdsViewModel = new ViewModelProvider(this).get(AdsViewModel.class);

        // Runs before super.onCreate and setContentView. When the terms are already accepted,
        // setUpApp only registers a lifecycle-bound observer, and LiveData delivers to it once the
        // activity is started, after the layout is in place.
        checkIfTermsAccepted();
        // The theme must be applied before super.onCreate and before any views are inflated.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        setUpMobileAds();

        setActionBarLayout();
        // Counts every onCreate, recreations included. For example, a stored 19 becomes 20, and
        // this creation then requests the review flow.
        int openCount = Utilities.getIntPrefs("open_count", this);
        Utilities.commitIntPrefs("open_count", openCount + 1, this);
        setReminderNotification();

        // Once the count reaches 20, every later creation asks for a review again; the Play
        // library decides whether a dialog actually appears.
        if (Utilities.getIntPrefs("open_count", this) >= 20) {

            ReviewManager manager = ReviewManagerFactory.create(this);
            Task<ReviewInfo> request = manager.requestReviewFlow();
            request.addOnCompleteListener(task -> {
                // A failed request is simply dropped, and the app carries on without a review
                // prompt.
                if (task.isSuccessful()) {
                    ReviewInfo reviewInfo = task.getResult();
                    openReview(manager, reviewInfo);

                }
            });
        }
    }


    private void openReview(ReviewManager manager, ReviewInfo reviewInfo) {
        // Starts the review UI on top of this activity, using the ReviewInfo obtained from the
        // request in onCreate.
        Task<Void> flow = manager.launchReviewFlow(this, reviewInfo);
        flow.addOnCompleteListener(task -> {
            // The flow has finished. The API does not indicate whether the user
            // reviewed or not, or even whether the review dialog was shown. Thus, no
            // matter the result, we continue our app flow.

        });
    }

    /**
     * Reads the flag that the dialog's agree button stores. Either path ends in setUpApp, either
     * straight away or after the user agrees.
     */
    private void checkIfTermsAccepted() {
        boolean termsAccepted = Utilities.getBooleanPrefs("agree_terms", this);
        if (!termsAccepted) {
            openTermsDialog();
            //now move on to the proper fragment after they accept terms
        } else {
            setUpApp();
        }
    }

    // View model and observation of fragment updates setup
    private void setUpApp() {
        // A command left from before a recreation, such as a rotation, was already carried out and
        // its screens are restored, so it is not run again, and the audio list is not reopened.
        NavigationCommand restored = mNavigationViewModel.getCurrentFragmentLiveData().getValue();
        mNavigationViewModel.getCurrentFragmentLiveData().observe(this, command -> {
            // Compares by reference, so only commands posted after this registration trigger a
            // screen change.
            if (command != restored) {
                updateCurrentFragment(command);
            }
        });
        // When first creating, start via audio player fragment
        if (restored == null) {
            // A fresh start with no stored command posts MAIN, which the observer then turns into
            // the audio list.
            mNavigationViewModel.updateCurrentFragment(new NavigationCommand(NavigationCommand.FragmentId.MAIN));
        }
    }

    private void setUpMobileAds() {
        //Set up Admob
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        mAdContainerView = findViewById(R.id.ad_view_container);
        // Every change to the show-ad flag, whether from the drawer or from onResume, is routed
        // through showAds for the same container.
        mAdsViewModel.getShowAdLiveData().observe(this, (Boolean showAd) -> {
            showAds(showAd, mAdContainerView);
        });
    }

    /**
     * Builds the banner lazily on the first true. Later trues resume it, and false pauses it and
     * collapses the container.
     */
    protected void showAds(boolean showAd, FrameLayout adFrame) {
        if (adFrame != null) {
            if (showAd) {
                if (mAdView == null) {
                    mAdView = new AdView(this);
                    // AdUtils decides whether and how the new banner is placed into the frame.
                    AdUtils.checkToSetAds(mAdView, adFrame, this);
                } else {
                    mAdView.resume();
                }
                adFrame.setVisibility(View.VISIBLE);
            } else {
                // If no banner exists yet, a false leaves the container's visibility unchanged.
                if (mAdView != null) {
                    mAdView.pause();
                    adFrame.setVisibility(View.GONE);
                }
            }
        }
    }

    protected void openTermsDialog() {

        //Terms of Use Dialog
        SpannableString spandTermsOfUse;
        String strPrivacyPolicy;
        String strTermsOfUse;

        strTermsOfUse = getString(R.string.txt_terms_of_use);
        strPrivacyPolicy = getString(R.string.txt_privacy_policy);

        String driving = getString(R.string.txt_driving);

        // The message is the terms text, a blank line, the privacy text, a blank line and the
        // driving text. The spans below are positioned by these lengths.
        spandTermsOfUse = new SpannableString(strTermsOfUse +
                "\n\n" + strPrivacyPolicy + "\n\n" + driving);
        spandTermsOfUse.setSpan(
                new URLSpan("https://www.publisher.example/termsofuse_2017.htm"), 0,
                strTermsOfUse.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // For example, with a 12-character terms string and a 14-character privacy string, this
        // link covers 12 to 28, which is the two newlines plus the privacy text. The driving text
        // starts at 30 and carries no link.
        spandTermsOfUse.setSpan(
                new URLSpan("https://www.publisher.example/privacy_policy_2017.htm"),
                strTermsOfUse.length(),
                strTermsOfUse.length() + strPrivacyPolicy.length() + 2,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Makes both link texts bold, 0 to 28 in the example above.
        spandTermsOfUse.setSpan(new StyleSpan(Typeface.BOLD), 0,
                strTermsOfUse.length() + strPrivacyPolicy.length() + 2,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        final AlertDialog termDialog = new AlertDialog.Builder(this, R.style.AlertDialogTheme)
                .setPositiveButton(getString(R.string.btnyesiagree), (dialog, which) -> {
                    // The agreement is persisted first, so later launches skip the dialog and go
                    // straight to setUpApp.
                    Utilities.commitBooleanPrefs("agree_terms", true, MainActivity.this);
                    setUpApp();
                }).setNegativeButton(getString(R.string.btnnoexit), (dialog, which) -> finish())
                .setOnCancelListener((DialogInterface dialog) -> finish())
                .setIcon(R.drawable.excelicon)
                .setMessage(spandTermsOfUse)
                .setTitle(R.string.dialogterms)
                .create();

        termDialog.show();

        ((TextView) termDialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Translates a NavigationCommand into a screen. Every screen case logs its enum name as a
     * navigation event before switching.
     */
    private void updateCurrentFragment(NavigationCommand command) {

        switch (command.fragmentId) {
            case MAIN:
                // FireBase Analytics
                analytics.logEvent(mFirebaseAnalytics, command.fragmentId.name(), "navigation_selected");

                // The audio list is not added to the back stack, so it stays the root screen that
                // back navigation returns to.
                onReplaceFragment(new AudioListFragment(), R.id.fragment_holder, false);
                break;
            case ARTICLE_LIST:
                // FireBase Analytics
                analytics.logEvent(mFirebaseAnalytics, command.fragmentId.name(), "navigation_selected");

                onReplaceFragment(new ArticleListFragment(), R.id.fragment_holder, true);
                break;
            case ARTICLE:
                // FireBase Analytics
                analytics.logEvent(mFirebaseAnalytics, command.fragmentId.name(), "navigation_selected");

                // The article opens as a dialog over the current list, built from the command's id
                // and title.
                onShowDialogFragment(ArticleDialogFragment.newInstance(command.id, command.title));
                break;
            case FAQS:
                // FireBase Analytics
                analytics.logEvent(mFirebaseAnalytics, command.fragmentId.name(), "navigation_selected");

                onReplaceFragment(new FaqsListFragment(), R.id.fragment_holder, true);
                break;
            case SETTINGS:
                // FireBase Analytics
                analytics.logEvent(mFirebaseAnalytics, command.fragmentId.name(), "navigation_selected");

                onReplaceFragment(new Settings(), R.id.fragment_holder, true);
                break;
            case ABOUT:
                // FireBase Analytics
                analytics.logEvent(mFirebaseAnalytics, command.fragmentId.name(), "navigation_selected");

                onShowDialogFragment(new AboutDialogFragment());
                break;
            case APPS:
                // FireBase Analytics
                analytics.logEvent(mFirebaseAnalytics, command.fragmentId.name(), "navigation_selected");

                onReplaceFragment(new AppListFragment(), R.id.fragment_holder, true);
                break;
            case VIDEOS:
                // FireBase Analytics
                analytics.logEvent(mFirebaseAnalytics, command.fragmentId.name(), "navigation_selected");

                onReplaceFragment(new VideoListFragment(), R.id.fragment_holder, true);
                break;
            case FINISH:
                // FINISH logs nothing and just leaves the top back-stack entry.
                getSupportFragmentManager().popBackStack();
                break;
            // NONE is accepted and does nothing; any enum value not listed here fails loudly.
            case NONE:
                break;
            default:
                throw new UnsupportedOperationException("Unhandled command " + command.fragmentId);
        }
    }

    public void setActionBarLayout() {

        AppBarLayout titleContainer = findViewById(R.id.toolbar_container);
        // The toolbar layout is inflated without attaching and then added explicitly. It has to be
        // in the hierarchy before the lookups of toolbar and the logo button below.
        titleContainer.addView(LayoutInflater.from(this).inflate(R.layout.toolbar, titleContainer, false));

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ImageButton lanmeNixButton = findViewById(R.id.excel_button);
        lanmeNixButton.setOnClickListener((View v) -> {
            Intent openIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                    getLogoUrl()));
            // The link only opens when some app can handle it; the catch also covers a handler
            // that disappears before startActivity runs.
            if (openIntent.resolveActivity(getPackageManager()) != null) {
                try {
                    startActivity(openIntent);
                } catch (ActivityNotFoundException ignore) {
                    //fall through
                }
            }
        });

        // Handles the drawer navigation on the left
        final DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
        };

        // Opening the drawer hides the banner and closing it shows the banner again, through
        // AdsViewModel and showAds.
        drawer.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                super.onDrawerClosed(drawerView);
                mAdsViewModel.updateShowAd(true);
            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                super.onDrawerOpened(drawerView);
                mAdsViewModel.updateShowAd(false);
            }
        });
        drawer.addDrawerListener(toggle);
        // Aligns the hamburger icon with the drawer's current open or closed state.
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        View navigationViewHeader = navigationView.getHeaderView(0);
        TextView lanmeNixHeader = navigationViewHeader.findViewById(R.id.lanmeNix_header);
        String headerString = lanmeNixHeader.getText().toString();
        // Wraps the whole header text in one link; the movement method below is what makes it
        // respond to taps.
        Spannable headerSpan = new SpannableString(headerString);
        headerSpan.setSpan(new URLSpan("https://www.publisher.example"), 0,
                headerSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        lanmeNixHeader.setText(headerSpan);
        lanmeNixHeader.setMovementMethod(LinkMovementMethod.getInstance());

        MenuItem infoMenuItem = navigationView.getMenu().findItem(R.id.info);
        // Restyles the info group heading with GroupTitleAppearance across its full length.
        SpannableString s = new SpannableString(infoMenuItem.getTitle());
        s.setSpan(new TextAppearanceSpan(this, R.style.GroupTitleAppearance), 0, s.length(), 0);
        infoMenuItem.setTitle(s);

        navigationView.setNavigationItemSelectedListener(this);

    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back first closes an open drawer, and only otherwise pops fragments or leaves the
        // activity.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);

        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //Clear is necessary for additional onCreateOptionsMenu calls, to
        //reset the menu
        menu.clear();
        getMenuInflater().inflate(R.menu.main, menu);

        for (int i = 0; i < menu.size(); i++) {
            MenuItem mi = menu.getItem(i);
            // Each item title is rebuilt as a span so that it can be drawn in white.
            String menuTitle = menu.getItem(i).getTitle().toString();
            SpannableString s = new SpannableString(menuTitle);

            //white menu item titles
            s.setSpan(new ForegroundColorSpan(Color.WHITE), 0, s.length(), 0);
            mi.setTitle(s);
        }

        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        if (id == R.id.action_settings) {
            // Settings opened from the toolbar bypass NavigationViewModel, so no analytics event
            // is logged and the LiveData command is left unchanged.
            onReplaceFragment(new Settings(), R.id.fragment_holder, true);
            return true;
        } else if (id == R.id.log_out) {

            // finish() is called without returning true, so control still continues to the
            // superclass handler.
            finish();

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Each recognised drawer item posts a command, and the observer from setUpApp performs the
        // switch. An unrecognised id only closes the drawer.
        if (id == R.id.nav_articles) {
            mNavigationViewModel.updateCurrentFragment(new NavigationCommand(NavigationCommand.FragmentId.ARTICLE_LIST));

        } else if (id == R.id.nav_audios) {
            mNavigationViewModel.updateCurrentFragment(new NavigationCommand(NavigationCommand.FragmentId.MAIN));

        } else if (id == R.id.nav_faqs) {
            mNavigationViewModel.updateCurrentFragment(new NavigationCommand(NavigationCommand.FragmentId.FAQS));

        } else if (id == R.id.nav_about) {
            mNavigationViewModel.updateCurrentFragment(new NavigationCommand(NavigationCommand.FragmentId.ABOUT));

        } else if (id == R.id.nav_apps) {
            mNavigationViewModel.updateCurrentFragment(new NavigationCommand(NavigationCommand.FragmentId.APPS));

        } else if (id == R.id.nav_videos) {
            mNavigationViewModel.updateCurrentFragment(new NavigationCommand(NavigationCommand.FragmentId.VIDEOS));

        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        // Returning true marks the tapped item as selected in the NavigationView.
        return true;
    }

    public void onReplaceFragment(Fragment fragment, int container,
                                  boolean addToBackStack) {
        FragmentManager fragmentManager =
                getSupportFragmentManager();
        FragmentTransaction fragmentTransaction =
                fragmentManager.beginTransaction();
        // The fragment's toString() serves both as its tag and as its back-stack name.
        fragmentTransaction.replace(container, fragment, fragment.toString());
        if (addToBackStack) {
            // When addToBackStack is true, back undoes this replacement and restores the previous
            // fragment.
            fragmentTransaction.addToBackStack(fragment.toString());
        }
        fragmentTransaction.commit();
    }

    private void onShowDialogFragment(DialogFragment dialogFragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // show() commits the given transaction itself and adds the dialog under its toString()
        // tag.
        dialogFragment.show(fragmentTransaction, dialogFragment.toString());
    }

    /**
     * Titles requested through ActionBarTitleSetter are ignored.
     */
    @Override
    public void setTitle(String title) {
    }

    /**
     * Click events delivered to the activity do nothing here; the logo button has its own
     * listener.
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * Overrides the address that the toolbar logo opens; until it is called, getLogoUrl uses its
     * built-in default.
     */
    public void setLogoUrl(String logoUrl) {
        this.mLogoUrl = logoUrl;
    }

    private String getLogoUrl() {

        // A null value, meaning nothing has been set yet, falls back to the fixed default address.
        if (this.mLogoUrl == null) {
            return "https://www.publisher.example";
        } else {
            return this.mLogoUrl;
        }
    }

    private void setReminderNotification() {
        // Runs on every creation, so the alarm is rescheduled with the stored hour and minute, or
        // cancelled when reminders are turned off.
        if (Settings.reminder(this)) {
            NotificationScheduler.setReminder(this, AlarmReceiver.class, Settings.reminderTimeHour(this),
                    Settings.reminderTimeMinutes(this));
        } else {
            NotificationScheduler.cancelReminder(this, AlarmReceiver.class);
        }
    }
}
