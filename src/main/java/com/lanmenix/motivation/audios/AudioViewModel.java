/*
 * Supplies audio data beyond a single fragment: it builds MediaDescriptionCompat entries with
 * artwork for media sessions and looks up Audio entries in the audio assets JSON. Each lookup
 * reads and parses the whole asset again, expecting a top-level object whose array is keyed by the
 * asset name itself.
 */
package com.lanmenix.motivation.audios;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaDescription;
import android.os.Bundle;
import android.support.v4.media.MediaDescriptionCompat;

import androidx.lifecycle.AndroidViewModel;

import com.lanmenix.motivation.Constants;
import com.lanmenix.motivation.R;
import com.lanmenix.motivation.info.Info;
import com.lanmenix.motivation.utilities.JsonConverter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AudioViewModel extends AndroidViewModel {


    public AudioViewModel(Application application) {
        super(application);
    }


    /**
     * The same icon bitmap is stored as the description's icon and under both the album art and
     * display icon metadata keys in the extras.
     */
    public MediaDescriptionCompat getMediaDescription(Context context, Info info) {
        Bundle extras = new Bundle();
        Bitmap icon = getBitmap(context, info.bitmap_id);
        extras.putParcelable(android.media.MediaMetadata.METADATA_KEY_ALBUM_ART, icon);

        // A nicer icon for MediaControllers.
        extras.putParcelable(
                android.media.MediaMetadata.METADATA_KEY_DISPLAY_ICON, icon);

        MediaDescription mediaDescription =
                new MediaDescription.Builder()
                        .setMediaId(info.id)
                        .setIconBitmap(icon)
                        .setTitle(info.title)
                        .setDescription(info.description)
                        .setExtras(extras)
                        .build();
        return MediaDescriptionCompat.fromMediaDescription(mediaDescription);
    }



    /**
     * imageIndex selects a resource id from Constants.AUDIO_DRAWABLES, so an index outside that
     * array throws; the cast requires the resource to load as a BitmapDrawable.
     */
    public Bitmap getBitmap(Context context, int imageIndex){
        int imageId = Constants.AUDIO_DRAWABLES[imageIndex];
        Bitmap bitmap;
        BitmapDrawable bitmapDrawable;
        bitmapDrawable = ((BitmapDrawable) context.getResources().getDrawable(imageId));
        bitmap = bitmapDrawable.getBitmap();
        return bitmap;
    }

    /**
     * mediaId is a decimal index into the asset list, so "2" returns the third entry; a JSON error
     * is printed and yields null, while a non-numeric id or an index past the end throws.
     */
    Audio getSelectedAudioByID(String mediaId) {
        String assetsName;
        List<Audio> audioList;
        assetsName = getApplication().getString(R.string.audios_assets);

        String jsonFile = JsonConverter.loadJSONFromAsset(assetsName, getApplication());
        JSONArray itemsJArr;
        Audio audio = null;
        try {
            JSONObject jsonObj = new JSONObject(jsonFile);
            itemsJArr = jsonObj.getJSONArray(assetsName);
            Gson gson = new Gson();
            Type listType = new TypeToken<List<Audio>>() {}.getType();
            audioList = gson.fromJson(String.valueOf(itemsJArr), listType);
            int mediaIndex = Integer.parseInt(mediaId);
            audio = audioList.get(mediaIndex);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return audio;
    }

    /**
     * Returns the first entry whose title matches ignoring case, or null when none matches or the
     * JSON cannot be read.
     */
    Audio getSelectedAudioByTitle(String title) {
        String assetsName = getApplication().getString(R.string.audios_assets);

        String jsonFile = JsonConverter.loadJSONFromAsset(assetsName, getApplication());
        JSONArray itemsJArr;

        try {
            JSONObject jsonObj = new JSONObject(jsonFile);
            itemsJArr = jsonObj.getJSONArray(assetsName);
            Gson gson = new Gson();
            Type listType = new TypeToken<List<Audio>>() {}.getType();
            List<Audio> audioList = gson.fromJson(String.valueOf(itemsJArr), listType);
            for (Audio a : audioList){
                if (a.title.equalsIgnoreCase(title)){
                    return a;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
