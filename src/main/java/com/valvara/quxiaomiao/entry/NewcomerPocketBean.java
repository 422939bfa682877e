package com.valvara.quxiaomiao.entry;

/** Answer of the newcomer pocket query; its callback reads nothing from it. */
public class NewcomerPocketBean {
}
