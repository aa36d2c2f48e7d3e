package com.android.ifunny.iceprincess;

interface IMyAidlInterface {
    void setAppCloseTimestamp(long timestamp);
}
