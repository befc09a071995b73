/*
 * Describes one navigation request. Only the target fragment is fixed; title, id and an Info
 * payload can be set afterward.
 */
package com.lanmenix.motivation.navigation;

import com.lanmenix.motivation.info.Info;

public class NavigationCommand {

    public enum FragmentId {
        MAIN, NONE, ARTICLE_LIST, ARTICLE, FINISH, FAQS,
        SETTINGS, ABOUT, REFERRALS, REFERRAL, VIDEOS, APPS
    }

    public final FragmentId fragmentId;
    public String title;
    public String id;
    public Info info;

    public NavigationCommand(FragmentId fragmentId) {
        this.fragmentId = fragmentId;
    }

}
