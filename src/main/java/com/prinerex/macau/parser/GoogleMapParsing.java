package com.prinerex.macau.parser;

import com.prinerex.macau.data.GoogleMapData;
import com.google.gson.Gson;

public class GoogleMapParsing {

	/**
	 * Method return the Google Map body in the form of the class object Based
	 * on the status return the proper class Object
	 * 
	 * @param mResponse
	 */
	public GoogleMapData getData(String mResponse) {

		Gson gson = new Gson();
		GoogleMapParsingData mParser = gson.fromJson(mResponse,
				GoogleMapParsingData.class);

		GoogleMapData parseResultValue = new GoogleMapData();

		// The status in the result is never null: a missing status becomes empty, otherwise it is
		// trimmed.
		if (mParser.status == null) {
			parseResultValue.setStatus("");
		} else {
			parseResultValue.setStatus(mParser.status.trim());
		}

		// results stays null when absent, so callers must check before iterating.
		if (mParser.results == null) {
			parseResultValue.setResults(null);
		} else {
			parseResultValue.setResults(mParser.results);
		}
		return parseResultValue;
	}

}
