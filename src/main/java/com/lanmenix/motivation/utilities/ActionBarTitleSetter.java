/*
 * A single-method contract for setting an action bar title from a string.
 */
package com.lanmenix.motivation.utilities;

public interface ActionBarTitleSetter {
    void setTitle(String title);
}
