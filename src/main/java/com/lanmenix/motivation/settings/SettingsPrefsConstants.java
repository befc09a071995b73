/*
 * Keys for stored preference values. As interface fields they are implicitly public static final.
 * Settings reads back the reminder hour and minute keys.
 */
package com.lanmenix.motivation.settings;

public interface SettingsPrefsConstants {
    String OPT_SUGGESTIONS = "suggestions";
    String OPT_DOWNLOAD_SWITCH = "download_switch";
    String OPT_REMINDER = "reminder";
    String OPT_REMINDER_TIME = "remindertime";
    String OPT_REMINDER_TIME_HOUR = "reminder_time_hour";
    String OPT_REMINDER_TIME_MINUTES = "reminder_time_minutes";


    //show shared elements only
    String SHOW_REMINDER_PREF = "show_reminder";
    String NAVIGATION_REMINDER_PREF = "navigation_reminder";
    String SHOW_EXCEL_REMINDER_PREF = "show_excel_reminder";
}
