/*
 * Plain mutable data holder for a store QR code, with a numeric code type, a download URL and a
 * version number, each read and written through a getter and setter.
 */
package com.melrano.pgs.shopkeeper.net.bean;

public class StoreQrcodeDTO {

	private int codeType;
	/**
	 * Null until set, while both int fields default to 0.
	 */
	private String qrCodeDownloadUrl;
	private int qrCodeVersion;

	public int getCodeType() {
		return codeType;
	}

	public void setCodeType(int codeType) {
		this.codeType = codeType;
	}

	public String getQrCodeDownloadUrl() {
		return qrCodeDownloadUrl;
	}

	public void setQrCodeDownloadUrl(String qrCodeDownloadUrl) {
		this.qrCodeDownloadUrl = qrCodeDownloadUrl;
	}

	public int getQrCodeVersion() {
		return qrCodeVersion;
	}

	public void setQrCodeVersion(int qrCodeVersion) {
		this.qrCodeVersion = qrCodeVersion;
	}
}
