// Stand-in for the Huawei HMS Ads Identifier (OAID) SDK, written from this project's calls.
package com.huawei.hms.ads.identifier;

import android.content.Context;

import java.util.UUID;

/** Answers with an id it makes once per process. */
public class AdvertisingIdClient {
    private static Info info;

    public static synchronized Info getAdvertisingIdInfo(Context context) {
        if (info == null) {
            // The real OAID stays the same for the device. This one is made anew in each process.
            info = new Info(UUID.randomUUID().toString());
        }
        return info;
    }

    public static final class Info {
        private final String id;

        Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
