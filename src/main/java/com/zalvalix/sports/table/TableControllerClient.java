/*
 * Gets a competition's table from the REST service at "/rest/table/<competition>". When the
 * returned table has no ranks, it reads the page at the table's link, posts that page to the same
 * path and asks again. Any exception yields an empty Table.
 */
package com.zalvalix.sports.table;

import com.zalvalix.sports.api.common.Competition;
import com.zalvalix.sports.api.common.InternetPage;
import com.zalvalix.sports.api.table.Table;
import com.zalvalix.sports.client.HackHttpGetClient;
import com.zalvalix.sports.client.RestGetter;
import com.zalvalix.sports.client.RestPoster;

public class TableControllerClient {

	public synchronized Table getTable(Competition competition) {
		String uri = "/rest/table/" + competition;

		Table table;
		try {
			table = RestGetter.call(uri, Table.class);
			if (table == null || table.getRanks() == null
					|| table.getRanks().size() <= 0) {
				InternetPage uefa = HackHttpGetClient
						.read(table.getLink());
				RestPoster.call(uri, uefa);
				table = RestGetter.call(uri, Table.class);
			}
		} catch (Exception e) {
			if (e != null && e.getMessage() != null
					&& e.getMessage().length() > 0) {
				System.err.println("REST call: " + e.getMessage());
			}
			table = new Table();
		}
		return table;
	}

}
