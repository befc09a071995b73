/*
 * Finds one article in a bundled JSON asset by id or by title. Each lookup reads the whole asset
 * through JsonConverter and takes the array stored under a key equal to the asset name. Gson turns
 * that array into Article objects, and the first case-insensitive match is returned. Nothing is
 * cached between calls, and a JSONException or a missed match returns null.
 */
package com.lanmenix.motivation.info.article;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.lanmenix.motivation.R;
import com.lanmenix.motivation.utilities.JsonConverter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArticleViewModel extends AndroidViewModel {

    public ArticleViewModel(Application application) {
        super(application);

    }

    Article getSelectedArticleByID(String id) {
        String nameOfAssetsFile = getApplication().getString(R.string.articles_assets);
        JSONArray infoListJson;
        List<Article> articleList;
        try {
            JSONObject obj = new JSONObject(JsonConverter.loadJSONFromAsset(nameOfAssetsFile, getApplication()));
            // The same string resource names both the asset file and the top-level key whose array
            // holds the articles.
            infoListJson = obj.getJSONArray(nameOfAssetsFile);

            // The org.json array is turned back into text so that Gson can map each element onto
            // Article fields by name.
            String stringRawJson = String.valueOf(infoListJson);
            Gson gson = new Gson();
            Type type = new TypeToken<List<Article>>() {
            }.getType();
            articleList = gson.fromJson(stringRawJson, type);

            // Comparison ignores case, so an id of "a1" matches an entry "A1", and the first
            // matching entry wins.
            for (Article article : articleList) {
                if (article.id.equalsIgnoreCase(id)) {
                    return article;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();

        }
        return null;
    }

    /**
     * Same steps as the id lookup, but matching on title.
     */
    Article getSelectedArticleByTitle(String title) {
        String nameOfAssetsFile = getApplication().getString(R.string.articles_assets);
        JSONArray infoListJson;
        List<Article> articleList;
        try {
            JSONObject obj = new JSONObject(JsonConverter.loadJSONFromAsset(nameOfAssetsFile, getApplication()));
            infoListJson = obj.getJSONArray(nameOfAssetsFile);

            String stringRawJson = String.valueOf(infoListJson);
            Gson gson = new Gson();
            Type type = new TypeToken<List<Article>>() {
            }.getType();
            articleList = gson.fromJson(stringRawJson, type);

            for (Article article : articleList) {
                if (article.title.equalsIgnoreCase(title)) {
                    return article;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
