/*
 * Records screen views and single or timed events as strings in one shared static list, in call
 * order; the Context arguments are not used.
 */
package com.baidu.android.pay.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** Keeps the screens and events it is told, in order. */
public final class PayStatisticsUtil {
    /**
     * Grows with every call and is never cleared here; entries read like "resume pay" or "start
     * timePay card".
     */
    public static final List<String> EVENTS = new ArrayList<>();

    private PayStatisticsUtil() {
    }

    public static void onResume(Context context, String page) {
        EVENTS.add("resume " + page);
    }

    public static void onPause(Context context, String page) {
        EVENTS.add("pause " + page);
    }

    public static void onEvent(Context context, String event, String label) {
        EVENTS.add(event + " " + label);
    }

    /**
     * onEventStart and onEventEnd record the same event and label, so a matching pair differs only
     * in its first word.
     */
    public static void onEventStart(Context context, String event, String label) {
        EVENTS.add("start " + event + " " + label);
    }

    public static void onEventEnd(Context context, String event, String label) {
        EVENTS.add("end " + event + " " + label);
    }
}
