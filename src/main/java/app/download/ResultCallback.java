/*
 * Takes a request callback and returns an int from it.
 */
package app.download;

import app.http.RequestCallback;

/**
 * 结果回调
 */
public interface ResultCallback {

    int resolve(RequestCallback listener);
}
