/*
 * Declares the three server requests the app makes; each hands its reply text back through the
 * given StringCallback.
 */
package com.elvaren.dimo.net;

import app.http.StringCallback;

public interface CommApi {

	public void checkFrmVersion(String frmVersion, StringCallback callback);

	public void getModuleApps(String moduleId, int start, int limit,
			StringCallback callback);

	public void getPromotions(int start, int limit, StringCallback callback);

}
