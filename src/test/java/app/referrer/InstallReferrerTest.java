/*
 * Prepares the device with a store package, a resolvable referrer-service intent and a bound
 * binder that answers with a given referrer. Only then does it start the lazily loaded
 * application, so that its start-up code finds that service. The test then runs the main looper
 * one task at a time and checks the stored referrer after each task. A later start-up step writes
 * the same preference key, so the check has to catch the value before it is overwritten.
 */
package app.referrer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityThread;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** J04: the start reads the Play install referrer through the real library from the store's service and stores it. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class InstallReferrerTest {
    private static final String STORE = "com.android.vending";

    // The store and its referrer service, on the device before the app starts (the app starts at getApplication()).
    private static void installStore(String referrer) {
        // The system context is used because the application does not exist yet at this point;
        // packages and intents installed here are visible to it once it starts.
        Context device = ((ActivityThread) RuntimeEnvironment.getActivityThread()).getSystemContext();
        PackageManager packages = device.getPackageManager();
        PackageInfo store = new PackageInfo();
        store.packageName = STORE;
        store.versionCode = 90000000;
        shadowOf(packages).installPackage(store);
        Intent bind = new Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE");
        ComponentName service = new ComponentName(STORE, "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        bind.setComponent(service);
        ResolveInfo resolve = new ResolveInfo();
        resolve.serviceInfo = new ServiceInfo();
        resolve.serviceInfo.packageName = STORE;
        resolve.serviceInfo.name = service.getClassName();
        shadowOf(packages).addResolveInfoForIntent(bind, resolve);
        // Service bindings are the device's (Robolectric's instrumentation), not one Application's
        shadowOf(new Application()).setComponentNameAndServiceForBindServiceForIntent(bind, service, new IGetInstallReferrerService.Stub() {
            @Override
            public Bundle c(Bundle request) {
                Bundle details = new Bundle();
                details.putString("install_referrer", referrer);
                details.putLong("install_begin_timestamp_seconds", 1700000000L);
                return details;
            }
        });
    }

    @Test
    public void theStartReadsAndStoresTheReferrer() {
        installStore("utm_source=promo&utm_campaign=winter");
        RuntimeEnvironment.getApplication();
        // The referrer shares its hidden (empty) pref key with the connection history, which the start writes next.
        boolean stored = false;
        // The loop stops at the first task after which the stored referrer matches, or when no
        // tasks remain. If the looper empties first, stored stays false and the assertion fails.
        while (!stored && !shadowOf(Looper.getMainLooper()).isIdle()) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            stored = "utm_source=promo&utm_campaign=winter".equals(InstallReferrerManager.getInstance().getInstallReferrer());
        }
        assertTrue(stored);
    }
}
