package app.ads;

import android.os.RemoteException;

import java.util.concurrent.CountDownLatch;

import referrer.ReferrerClient;

/** Receives the install referrer; connectedLatch opens once the service's reply is handled. */
public final class ReferrerFetcher {
    public final CountDownLatch connectedLatch = new CountDownLatch(1);
    public String referrer;

    public static void fetchReferrer(ReferrerFetcher fetcher, ReferrerClient client) throws RemoteException {
        fetcher.referrer = client.getInstallReferrer();
    }
}
