/*
 * Receives the JSON result a bridge method hands back to the page.
 */
package com.quaralia.webloader.jsbridge;

import org.json.JSONObject;

public interface Callback {
	void apply(JSONObject result);
}
