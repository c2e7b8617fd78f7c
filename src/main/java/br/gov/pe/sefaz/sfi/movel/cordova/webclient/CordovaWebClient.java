package br.gov.pe.sefaz.sfi.movel.cordova.webclient;

import android.annotation.TargetApi;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewClient;

/**
 * Classe que implementa WebViewClient. A implementação padrão do tratamento
 * de erros de SSL foi sobrescrita.
 */
public class CordovaWebClient extends CordovaWebViewClient {

  public CordovaWebClient(CordovaInterface cordova) {
    super(cordova);
  }

  /**
   * Passes the view on to the Cordova base class along with the interface.
   */
  public CordovaWebClient(CordovaInterface cordova, CordovaWebView view) {
    super(cordova, view);
  }

  /**
   * Cancela o carregamento em caso de erro de SSL.
   */
  @Override
  @TargetApi(Build.VERSION_CODES.FROYO)
  public void onReceivedSslError(WebView view, SslErrorHandler handler,
      SslError error) {
    // Cancelling rejects every certificate error, so any page with an SSL problem never loads;
    // calling proceed here would accept it instead.
    handler.cancel();
  }
}
