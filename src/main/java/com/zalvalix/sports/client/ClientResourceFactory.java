package com.zalvalix.sports.client;

import com.zalvalix.api.security.Credentials;

import java.util.Hashtable;
import java.util.Iterator;

import org.restlet.data.ChallengeRequest;
import org.restlet.data.ChallengeResponse;
import org.restlet.data.ChallengeScheme;
import org.restlet.data.Method;
import org.restlet.engine.Engine;
import org.restlet.ext.crypto.internal.HttpDigestHelper;
import org.restlet.ext.jackson.JacksonConverter;
import org.restlet.ext.net.HttpClientHelper;
import org.restlet.resource.ClientResource;

/**
 * Factory for restlet client resources with pooling and security mechanisms.
 * 
 */
public class ClientResourceFactory
{
	/** The server; the system property gae_path points the app at another one */
	public static final String gae_path = System.getProperty("gae_path", "http://rest.sports.example");
	private static ChallengeResponse iResponse;
	/** Each thread pools its own resources, so that one resource serves one call at a time */
	private static final ThreadLocal<Hashtable<String,ClientResource>> resources= new ThreadLocal<Hashtable<String,ClientResource>>()
	{
		@Override
		protected Hashtable<String,ClientResource> initialValue()
		{
			return new Hashtable<String,ClientResource>();
		}
	};

	static
	{
		//Register extensions
		Engine.getInstance().getRegisteredClients().clear();
		Engine.getInstance().getRegisteredClients().add(new HttpClientHelper(null));
		Engine.getInstance().getRegisteredConverters().add(new JacksonConverter());
		Engine.getInstance().getRegisteredAuthenticators().add(new HttpDigestHelper());
		System.out.println("DIGEST HELPER REGISTERED !!!");
	}

	/**
	 * Acquire a client resource.
	 */
	public static ClientResource acquire(Method method, String path)
	{
		NetworkAccess.acquire();
		final String key = getKey(method,path);
		final ClientResource cr;
		if (resources.get().get(key)!=null) cr = resources.get().get(key);
		else
		{
			cr=new ClientResource(method,gae_path+path);
			digest(cr);
			resources.get().put(key, cr);			
		}		
		return cr;
	}

	private static String getKey(Method method, String path) {
		return method.getName()+":"+path;
	}

	public static synchronized void digest(ClientResource resource)
	{
		//If resources have already been used we use the last digest response
		if (ClientResourceFactory.iResponse!=null)
			resource.setChallengeResponse(iResponse);
		//Otherwise build a digest response from the server's digest challenge, if any
		else 
		{
			resource.setChallengeResponse(ChallengeScheme.HTTP_DIGEST, Credentials.getUser(), Credentials.getPwd());
			final ChallengeRequest tChallengeRequest = getDigestChallengeRequest(resource);
			if (tChallengeRequest!=null)
			{
				final ChallengeResponse lResponse = new ChallengeResponse(tChallengeRequest, resource.getResponse(),
						Credentials.getUser(), Credentials.getPwd().toCharArray());
				iResponse=lResponse;
				resource.setChallengeResponse(lResponse);
			}
		}
	}

	private static ChallengeRequest getDigestChallengeRequest(ClientResource resource)
	{
		final Iterator<ChallengeRequest> it = resource.getChallengeRequests().iterator();
		while (it.hasNext())
		{
			final ChallengeRequest request = it.next();
			if (ChallengeScheme.HTTP_DIGEST.equals(request.getScheme())) return request;
		}
		return null;
	}

	private static void basicauth(ClientResource cr)
	{
		cr.setChallengeResponse(ChallengeScheme.HTTP_BASIC, Credentials.getUser(), Credentials.getPwd());
	}

	public static void release() 
	{
		NetworkAccess.release();
	}

	public static void refresh() {
		iResponse=null;// Let's flush our digest as client returned unauthorized response
	}

	
}
