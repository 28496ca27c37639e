/*
 * Holds a title and an int icon for one entry. The icon value is as its user supplies it.
 */
package com.lorbemex.omclasses.model;

public class NavigationDrawerItem {
    private String title;
    private int icon;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
