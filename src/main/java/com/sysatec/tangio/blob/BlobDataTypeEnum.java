/*
 * Lists the kinds of blob data a BlobDataLog entry can record.
 */
package com.sysatec.tangio.blob;

public enum BlobDataTypeEnum {

	OUTLET_PHOTO,
	PRODUCT_PICTURE,
	SURVEY_PICTURE,
	MOBILE_APP_DB,
	INVOICE_FILE;

}
