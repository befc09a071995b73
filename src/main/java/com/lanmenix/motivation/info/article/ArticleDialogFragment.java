/*
 * Shows one article in a full-screen dialog. newInstance stores an id or a title in the arguments.
 * addViews resolves the article through ArticleViewModel, fills the title, the HTML body and the
 * share button, and then observes the activity-scoped AdsViewModel to show or hide a banner. The
 * banner AdView is created on the first show signal, paused or resumed on later signals, and
 * destroyed with the view.
 */
package com.lanmenix.motivation.info.article;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.lanmenix.motivation.R;
import com.lanmenix.motivation.ads.AdUtils;
import com.lanmenix.motivation.ads.AdsViewModel;
import com.lanmenix.motivation.basefragments.BaseDialogFragment;
import com.google.android.gms.ads.AdView;

public class ArticleDialogFragment extends BaseDialogFragment {

    private static final String ARTICLE_ID = "article_id";
    private static final String ARTICLE_TITLE = "article_title";
    private AdView mAdView;

    /**
     * Either argument may be null. addViews looks up by id when the id is non-null and uses the
     * title only otherwise.
     */
    public static ArticleDialogFragment newInstance(String id, String title) {
        ArticleDialogFragment fragment = new ArticleDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARTICLE_ID, id);
        args.putString(ARTICLE_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void addViews(View view) {
        mAdsViewModel.updateShowAd(true);

        FrameLayout adViewContainer;
        adViewContainer = view.findViewById(R.id.ad_view_container);

        Article article = null;
         // With no arguments, or with neither key set, article stays null and the title, body and
         // share button keep their layout defaults.
         if (getArguments() != null) {
            String id = getArguments().getString(ARTICLE_ID);
            String title = getArguments().getString(ARTICLE_TITLE);
            ArticleViewModel articleModel = new ViewModelProvider(this).get(ArticleViewModel.class);
            if (id != null) {
                article = articleModel.getSelectedArticleByID(id);
            } else if (title != null) {
                article = articleModel.getSelectedArticleByTitle(title);
            }
        }

         if (article != null) {

             TextView titleView;
             titleView = view.findViewById(R.id.txt_title);
             titleView.setText(article.title);

             // The lambda below needs an effectively final copy, because article is reassigned
             // above.
             final Article article2 = article;
             ImageButton btnShare;
             btnShare = view.findViewById(R.id.btn_share);
             btnShare.setOnClickListener(v -> setShare(article2));

             TextView articleView;
             articleView = view.findViewById(R.id.txt_article);
             // The content is parsed as HTML, and LinkMovementMethod makes its links tappable.
             articleView.setText(Html.fromHtml(article.content));
             articleView.setMovementMethod(LinkMovementMethod.getInstance());
         }

        FragmentActivity activity = getActivity();

        if (activity != null) {

            // The model comes from the activity, so its show signal is shared beyond this dialog.
            // The observer follows the view lifecycle and stops when the view is destroyed.
            AdsViewModel model = new ViewModelProvider(activity).get(AdsViewModel.class);
            model.getShowAdLiveData().observe(getViewLifecycleOwner(), shouldShow ->
                    showAds(shouldShow, adViewContainer));

        }
    }

    /**
     * Opens the system chooser with a plain-text message that ends in the article URL. Nothing is
     * sent while getActivity returns null.
     */
    private void setShare(Article article) {
        Context context = getActivity();
        String textToSend = "Here's an article from LanmeNix.com I thought you might like:"
                + "\n\n" + article.url;

        if (context != null) {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "An article you might like");
            sendIntent.putExtra(Intent.EXTRA_TEXT, textToSend);
            context.startActivity(Intent.createChooser(sendIntent,
                    context.getResources().getString(R.string.txtsendusing)));
        }
    }

    /**
     * The first true signal creates the AdView and hands it with the container to AdUtils. A later
     * true resumes the existing view, and either way the container becomes visible. A false pauses
     * the view and hides the container, but only once an AdView exists. Nothing happens while
     * detached or without a container.
     */
    protected void showAds(boolean shouldShow, FrameLayout adViewContainer) {
        FragmentActivity activity = getActivity();

        if (activity != null && adViewContainer != null) {
            if (shouldShow) {
                if (mAdView == null) {
                    mAdView = new AdView(activity);
                    AdUtils.checkToSetAds(mAdView, adViewContainer, activity);
                } else {
                    mAdView.resume();
                }
                adViewContainer.setVisibility(View.VISIBLE);

            }  else {
                if (mAdView != null) {
                    mAdView.pause();
                    adViewContainer.setVisibility(View.GONE);
                }
            }
        }
    }
    @Override
    public void onDestroyView() {
        // mAdView is still null here if no true signal ever arrived.
        if(mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroyView();
    }

    @Override
    public int getContentLayoutResourceId() {
        return R.layout.article;
    }

    @Override
    public int getDialogStyle() {
        return R.style.FullScreenDialogStyle;
    }

    @Override
    public int getToolbarTitleResourceId() {
        return R.string.txtnavarticles;
    }

    @Override
    public boolean hasDoneOptionInToolbar() {
        return false;
    }

    @Override
    public boolean hasNestedScrollView() {
        return true;
    }
}
