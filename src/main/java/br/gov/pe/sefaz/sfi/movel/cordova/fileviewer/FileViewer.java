/*
 * A Cordova plugin with one action, viewPdf, that passes a PDF URI from the JavaScript caller to
 * whichever installed app handles ACTION_VIEW for application/pdf.
 */
package br.gov.pe.sefaz.sfi.movel.cordova.fileviewer;

import android.content.Intent;
import android.net.Uri;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class FileViewer extends CordovaPlugin {
    @Override
    public boolean execute(String action, JSONArray args, final CallbackContext callbackContext) throws JSONException {
        if (action.equals("viewPdf")) {
            // The work runs on Cordova's thread pool while execute returns true at once; no
            // success callback is sent, and only failures reach callbackContext.error.
            cordova.getThreadPool().execute(
                new Runnable() {
                    public void run() {
                        String path = null;
                        try {
                            path = args.getString(0);
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            Uri pdfUri = Uri.parse(path);
                            intent.setDataAndType(pdfUri, "application/pdf");
                            cordova.getActivity().startActivity(intent);
                        } catch (Exception e) {
                            // path is still null in this message if reading args.getString(0)
                            // failed.
                            callbackContext.error("Não foi possível abrir o PDF em " + path);
                        }
                    }
                }
            );

            return true;
        }

        // Returning false tells Cordova the action name is not handled by this plugin.
        return false;
    }
}
