/*
 * Mutable holder for an image URL and ids for the error, before-load and empty-URI images; every
 * field starts as an empty string, so getters return "" rather than null until set.
 */
package com.valberix.mobile.android.aframe.model.entity;

public class ImageOptions {
	String httpUrl = "";
	String errorImageId = "";
	String beforeLoadImageId = "";
	String emptyUriImageId = "";

	public String getHttpUrl() {
		return httpUrl;
	}

	public void setHttpUrl(String httpUrl) {
		this.httpUrl = httpUrl;
	}

	public String getErrorImageId() {
		return errorImageId;
	}

	public void setErrorImageId(String errorImageId) {
		this.errorImageId = errorImageId;
	}

	public String getBeforeLoadImageId() {
		return beforeLoadImageId;
	}

	public void setBeforeLoadImageId(String beforeLoadImageId) {
		this.beforeLoadImageId = beforeLoadImageId;
	}

	public String getEmptyUriImageId() {
		return emptyUriImageId;
	}

	public void setEmptyUriImageId(String emptyUriImageId) {
		this.emptyUriImageId = emptyUriImageId;
	}

}
