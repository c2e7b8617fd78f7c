package br.gov.pe.sefaz.sfi.movel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.webkit.SslErrorHandler;

import org.apache.cordova.CordovaWebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;

@RunWith(RobolectricTestRunner.class)
public class EfiscoMovelTest {

    static final String LAUNCH_URL = "http://localhost:8080/?tp_dispositivo_acesso=";

    static CordovaWebView start(Class<? extends EfiscoMovel> activity) {
        EfiscoMovel app = Robolectric.buildActivity(activity).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return app.findViewById(100);
    }

    @Test
    public void phoneLoadsLaunchUrlWithC() {
        assertEquals(LAUNCH_URL + "C", shadowOf(start(EfiscoMovel.class)).getLastLoadedUrl());
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletLoadsLaunchUrlWithT() {
        assertEquals(LAUNCH_URL + "T", shadowOf(start(EfiscoMovel.class)).getLastLoadedUrl());
    }

    @Test
    public void sslErrorIsCancelledInDebugBuild() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        CordovaWebView webView = start(EfiscoMovel.class);
        SslErrorHandler handler = Shadow.newInstanceOf(SslErrorHandler.class);
        shadowOf(webView).getWebViewClient().onReceivedSslError(webView, handler, null);
        assertTrue(shadowOf(handler).wasCancelCalled());
        assertFalse(shadowOf(handler).wasProceedCalled());
    }
}
