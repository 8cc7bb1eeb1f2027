// Stand-in for the network-optimisation module (NetOptCtrl), written from this project's calls.
package com.unity3d.sdk.core.netopt.netopt;

import android.text.TextUtils;

/** Keeps the config and user it is given and the level it is told to apply; it counts as used once a level is applied under a config. */
public class NetOptCtrl {
    private static final NetOptCtrl instance = new NetOptCtrl();

    private String config = "";
    private String uid;
    private int level;
    private boolean successUsed;

    public static NetOptCtrl getInstance() {
        return instance;
    }

    public synchronized void setNetOptConfig(String config, String uid) {
        this.config = config == null ? "" : config;
        this.uid = uid;
    }

    public synchronized void netOptCtrl(int level) {
        this.level = level;
        if (level > 0 && !TextUtils.isEmpty(config)) {
            successUsed = true;
        }
    }

    public synchronized boolean isSuccessUsed() {
        return successUsed;
    }

    public synchronized int getLevel() {
        return level;
    }

    public synchronized String getConfig() {
        return config;
    }

    public synchronized String getUid() {
        return uid;
    }
}
