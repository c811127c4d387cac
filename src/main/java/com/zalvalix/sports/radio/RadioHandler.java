/*
 * Lets a screen supply the radios to fetch and receive the fetched links.
 */
package com.zalvalix.sports.radio;

import com.zalvalix.sports.api.common.Radio;
import com.zalvalix.sports.api.radio.Radios;

import java.util.List;

public interface RadioHandler {

	void initRadioButtons(Radios radios);
	List<Radio> getRadios();
}
