package com.valvara.quxiaomiao.entry;

/** Answer of the Alipay authorisation notify; its callback reads nothing from it. */
public class GetAliPayBean {
}
