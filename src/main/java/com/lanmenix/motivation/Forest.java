package com.lanmenix.motivation;

/**
 * The forest scene: Rainbow's player on the forest track.
 */
public class Forest extends Rainbow {

	@Override
	protected String track() {
		return "forest.mp3";
	}
}
