package com.welbelix.touxiangdashi;

import android.app.Application;

import java.io.File;

/**
 * Application object; sets the app's files folder before any screen opens and holds the ad ids.
 */
public class UIApplication extends Application {
    // Placeholder ad ids; the real ones are not known.
    public static final String GDT_APP_ID = "gdt_app_id";
    public static final String GDT_BANNER_ID = "gdt_banner_id";
    public static final String GDT_CHAPING_ID = "gdt_chaping_id";
    public static String mAppPath;
    private static UIApplication _app;

    public static UIApplication getApp() {
        return _app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        _app = this;
        mAppPath = getFilesDir().getAbsolutePath() + File.separator;
    }
}
