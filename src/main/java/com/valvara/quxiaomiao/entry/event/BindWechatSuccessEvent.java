package com.valvara.quxiaomiao.entry.event;

/** WeChat authorisation finished; the withdraw page continues its bind. */
public class BindWechatSuccessEvent {
}
