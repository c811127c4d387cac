package com.zalvalix.sports.client;

import java.util.concurrent.Semaphore;

/**
 * Clients network access limiter: at most three network calls run at the same time.
 */
public class NetworkAccess 
{
	private static final Semaphore PERMITS = new Semaphore(3);
		
	public static void acquire()
	{
		try {
			PERMITS.acquire();
		} catch (InterruptedException e) {
			e.printStackTrace();
			// The caller still waits for its permit, and the interrupt is kept for it.
			PERMITS.acquireUninterruptibly();
			Thread.currentThread().interrupt();
		}
	}

	public static void release()
	{
		PERMITS.release();
	}
	
}
