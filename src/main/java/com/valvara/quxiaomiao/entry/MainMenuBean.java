/*
 * Plain data holder for one tab, with a getter and a setter for every field.
 */
package com.valvara.quxiaomiao.entry;

/** One bottom-bar tab, made from a tab config: label and icon (iconClick when selected). */
public class MainMenuBean {

    public String name;
    public String iconDefault;
    public String iconClick;
    /**
     * Defaults to false, and nothing here keeps it exclusive across tabs; whoever selects one tab
     * must clear select on the others.
     */
    public boolean select;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconDefault() {
        return iconDefault;
    }

    public void setIconDefault(String iconDefault) {
        this.iconDefault = iconDefault;
    }

    public String getIconClick() {
        return iconClick;
    }

    public void setIconClick(String iconClick) {
        this.iconClick = iconClick;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
