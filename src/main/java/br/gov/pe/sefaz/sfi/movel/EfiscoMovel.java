/*
 * Starts the Cordova activity on its launch page with a query parameter telling the page whether
 * the device is a phone ("C") or a tablet ("T"), and installs a custom web view client for the
 * page.
 */
package br.gov.pe.sefaz.sfi.movel;

import android.os.Bundle;

import java.lang.reflect.Field;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewClient;

import br.gov.pe.sefaz.sfi.movel.cordova.webclient.CordovaWebClient;

public class EfiscoMovel extends CordovaActivity
{
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        String sTpDisp = "C"; // celular
        
        if(this.isTablet()){
        	sTpDisp = "T"; // tablet
        }
        
        // launchUrl is read only after super.onCreate has run, and the parameter is added with
        // "?", so a launch URL ending in index.html becomes index.html?tp_dispositivo_acesso=T on
        // a tablet.
        String url = this.launchUrl+"?tp_dispositivo_acesso="+sTpDisp;
        
        super.loadUrl(url);
    }
    
    @Override
    protected CordovaWebViewClient makeWebViewClient(CordovaWebView webView)
    {
        return new CordovaWebClient(this, webView);
    }
    
    // Reads the R.bool.isTablet resource by reflection; false if it can't be resolved
    public boolean isTablet ()
	{
		boolean b_IsTablet = false;
		try {
			String pn = getClass().getPackage().getName();
			Class<?> boolClass = Class.forName (pn + ".R$bool");
			Field fld = boolClass.getField ("isTablet");
			// The resource id is resolved to a string and parsed, so any value other than "true"
			// (in any case) gives false.
			b_IsTablet = Boolean.valueOf(getResources().getString(fld.getInt(null)));
		}
		catch (Exception ee) {
			ee.printStackTrace();
		}
		return b_IsTablet;
	}
}
