/*
 * Runs a GET through a pooled ClientResource and converts the reply to the requested class; on a
 * 401 it drops the cached digest, rebuilds it on the same resource and retries once.
 */
package com.zalvalix.sports.client;

import org.restlet.data.Method;
import org.restlet.resource.ClientResource;
import org.restlet.resource.ResourceException;

public class RestGetter {

	public static <T> T call(final String uri,final Class<T> returnedClass) {
		final T bean;
		final ClientResource cr = ClientResourceFactory.acquire(Method.GET, uri);
		try {
			bean = cr.get(returnedClass);
		} catch (ResourceException e) {
			if (e==null || e.getStatus()==null || e.getStatus().getCode()!=401) throw e;
			else
			{
				System.out.println("Unauthorized");
				ClientResourceFactory.refresh();
				ClientResourceFactory.digest(cr);
				return cr.get(returnedClass);
			}
		} finally {
			// Also runs after the retry, so the permit always goes back.
			cr.release();
			ClientResourceFactory.release();
		}
		return bean;
	}
}
