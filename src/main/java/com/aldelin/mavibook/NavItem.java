/*
 * Plain holder for one drawer row: a title and the name of a drawable icon, which NavDrawerAdapter
 * resolves to a resource by that name.
 */
package com.aldelin.mavibook;

public class NavItem {
    private String iconName;
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }
}
