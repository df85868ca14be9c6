package com.ralrofen.libs;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Configuration;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.ralrofen.libs.cache.CacheManager;
import com.ralrofen.libs.sp.ISharedPreferencesProvider;

/**
 * Holds the application context for the static helpers (string(), dp2Px(), ...).
 */
public class BaseApplication extends Application implements Configuration.Provider {

    public static Context gContext;

    public static Context getGContext() {
        return gContext;
    }

    public static boolean mAppContextIsInit() {
        return gContext != null;
    }

    /**
     * Sets gContext from the running process when onCreate has not run yet.
     */
    public static void initializeContext() {
        if (gContext != null) {
            return;
        }
        try {
            gContext = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        gContext = this;
        registerActivityLifecycleCallbacks(ActivityStackManager.instance);
        ARouter.init(this);
        CacheManager.Companion.getInstance().init(this);
        // SimpleDraweeView (setUriToFresco) needs Fresco set up before a view is created.
        Fresco.initialize(this);
        // The provider lives in the common module; libs reaches it through ARouter.
        ISharedPreferencesProvider sp = ARouter.getInstance().navigation(ISharedPreferencesProvider.class);
        if (sp != null) {
            sp.initSharedPreferences(this);
        }
    }

    /**
     * WorkManager starts on first use with this configuration.
     */
    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }
}
