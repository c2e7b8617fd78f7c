/*
 * Robolectric tests that start EfiscoMovel activities, take the CordovaWebView with view id 100,
 * and check the URL it loads, how its client answers an SSL error, and how its FileViewer plugin
 * handles calls. Each test gets a fresh activity from start, so no state carries between tests.
 */
package br.gov.pe.sefaz.sfi.movel;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Looper;
import android.webkit.SslErrorHandler;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class EfiscoMovelTest {

    /**
     * The query parameter is left without a value; each test appends the single letter it expects
     * for its configuration.
     */
    static final String LAUNCH_URL = "http://localhost:8080/?tp_dispositivo_acesso=";

    static CordovaWebView start(Class<? extends EfiscoMovel> activity) {
        EfiscoMovel app = Robolectric.buildActivity(activity).setup().get();
        // Tasks posted to the main looper during setup run here, before any test reads the web
        // view's shadow.
        shadowOf(Looper.getMainLooper()).idle();
        return app.findViewById(100);
    }

    @Test
    public void phoneLoadsLaunchUrlWithC() {
        assertEquals(LAUNCH_URL + "C", shadowOf(start(EfiscoMovel.class)).getLastLoadedUrl());
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void everyEntryPointLoadsLaunchUrlWithTOnTablet() {
        for (Class<? extends EfiscoMovel> build : List.of(EfiscoMovel.class, br.gov.pe.sefaz.sfi.movel.desenv.EfiscoMovel.class,
                br.gov.pe.sefaz.sfi.movel.fin.EfiscoMovel.class, br.gov.pe.sefaz.sfi.movel.hp.EfiscoMovel.class,
                br.gov.pe.sefaz.sfi.movel.hu.EfiscoMovel.class, br.gov.pe.sefaz.sfi.movel.trb.EfiscoMovel.class)) {
            // The class name is the failure message, so a failing run names the entry point that
            // loaded the wrong URL.
            assertEquals(build.getName(), LAUNCH_URL + "T", shadowOf(start(build)).getLastLoadedUrl());
        }
    }

    @Test
    public void sslErrorIsCancelledInDebugBuild() {
        Application app = RuntimeEnvironment.getApplication();
        // The debuggable flag is set in the shadow package manager before start, so the activity
        // is created with the flag already present.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        CordovaWebView webView = start(EfiscoMovel.class);
        SslErrorHandler handler = Shadow.newInstanceOf(SslErrorHandler.class);
        // The SslError argument is null, so this passes only if the client decides without reading
        // it.
        shadowOf(webView).getWebViewClient().onReceivedSslError(webView, handler, null);
        assertTrue(shadowOf(handler).wasCancelCalled());
        assertFalse(shadowOf(handler).wasProceedCalled());
    }

    @Test
    public void fileViewerOpensPdfFromThePage() throws Exception {
        CordovaWebView webView = start(EfiscoMovel.class);
        CordovaPlugin viewer = webView.pluginManager.getPlugin("FileViewer");
        ShadowActivity activity = shadowOf((Activity) webView.getContext());
        BlockingQueue<String> errors = new LinkedBlockingQueue<>();
        CallbackContext callback = new CallbackContext("FileViewer1", webView) {
            @Override
            public void sendPluginResult(PluginResult result) {
                errors.add(result.getStrMessage());
            }
        };

        assertTrue(viewer.execute("viewPdf", "[\"file:///sdcard/nota.pdf\"]", callback));
        Intent intent = null;
        // Polls up to 100 times at 50 ms, about 5 s in all; if nothing starts, intent stays null
        // and the next assert throws NullPointerException.
        for (int i = 0; intent == null && i < 100; i++) {
            Thread.sleep(50);
            intent = activity.getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("file:///sdcard/nota.pdf"), intent.getData());
        assertEquals("application/pdf", intent.getType());

        // Empty arguments still make execute return true; the failure comes back through the
        // callback, with null as the path in its message, and no activity starts.
        assertTrue(viewer.execute("viewPdf", "[]", callback));
        assertEquals("Não foi possível abrir o PDF em null", errors.poll(5, TimeUnit.SECONDS));
        assertNull(activity.getNextStartedActivity());

        // An action the plugin does not handle makes execute return false.
        assertFalse(viewer.execute("printPdf", "[]", callback));
    }
}
