/*
 * Holds one item of a category as strings plus a nested AddressData; every field stays null until
 * its setter runs, and nothing is checked or converted on the way in.
 */
package com.prinerex.macau.data;

/**
 * One promotion or shop item of a category.
 */
public class CategoryItemData {

	private String name;
	private String details;
	private String itemname;
	private String tagname;
	private String tagline;
	private String mopvalues;
	/**
	 * Held by reference, so changes made through getAddress show in this item.
	 */
	private AddressData address;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDetails() {
		return details;
	}

	public void setDetails(String details) {
		this.details = details;
	}

	public String getItemname() {
		return itemname;
	}

	public void setItemname(String itemname) {
		this.itemname = itemname;
	}

	public void setTagname(String tagname) {
		this.tagname = tagname;
	}

	public String getTagline() {
		return tagline;
	}

	public void setTagline(String tagline) {
		this.tagline = tagline;
	}

	public String getMopvalues() {
		return mopvalues;
	}

	public void setMopvalues(String mopvalues) {
		this.mopvalues = mopvalues;
	}

	public AddressData getAddress() {
		return address;
	}

	public void setAddress(AddressData address) {
		this.address = address;
	}

}
