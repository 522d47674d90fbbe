package app.remote;

import adserver.AdServer;
import app.proto.AdRequestProto;

/**
 * Sends a request to the ad server at a path and returns the answer's bytes.
 */
public final class RequestSigner {
  public byte[] send(AdRequestProto request, String path) throws Exception {
    return AdServer.answer(path, request.serialize());
  }
}
