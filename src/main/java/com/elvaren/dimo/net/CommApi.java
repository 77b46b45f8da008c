package com.elvaren.dimo.net;

import a.a.a.d.q;

public interface CommApi {

	public void checkFrmVersion(String frmVersion, q callback);

	public void getModuleApps(String moduleId, int start, int limit,
			q callback);

	public void getPromotions(int start, int limit, q callback);

}
