package com.lanmenix.motivation;

/**
 * The cabin scene: Rainbow's player on the cabin track.
 */
public class Cabin extends Rainbow {

	@Override
	protected String track() {
		return "cabin.mp3";
	}
}
