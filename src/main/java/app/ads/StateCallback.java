/*
 * Declares three no-argument callbacks, named for showing, closing and an error.
 */
package app.ads;

public interface StateCallback {
    void onShow();

    void onClose();

    void onError();
}
