package br.gov.pe.sefaz.sfi.movel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.apache.cordova.CordovaWebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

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
}
