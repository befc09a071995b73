/*
 * Immutable message a list row posts when tapped. It carries the row's holder, its adapter
 * position at bind time and the requested action.
 */
package com.lanmenix.motivation.info.infolist;

public class InfoCommand {
    public final InfoHolder infoHolder;
    public final int position;
    public final Command command;

    public InfoCommand(InfoHolder infoHolder, int position, Command command) {
        this.infoHolder = infoHolder;
        this.position = position;
        this.command = command;
    }
    public enum Command {
        VIEW,
        PLAY,
        PLAY_MUSIC,
        HEADER_CLICK
    }
}
