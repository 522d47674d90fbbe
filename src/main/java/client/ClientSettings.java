package client;

/** The settings a GmsClient is built with; the app set client needs none. */
public final class ClientSettings {
}
