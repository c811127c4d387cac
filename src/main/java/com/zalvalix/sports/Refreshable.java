package com.zalvalix.sports;

/**
 * Force the refresh of the view
 * 
 */
public interface Refreshable {

	/**
	 * Force the refresh of the view
	 */
	public void refresh();
}
