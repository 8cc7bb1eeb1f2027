package app.referrer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J04: the Play install referrer is read through the real library from a store service, stored and kept for later reports. */
@RunWith(RobolectricTestRunner.class)
public class InstallReferrerTest {
    private static final String STORE = "com.android.vending";

    // The store's referrer service, as the Install Referrer library binds it.
    private static void installStore(Application app, String referrer) {
        PackageInfo store = new PackageInfo();
        store.packageName = STORE;
        store.versionCode = 90000000;
        shadowOf(app.getPackageManager()).installPackage(store);
        Intent bind = new Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE");
        ComponentName service = new ComponentName(STORE, "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        bind.setComponent(service);
        ResolveInfo resolve = new ResolveInfo();
        resolve.serviceInfo = new ServiceInfo();
        resolve.serviceInfo.packageName = STORE;
        resolve.serviceInfo.name = service.getClassName();
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(bind, resolve);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, service, new IGetInstallReferrerService.Stub() {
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
    public void referrerIsReadAndStored() {
        Application app = RuntimeEnvironment.getApplication();
        installStore(app, "utm_source=promo&utm_campaign=winter");
        InstallReferrerManager.getInstance().init(app);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("utm_source=promo&utm_campaign=winter", InstallReferrerManager.getInstance().getInstallReferrer());
    }
}
