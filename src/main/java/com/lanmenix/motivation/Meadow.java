package com.lanmenix.motivation;

/**
 * The meadow scene: Rainbow's player on the meadow track.
 */
public class Meadow extends Rainbow {

	@Override
	protected String track() {
		return "meadow.mp3";
	}
}
