/*
 * Decides what a tapped FAQ row does. onCommand passes non-VIEW commands and Read links to the
 * base list's handling and handles the other VIEW commands itself. Opening an article and opening
 * settings both post a NavigationCommand to the activity-scoped NavigationViewModel, which leaves
 * the screen change to whoever observes it. The three getters tell the base list its asset, logo
 * link and title.
 */
package com.lanmenix.motivation.info.faqs;

import android.content.Intent;
import android.net.Uri;

import androidx.lifecycle.ViewModelProvider;

import com.lanmenix.motivation.R;
import com.lanmenix.motivation.info.Info;
import com.lanmenix.motivation.info.infolist.BaseInfoListFragment;
import com.lanmenix.motivation.info.infolist.InfoCommand;
import com.lanmenix.motivation.navigation.NavigationCommand;
import com.lanmenix.motivation.navigation.NavigationViewModel;

/**
 * The FAQs. A row acts by its link label: Read opens the article of the entry's id, Settings the
 * settings screen, and the other labels open the entry's url.
 */
public class FaqsListFragment extends BaseInfoListFragment {

    @Override
    public void onCommand(InfoCommand infoCommand) {
        Info info = infoCommand.infoHolder.info;
        // Labels are compared ignoring case, so "read" or "READ" take the same path as "Read".
        if (infoCommand.command != InfoCommand.Command.VIEW || info.link_title.equalsIgnoreCase("Read")) {
            super.onCommand(infoCommand);
        } else if (info.link_title.equalsIgnoreCase("Settings")) {
            navigate(new NavigationCommand(NavigationCommand.FragmentId.SETTINGS));
        } else {
            // Any label other than Read and Settings opens the entry's url with ACTION_VIEW, and
            // the system chooses the app.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.url)));
        }
    }

    @Override
    public void launchViewFragment(String id, String title) {
        NavigationCommand navigationCommand = new NavigationCommand(NavigationCommand.FragmentId.ARTICLE);
        // Article commands carry the entry's id and title; the Settings command carries neither.
        navigationCommand.id = id;
        navigationCommand.title = title;
        navigate(navigationCommand);
    }

    private void navigate(NavigationCommand navigationCommand) {
        new ViewModelProvider(requireActivity()).get(NavigationViewModel.class)
                .updateCurrentFragment(navigationCommand);
    }

    @Override
    public int getJsonFileName() {
        return R.string.faqs_assets;
    }

    @Override
    public String getUrlForLogo() {
        return "https://www.publisher.example/faqs.htm";
    }

    @Override
    public int getTitleResourceId() {
        return R.string.txt_faqs;
    }
}
