/*
 * Sends an entity by POST through a pooled ClientResource; on a 401 it clears the cached digest,
 * rebuilds it and posts once more, and any other error is rethrown.
 */
package com.zalvalix.sports.client;

import org.restlet.data.Method;
import org.restlet.resource.ClientResource;
import org.restlet.resource.ResourceException;

public class RestPoster {

	public static void call(final String uri,final Object entity) {
		final ClientResource cr = ClientResourceFactory.acquire(Method.POST, uri);
		cr.setRequestEntityBuffering(true);
				
		try {
			cr.post(entity);	
		} catch (ResourceException e) {
			if (e==null || e.getStatus()==null || e.getStatus().getCode()!=401) throw e;
			else
			{
				System.out.println("Unauthorized");
				ClientResourceFactory.refresh();
				ClientResourceFactory.digest(cr);
				cr.post(entity);
				return;
			}
		} finally {
			// Also runs after the retry, so the permit always goes back.
			cr.release();
			ClientResourceFactory.release();
		}
	}
}
