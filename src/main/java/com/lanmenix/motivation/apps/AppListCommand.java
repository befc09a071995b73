package com.lanmenix.motivation.apps;

/**
 * A class to use in enabling the buttons and text views in the recycler view to communicate with the fragment
 * through a MutableLiveData object.
 */
class AppListCommand {

    /**
     * INSTALL is the only command; the fragment throws on any other.
     */
    public enum Command {INSTALL}

    /**
     * For INSTALL, the fragment opens this app's url.
     */
    public final App app;
    public final Command command;

    public AppListCommand(App app, Command command) {
        this.app = app;
        this.command = command;
    }
}
