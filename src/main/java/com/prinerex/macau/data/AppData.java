/*
 * Holds app-wide state in one lazily created instance, shared by every caller of
 * getSingletonObject: the selected CategoryItemData and an installation-clicked flag.
 */
package com.prinerex.macau.data;

public class AppData {

	/**
	 * Stays null until the first getSingletonObject call creates it; the private constructor makes
	 * that method the only way to get an instance.
	 */
	static AppData singletonObject = null;
	private CategoryItemData categoeryItemData;
	private boolean isInstallationClicke = false;
	private AppData() {

	}

	/**
	 * Get Category Item Data
	 * 
	 * @return CategoryItemData
	 */
	public CategoryItemData getCategoeryItemData() {
		return categoeryItemData;
	}

	/**
	 * Set Category Item Data
	 * 
	 * @param categoeryItemData
	 *            , CategoryItemData
	 */
	public void setCategoeryItemData(CategoryItemData categoeryItemData) {
		this.categoeryItemData = categoeryItemData;
	}

	/**
	 * Get Singleton object
	 * 
	 * @return AppData, app data object
	 */
	public static AppData getSingletonObject() {

		if (singletonObject == null)
			singletonObject = new AppData();
		return singletonObject;
	}
	/**
	 * Checks if is installation clicke.
	 *
	 * @return true, if is installation clicke
	 */
	public boolean isInstallationClicke() {
		return isInstallationClicke;
	}

	/**
	 * Sets the installation clicke.
	 *
	 * @param isInstallationClicke the new installation clicke
	 */
	public void setInstallationClicke(boolean isInstallationClicke) {
		this.isInstallationClicke = isInstallationClicke;
	}

}
