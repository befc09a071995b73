/*
 * Drives the articles, FAQs and about screens of the main activity under Robolectric, moving
 * between them with the navigate helper and checking which fragment is shown. The tests open the
 * full-screen article and about dialogs, read their toolbar and text views, and catch the intents
 * the app starts for sharing and for links. The FAQ test installs a browser first so that link
 * intents resolve.
 */
package com.lanmenix.motivation;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.lanmenix.motivation.info.AboutDialogFragment;
import com.lanmenix.motivation.info.article.ArticleDialogFragment;
import com.lanmenix.motivation.info.article.ArticleListFragment;
import com.lanmenix.motivation.info.faqs.FaqsListFragment;
import com.lanmenix.motivation.settings.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static com.lanmenix.motivation.Screens.app;
import static com.lanmenix.motivation.Screens.click;
import static com.lanmenix.motivation.Screens.find;
import static com.lanmenix.motivation.Screens.navigate;
import static com.lanmenix.motivation.Screens.row;
import static com.lanmenix.motivation.Screens.shown;
import static com.lanmenix.motivation.Screens.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

    /**
     * Casts without a check, so the id must name a TextView.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void readingAnArticleOpensItFullScreenWithItsBodyShareAndBanner() {
        MainActivity activity = startMain();
        navigate(activity, R.id.nav_articles);
        assertTrue(shown(activity) instanceof ArticleListFragment);
        RecyclerView list = shown(activity).requireView().findViewById(R.id.list);
        assertEquals("Motivation", text(row(list, 0), R.id.header_text));
        // Opening the Motivation header makes its articles rows 1 onward.
        click(row(list, 0).findViewById(R.id.header_text));

        click(row(list, 1).findViewById(R.id.btn_read));

        View article = find(activity, ArticleDialogFragment.class).requireView();
        // The dialog's toolbar shows the articles screen's title, not the article's.
        assertEquals(app().getString(R.string.txtnavarticles),
                ((Toolbar) article.findViewById(R.id.dialog_toolbar)).getTitle());
        assertEquals("Setting Goals That Last", text(article, R.id.txt_title));
        TextView body = article.findViewById(R.id.txt_article);
        assertTrue(body.getText().toString().startsWith("Goals last when they are specific"));
        // The body is Spanned text whose first URLSpan is the article's link.
        URLSpan link = ((Spanned) body.getText()).getSpans(0, body.length(), URLSpan.class)[0];
        assertEquals("https://www.lanmenix.com/articles/goals.htm", link.getURL());
        // The banner is expected as the first child of the ad container.
        assertTrue(((ViewGroup) article.findViewById(R.id.ad_view_container)).getChildAt(0) instanceof AdView);

        click(article.findViewById(R.id.btn_share));
        Intent chooser = shadowOf(app()).getNextStartedActivity();
        // Sharing goes through a chooser, which carries the actual send intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://www.lanmenix.com/articles/goals.htm"));
    }

    @Test
    public void playOnAnArticleWithAnAudioPlaysIt() {
        MainActivity activity = startMain();
        navigate(activity, R.id.nav_articles);
        RecyclerView list = shown(activity).requireView().findViewById(R.id.list);
        click(row(list, 0).findViewById(R.id.header_text));
        // Row 2's article has no audio, so its play button is expected to be invisible.
        assertEquals(View.INVISIBLE, row(list, 2).findViewById(R.id.btn_play).getVisibility());

        click(row(list, 1).findViewById(R.id.btn_play));

        // The player view is looked up in the shown fragment's view, not in the activity's.
        PlayerView player = shown(activity).requireView().findViewById(R.id.player_view);
        assertEquals(View.VISIBLE, player.getVisibility());
        assertEquals("https://media.audio-library.example/audios/goals-article.mp3",
                player.getPlayer().getCurrentMediaItem().localConfiguration.uri.toString());
    }

    @Test
    public void faqLinksActByTheirLabel() {
        Screens.installBrowser();
        MainActivity activity = startMain();
        navigate(activity, R.id.nav_faqs);
        FaqsListFragment faqs = (FaqsListFragment) shown(activity);
        // The FAQs list hides its byline.
        assertEquals(View.GONE, faqs.requireView().findViewById(R.id.byline).getVisibility());
        RecyclerView list = faqs.requireView().findViewById(R.id.list);

        // Expanding the second header puts its link rows at 2 onward. Each tap must open the url
        // given for that row, in list order.
        click(row(list, 1).findViewById(R.id.header_text));
        String[] urls = {"https://www.publisher.example/privacy_policy_2017.htm", "https://www.publisher.example",
                "https://play.google.com/store/apps/details?id=com.lanmenix.relaxation"};
        for (int i = 0; i < urls.length; i++) {
            click(row(list, 2 + i).findViewById(R.id.info));
            assertEquals(urls[i], Screens.nextOpenedUri().toString());
        }

        // Opening the first header closes the second, so rows 1 and 2 become its Read and Settings
        // entries, both tapped through btn_read.
        click(row(list, 0).findViewById(R.id.header_text));
        click(row(list, 1).findViewById(R.id.btn_read));
        View article = find(activity, ArticleDialogFragment.class).requireView();
        assertEquals("Setting Goals That Last", text(article, R.id.txt_title));

        click(row(list, 2).findViewById(R.id.btn_read));
        // The Settings label navigates within the app rather than opening a link.
        assertTrue(shown(activity) instanceof Settings);
    }

    @Test
    public void aboutOpensFullScreenWithItsTitleAndUpdatesAndItsToolbarClosesIt() {
        MainActivity activity = startMain();
        navigate(activity, R.id.nav_about);

        AboutDialogFragment about = find(activity, AboutDialogFragment.class);
        Toolbar toolbar = about.requireView().findViewById(R.id.dialog_toolbar);
        assertEquals("About", toolbar.getTitle());
        assertEquals(app().getString(R.string.updates), text(about.requireView(), R.id.about4));
        // The dialog itself must be showing, not just the fragment added.
        assertTrue(about.requireDialog().isShowing());

        ArrayList<View> close = new ArrayList<>();
        // The navigation button has no id, so it is found by its "up" content description.
        toolbar.findViewsWithText(close, app().getString(R.string.up), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        click(close.get(0));
        // Closing dismisses the dialog, so the fragment is no longer found.
        assertNull(find(activity, AboutDialogFragment.class));
    }
}
