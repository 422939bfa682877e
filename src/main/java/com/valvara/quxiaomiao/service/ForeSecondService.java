package com.valvara.quxiaomiao.service;

/** The second foreground service MainActivity starts and binds; it behaves as ForeService. */
public class ForeSecondService extends ForeService {
}
