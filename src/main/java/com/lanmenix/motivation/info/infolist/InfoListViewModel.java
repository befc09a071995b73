/*
 * Loads one JSON asset whose name is `which`, reads the array stored under that same key, and
 * turns it with Gson into Info objects that are shown through a single LiveData. In getInfoList,
 * items are grouped by category, wrapped in InfoHolder objects, and a header holder is placed
 * before each category. The list that gets published shows only the headers plus the items of the
 * one expanded category, and headerClicked rebuilds it from the same data. getVideoList skips
 * grouping and filtering and posts every item. Both loaders share infoList and
 * articleHolderLiveData, so whichever runs last replaces what the other posted.
 */
package com.lanmenix.motivation.info.infolist;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.lanmenix.motivation.App;
import com.lanmenix.motivation.Constants;
import com.lanmenix.motivation.info.Info;
import com.lanmenix.motivation.info.article.Article;
import com.lanmenix.motivation.utilities.JsonConverter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InfoListViewModel extends AndroidViewModel {

    /**
     * Full, unfiltered holder list from the last load. filterList reads it and rewrites isExpanded
     * on its elements, so it is the state that header clicks toggle.
     */
    private final List<InfoHolder> infoList = new ArrayList<>();
    /**
     * Returned by both loaders. postValue delivers on the main thread later, not inside the call.
     */
    private final MutableLiveData<List<InfoHolder>> articleHolderLiveData = new MutableLiveData<>();

    public InfoListViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<List<InfoHolder>> getInfoList(String which, List<Article> favorites) {
        // Cleared first so that calling a loader again does not append a second copy of the items.
        infoList.clear();
        try {
            JSONObject obj = new JSONObject(JsonConverter.loadJSONFromAsset(which, getApplication()));
            JSONArray infoListJson = obj.getJSONArray(which);
            Gson gs = new Gson();
            List<Info> infos = gs.fromJson(String.valueOf(infoListJson), new TypeToken<List<Info>>(){}.getType());
            infos = sortArticles(infos);
            List<InfoHolder> articleHolders = mapToInfoHolder(infos, which, favorites);
            infoList.addAll(articleHolders);
            // The first filter uses a placeholder holder built from a new Info, not a loaded item,
            // so the category filterList expands comes from that empty Info rather than from the
            // data.
            InfoHolder infoHolder = new InfoHolder();
            infoHolder.info = new Info();
            InfoCommand cmd = new InfoCommand(infoHolder, 0, InfoCommand.Command.HEADER_CLICK);
            articleHolderLiveData.postValue(filterList(infoList, cmd));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return articleHolderLiveData;
    }

    /**
     * Orders categories by where they first appear. Given categories A,B,A,C,B, the index list is
     * [A,B,C] and the items become A,A,B,B,C. Collections.sort is stable, so items in one category
     * keep their file order. The list is sorted in place and the same list is returned.
     */
    private List<Info> sortArticles(List<Info> infos) {
        List<String> categories = new ArrayList<>();
        for (Info info: infos) {
            String cat = info.category;
            if (!categories.contains(cat)) {
                categories.add(cat);
            }
        }
        Collections.sort(infos, (s1, s2) -> {
            int index1 = categories.indexOf(s1.category);
            int index2 = categories.indexOf(s2.category);
            return Integer.compare(index1, index2);
        });
        return infos;
    }

    /**
     * cat starts as "", so the first item gets a header unless its category is "". A header shares
     * the Info of the first item in its category, which lets filterList match headers by category
     * too. For "audios_help_now" no headers are made.
     */
    private List<InfoHolder> mapToInfoHolder(List<Info> infos, String which, List<Article> favorites) {
        List<InfoHolder> infoHolders = new ArrayList<>();
        String cat = "";

        for (Info info: infos) {

            if(!which.equalsIgnoreCase("audios_help_now") && !cat.equals(info.category)) {
                cat = info.category;
                InfoHolder header = new InfoHolder();
                header.isExpanded = false;
                header.isHeader = true;
                header.headerText = cat;
                header.info = info;
                infoHolders.add(header);
            }

            InfoHolder infoHolder = new InfoHolder();
            infoHolders.add(infoHolder);
            infoHolder.info = info;
            infoHolder.isHeader = false;
            infoHolder.audio_url = info.article_audio_url;
            // "Articles" only sets a flag. For "Audios" and "Videos", a drawable is looked up from
            // Constants.AUDIO_DRAWABLES.
            if (which.equalsIgnoreCase("Articles")) {

                infoHolder.isArticle = true;

            } else if (which.equalsIgnoreCase("Audios") || which.equalsIgnoreCase("Videos")) {

                //Here to show the image
                try {
                    info.bitmap = getBitmap(App.getAppContext(), info.bitmap_id, Constants.AUDIO_DRAWABLES);
                } catch (OutOfMemoryError outOfMemoryError) {
                    info.bitmap = null;
                }
            }
        }
        return infoHolders;
    }

    /**
     * bitmap_id is used directly as an index into drawables. An index outside the array throws
     * ArrayIndexOutOfBoundsException, which neither mapper catches.
     */
    public Drawable getBitmap(Context context, int bitmap_id, int[] drawables) {
        int id = drawables[bitmap_id];
        return context.getResources().getDrawable(id);
    }

    public void headerClicked(InfoCommand infoCommand) {
        // Only HEADER_CLICK gets a response; any other command is ignored.
        switch (infoCommand.command) {
            case HEADER_CLICK:
                articleHolderLiveData.postValue(filterList(infoList, infoCommand));
                break;
        }
    }

    private List<InfoHolder> filterList(List<InfoHolder> infoHolderList, InfoCommand infoCommand) {
        // This is a toggle. Clicking an expanded header gives "", which collapses every category.
        // Clicking a collapsed one expands its category. Example with categories A and B: a first
        // click on A shows header A, the A items, then header B. A second click on A shows only
        // the two headers.
        String header = infoCommand.infoHolder.isExpanded? "" : infoCommand.infoHolder.info.category;
        // This local list shadows the field. The field keeps every holder so later clicks can
        // filter again.
        List<InfoHolder> infoList = new ArrayList<>();
        for (InfoHolder infoHolder: infoHolderList) {
            // Each holder, headers included, is rewritten here. Header holders therefore record
            // which category is open, and that is read on the next click.
            infoHolder.isExpanded = infoHolder.info.category.equals(header);
            if (infoHolder.isHeader || infoHolder.isExpanded) {
                infoList.add(infoHolder);
            }
        }
        return infoList;
    }

    /**
     * A flat path with no sorting and no headers, so every item is posted and headerClicked
     * filtering does not apply.
     */
    public LiveData<List<InfoHolder>> getVideoList(String which) {
        infoList.clear();
        try {
            JSONObject obj = new JSONObject(JsonConverter.loadJSONFromAsset(which, getApplication()));
            JSONArray infoListJson = obj.getJSONArray(which);
            Gson gs = new Gson();
            List<Info> infos = gs.fromJson(String.valueOf(infoListJson), new TypeToken<List<Info>>(){}.getType());
            List<InfoHolder> articleHolders = mapToVideoHolder(infos);
            infoList.addAll(articleHolders);
            // Posts the field list itself, so a later load that clears it changes the same list
            // this observer received.
            articleHolderLiveData.postValue(infoList);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return articleHolderLiveData;
    }

    /**
     * Always uses the video drawable table. isHeader is never set here.
     */
    private List<InfoHolder> mapToVideoHolder(List<Info> infos) {
        List<InfoHolder> infoHolders = new ArrayList<>();
        for (Info info: infos) {
            InfoHolder infoHolder = new InfoHolder();
            try {
                info.bitmap = getBitmap(App.getAppContext(), info.bitmap_id, Constants.VIDEO_DRAWABLES);
            } catch (OutOfMemoryError outOfMemoryError) {
                info.bitmap = null;
            }
            infoHolder.info = info;
            infoHolders.add(infoHolder);
        }
        return infoHolders;
    }
}
