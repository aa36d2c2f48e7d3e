package com.common.android.systemfunction.listener;

/**
 * Receives the analytics events that the system-function screens report.
 */
public interface AnalyticsListener {
    void onAnalytics(String category, String action, String label, long value);
}
