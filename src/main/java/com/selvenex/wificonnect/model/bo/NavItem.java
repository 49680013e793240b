package com.selvenex.wificonnect.model.bo;

/**
 * One drawer menu entry: its title, icon resource and whether it is selected.
 */
public class NavItem {
    public String title;
    public int icon;
    public boolean selected;

    public NavItem(String title, int icon, boolean selected) {
        this.title = title;
        this.icon = icon;
        this.selected = selected;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
