package com.lanmenix.motivation;

/**
 * The farm scene: Rainbow's player on the farm track.
 */
public class Farm extends Rainbow {

	@Override
	protected String track() {
		return "farm.mp3";
	}
}
