package com.lanmenix.motivation;

/**
 * Images of the audio and video lists. An entry's bitmap_id is an index into these arrays.
 */
public class Constants {

    public static final int[] AUDIO_DRAWABLES = {R.drawable.audio_image_0, R.drawable.audio_image_1};

    public static final int[] VIDEO_DRAWABLES = {R.drawable.video_image_0, R.drawable.video_image_1};
}
