package com.valvara.quxiaomiao.entry;

/** Answer of a task reward request; its callback reads nothing from it. */
public class TaskStimulateBean {
}
