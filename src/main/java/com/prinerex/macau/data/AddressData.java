/*
 * Holds an item's place and contact details as plain strings filled through setters; the
 * coordinates can be set but not read back here, while the name, phone, website and map address
 * can.
 */
package com.prinerex.macau.data;

/**
 * Where a category item is and how to reach it.
 */
public class AddressData {

	private String locationname;
	private String lat;
	private String lng;
	/**
	 * Kept as text, so leading zeros and spaces in a number stay as they arrived.
	 */
	private String phonenumber;
	private String website;
	private String mapAddress;

	public String getLocationname() {
		return locationname;
	}

	public void setLocationname(String locationname) {
		this.locationname = locationname;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public String getPhonenumber() {
		return phonenumber;
	}

	public void setPhonenumber(String phonenumber) {
		this.phonenumber = phonenumber;
	}

	public String getWebsite() {
		return website;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public String getMapAddress() {
		return mapAddress;
	}

	public void setMapAddress(String mapAddress) {
		this.mapAddress = mapAddress;
	}

}
