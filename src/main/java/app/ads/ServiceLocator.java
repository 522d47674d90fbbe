package app.ads;

import app.remote.RequestSigner;

/** Hands out the SDK's shared services, made on first use. */
public final class ServiceLocator {
  private static RequestSigner signer;

  public static synchronized RequestSigner requestSigner() {
    if (signer == null) {
      signer = new RequestSigner();
    }
    return signer;
  }
}
