/*
 * Top of a geocoder answer: the status string and a list of results, each reaching a
 * GoogleLocationData through its geometry; both fields stay null until set.
 */
package com.prinerex.macau.data;

import java.util.List;

/**
 * The geocoder's answer: its status and results.
 */
public class GoogleMapData {

	private String status;
	private List<GoogleResultData> results;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public List<GoogleResultData> getResults() {
		return results;
	}

	public void setResults(List<GoogleResultData> results) {
		this.results = results;
	}

}
