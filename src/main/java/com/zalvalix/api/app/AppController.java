/*
 * Restlet resource interface whose GET call returns AppInfo as JSON.
 */
package com.zalvalix.api.app;

import org.restlet.resource.Get;

public interface AppController {

	@Get("json")
	AppInfo getAppInfo();
}
