// Stand-in for the Ohayoo game SDK's entry: keeps the application and config, fires init callbacks once init ran.
package com.ss.union.game.sdk;

import android.app.Application;
import android.content.Context;

import com.ss.union.gamecommon.LGConfig;
import com.ss.union.login.sdk.callback.LGSdkInitCallback;

import java.util.ArrayList;
import java.util.List;

public class LGSDK {

    public static Application application;
    /** null until init ran */
    public static LGConfig config;

    private static final List<LGSdkInitCallback> pending = new ArrayList<>();

    public static void initWithApplication(Application app) {
        application = app;
    }

    public static void init(Context context, LGConfig lgConfig) {
        config = lgConfig;
        for (LGSdkInitCallback callback : new ArrayList<>(pending)) {
            callback.onInitSuccess();
        }
        pending.clear();
    }

    public static void addSdkInitCallback(LGSdkInitCallback callback) {
        if (config != null) {
            callback.onInitSuccess();
        } else {
            pending.add(callback);
        }
    }
}
