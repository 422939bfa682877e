/*
 * Turns the launch config's tab list into the bottom-menu model.
 */
package com.valvara.quxiaomiao.util;

import com.valvara.quxiaomiao.entry.FeatureListBean;
import com.valvara.quxiaomiao.entry.MainMenuBean;

import java.util.ArrayList;
import java.util.List;

public class MenuUtils {

    /**
     * One bottom-menu item per tab, in tab order, so an index selects both item and page. With no tab
     * config, MainActivity shows a single video tab, so the menu has one item for it.
     */
    public static List<MainMenuBean> buildMenuList(List<FeatureListBean.LaunchConfig.TabConfig> tabConfigs) {
        List<MainMenuBean> menuList = new ArrayList<>();
        // A null list and an empty list both take the single-item fallback.
        if (ListUtils.isEmpty(tabConfigs)) {
            // The fallback item has a name and is selected, but no icons are set.
            MainMenuBean video = new MainMenuBean();
            video.setName("首页");
            video.setSelect(true);
            menuList.add(video);
            return menuList;
        }
        for (FeatureListBean.LaunchConfig.TabConfig tab : tabConfigs) {
            MainMenuBean item = new MainMenuBean();
            item.setName(tab.getName());
            item.setIconDefault(tab.getIconDefault());
            item.setIconClick(tab.getIconClick());
            // Selection flags are copied as given; nothing here makes sure exactly one item is
            // selected.
            item.setSelect(tab.isSelected());
            menuList.add(item);
        }
        return menuList;
    }
}
