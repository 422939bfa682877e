package com.valvara.quxiaomiao.service;

/** The third foreground service MainActivity starts (never bound); it behaves as ForeService. */
public class LocalForeSecondGroundService extends ForeService {
}
