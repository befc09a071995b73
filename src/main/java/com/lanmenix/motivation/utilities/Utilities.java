/*
 * Static helpers shared across the app: they read and write single values in the default
 * SharedPreferences, show an OK dialog or a long Snackbar, and reshape string lists by copying
 * arrays, dropping duplicates or blank entries, numbering lines and joining with commas. The
 * preference writers and readers pair by key and type. Each one does nothing, or returns a default
 * of null, 0 or false, when it is given a null Activity or Context. No state is kept between
 * calls.
 */
package com.lanmenix.motivation.utilities;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lanmenix.motivation.R;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

public class Utilities {

    /**
     * Title and message are string resource ids. The OK button has no listener, so pressing it
     * only dismisses the dialog.
     */
    public static void openOKDialog(int title, int message, Activity activity){

        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AlertDialogTheme);
        builder.setTitle(activity.getResources().getString(title));
        builder.setMessage(message);
        builder.setPositiveButton(android.R.string.ok, null);
        builder.create().show();
    }

    /**
     * Writes synchronously with commit(), so the value is stored before the method returns; a null
     * activity makes the call a no-op. The Context overloads below behave the same way for callers
     * that have no Activity.
     */
    public static void commitStringPrefs(String attribute, String value, Activity activity) {
        if (activity != null) {
            SharedPreferences.Editor editor =
                    PreferenceManager.getDefaultSharedPreferences(activity).edit();
            editor.putString(attribute, value);
            editor.commit();
        }
    }

    public static void commitStringPrefs(String attribute, String value, Context context) {
        if (context != null) {
            SharedPreferences.Editor editor =
                    PreferenceManager.getDefaultSharedPreferences(context).edit();
            editor.putString(attribute, value);
            editor.commit();
        }
    }

    public static void commitIntPrefs(String attribute, int value, Activity activity) {
        if (activity != null) {
            SharedPreferences.Editor editor =
                    PreferenceManager.getDefaultSharedPreferences(activity).edit();
            editor.putInt(attribute, value);
            editor.commit();
        }
    }

    public static void commitLongPrefs(String attribute, long value, Activity activity) {
        if (activity != null) {
            SharedPreferences.Editor editor =
                    PreferenceManager.getDefaultSharedPreferences(activity).edit();
            editor.putLong(attribute, value);
            editor.commit();
        }
    }

    public static void commitBooleanPrefs(String attribute, boolean value, Activity activity) {
        if (activity != null) {
            SharedPreferences.Editor editor =
                    PreferenceManager.getDefaultSharedPreferences(activity).edit();
            editor.putBoolean(attribute, value);
            editor.commit();
        }
    }

    public static void commitBooleanPrefs(String attribute, boolean value, Context context) {
        if (context != null) {
            SharedPreferences.Editor editor =
                    PreferenceManager.getDefaultSharedPreferences(context).edit();
            editor.putBoolean(attribute, value);
            editor.commit();
        }
    }

    /**
     * The readers return null, 0 or false both for a missing key and for a null activity. A stored
     * 0 or false therefore looks the same as an absent value.
     */
    public static String getStringPrefs(String attribute, Activity activity) {
        if (activity != null) {
            return PreferenceManager.getDefaultSharedPreferences(activity).getString(attribute, null);
        } else return null;

    }

    public static int getIntPrefs(String attribute, Activity activity) {
        if (activity != null) {
            return PreferenceManager.getDefaultSharedPreferences(activity).getInt(attribute, 0);
        } else return 0;

    }

    public static long getLongPrefs(String attribute, Activity activity) {
        if (activity != null) {
            return PreferenceManager.getDefaultSharedPreferences(activity).getLong(attribute, 0);
        } else return 0;

    }

    public static boolean getBooleanPrefs(String attribute, Activity activity) {
        if (activity != null) {
            return PreferenceManager.getDefaultSharedPreferences(activity).getBoolean(attribute, false);
        } else return false;

    }

    public static boolean getBooleanPrefs(String attribute, Context context) {
        if (context != null) {
            return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(attribute, false);
        } else return false;

    }

    public static String getStringPrefs(String attribute, Context context) {
        if (context != null) {
            return PreferenceManager.getDefaultSharedPreferences(context).getString(attribute, null);
        } else return null;

    }


    /**
     * Always returns a new mutable list; a null array gives an empty list rather than null.
     */
    public static ArrayList<String> createArrayFromStringList(String[] array) {
        ArrayList<String> arrayList = new ArrayList<>();
        if (array != null) {
            Collections.addAll(arrayList, array);
        }
        return arrayList;
    }

    /**
     * Changes the given list in place and returns that same instance, so [a, b, a, c, b] becomes
     * [a, b, c]. Matching is exact and case-sensitive.
     */
    public static ArrayList<String> removeDuplicates(ArrayList<String> list) {

        // The set records elements already seen
        Set<String> set = new HashSet<>();
        List<String> newArray = new ArrayList<>();

        // Only the first occurrence of each element is kept, in the original order
        for(String e : list){
            if(set.add(e)) {
                newArray.add(e);
            }
        }

        list.clear();
        list.addAll(newArray);
        return list;
    }

    /**
     * Removes the extension only when it sits at the very end with its dot. For example, ("mp4",
     * "clip.mp4") gives "clip", while ("mp4", "clip.mp3") is returned unchanged.
     */
    static String stripExtension (String extension, String str) {
        extension = "." + extension;
        if (!str.endsWith(extension)) return str;
        return str.substring(0, str.length() - extension.length());
    }


    /**
     * Keeps each entry that has something other than whitespace and copies it untrimmed into a new
     * list; the input list is left as it was.
     */
    public static ArrayList<String> removeEmptyStringsInArrayList(ArrayList<String> listOfStrings) {
        ArrayList<String> arrayList = new ArrayList<>();
        for (int j = 0; j < listOfStrings.size(); j++) {
            String s = listOfStrings.get(j);
            if (!s.trim().isEmpty()) {
                arrayList.add(listOfStrings.get(j));
            }
        }
        return arrayList;
    }

    /**
     * Null and "" count as the same absent value, and comparison ignores case. So ("", null) and
     * ("Abc", "abc") report no change, while (null, "x") and ("a", "b") report one.
     */
    public static boolean checkChange(String old, String nUpdate) {
        if (old != null && old.equalsIgnoreCase("")) {
            old = null;
        }
        if (nUpdate != null && nUpdate.equalsIgnoreCase("")) {
            nUpdate = null;
        }
        return (old == null && nUpdate != null) || (old != null && nUpdate == null)
                || (old != null && nUpdate != null && !old.equalsIgnoreCase(nUpdate));
    }

    /**
     * Nothing is shown if the activity's content view is not found. The OK action's click handler
     * is empty, so tapping it only lets the Snackbar dismiss itself.
     */
    public static void showSnackbar (int message, Activity activity) {
        View parentLayout = activity.findViewById(android.R.id.content);
        if (parentLayout != null) {
            Snackbar.make(parentLayout, message, Snackbar.LENGTH_LONG)
                    .setAction(R.string.btnok, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //do nothing
                        }
                    })
                    .setActionTextColor(Color.RED)
                    .show();
        }
    }

    /**
     * Splits the text on line breaks and prefixes each line with its 1-based number, so
     * "eat\nsleep" becomes "1) eat\n2) sleep".
     */
    public static String createNumberedListFromStringList(String string) {
        String delims = "\n";
        String[] listOfStrings = string.split(delims);
        List<String> list = new ArrayList<>();
        List<Integer> removeList = new ArrayList<>();
        Collections.addAll(list, listOfStrings);
        //collect the positions of entries that are a line break
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).equalsIgnoreCase("\n")) {
                removeList.add(i);
            }
        }
        for (Integer i : removeList) {
            removeList.remove(i.intValue());
        }

        // Stays null when the split yields no entries, for example when the text is made only of
        // line breaks, because split drops trailing empty strings.
        String itemizedString = null;
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (itemizedString == null || itemizedString.equalsIgnoreCase("")) {
                    itemizedString = (i + 1) + ") " + list.get(i);
                } else {
                    itemizedString = itemizedString + "\n" + (i + 1) + ") " + list.get(i);
                }
            }
        }
        return itemizedString;
    }

    /**
     * No match filter is given, so every match of the regex in the view's text becomes a link, and
     * the transform filter replaces each link's URL with intentString.
     */
    public static void addLink(TextView tv, String regex, final String intentString) {
        // every match links to the same fixed target
        Linkify.TransformFilter intentMatchFilter = (match, url) -> intentString;

        Linkify.addLinks(tv, Pattern.compile(regex), null, null, intentMatchFilter);
    }

    /**
     * Joins with commas and no spaces: [a, b, c] gives "a,b,c" and an empty list gives "". The
     * builder restarts while it is still empty, so a leading empty string adds no comma: ["", "b"]
     * gives "b".
     */
    public static String createStringFromList(List<String> list) {
        StringBuilder newString = new StringBuilder();
        Iterator<String> iter = list.iterator();
        while(iter.hasNext()) {
            String aString = iter.next();
            if (!newString.toString().equalsIgnoreCase("")) {
                newString.append(",").append(aString);
            } else {
                newString = new StringBuilder(aString);
            }
        }
        return newString.toString();
    }

    /**
     * Builds exactly the same comma-joined string as createStringFromList.
     */
    public static String createArrayFromString(List<String> list) {
        StringBuilder newString = new StringBuilder();
        Iterator<String> iter = list.iterator();
        while(iter.hasNext()) {
            String aString = iter.next();
            if (!newString.toString().equalsIgnoreCase("")) {
                newString.append(",").append(aString);
            } else {
                newString = new StringBuilder(aString);
            }
        }
        return newString.toString();
    }

}
