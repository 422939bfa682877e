/*
 * The tag name is read-only here; select is the only mutable field and stays false until set.
 */
package com.valvara.quxiaomiao.entry;

/** One tag in the home page's tag strip, with its selected state. */
public class MainTagBean {

    public String name;
    public boolean select;

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
