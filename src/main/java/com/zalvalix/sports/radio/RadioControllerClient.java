/*
 * Fetches stream links for the given radios with one REST call whose path joins each radio's text
 * form, each followed by "-". For radios A and B the path is "/rest/radio/A-B-". Any failure logs
 * the message and returns an empty Radios.
 */
package com.zalvalix.sports.radio;

import com.zalvalix.sports.api.common.Radio;
import com.zalvalix.sports.api.radio.Radios;
import com.zalvalix.sports.client.RestGetter;

import java.util.List;

public class RadioControllerClient {

	public synchronized Radios getRadios(List<Radio> list) {
		StringBuffer url = new StringBuffer("/rest/radio/");
		for (Radio r : list) {
			url.append(r);
			url.append("-");
		}
		Radios radios;
		try {
			radios = RestGetter.call(url.toString(), Radios.class);
		} catch (Exception e) {
			if (e != null && e.getMessage() != null && e.getMessage().length() > 0) {
				System.err.println("REST call: " + e.getMessage());
			}
			radios = new Radios();
		}
		return radios;
	}
}
