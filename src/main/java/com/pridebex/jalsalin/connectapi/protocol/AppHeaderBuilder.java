/*
 * Serializes a payload with a text header in front, in one of three formats chosen at
 * construction, which AppHeaderParser reads back. buildPayload composes the header string, appends
 * the blank line, then copies the header bytes and the data into one array. Metadata and a comment
 * set through setComment appear only in the verbose and standard V2 formats. A null or
 * unrecognized format yields an empty array.
 */
package com.pridebex.jalsalin.connectapi.protocol;

import java.util.Map;

public class AppHeaderBuilder implements ContentTypeValues{

	private byte[] requestData;
	private String apiVersion;
	private int requestId;
	private String contentType;
	private String comment = null;
	private Map<String, String> kvMap = null;
	private AppHeaderParser.HeaderFormat headerFormat;

	private ContentTypeUtil mContentUtil = new ContentTypeUtil();

	public AppHeaderBuilder(byte[] data, String apiVersion, int requestId, String contentType, Map<String, String> kvMap,
			AppHeaderParser.HeaderFormat headerFormat){
		this.requestData = data;
		this.apiVersion = apiVersion;
		this.requestId = requestId;
		this.contentType = contentType;
		this.kvMap = kvMap;
		this.headerFormat = headerFormat;
	}

	/**
	 * Only takes effect if called before buildPayload; a null or empty comment adds no comment
	 * field.
	 */
	public void setComment(String comment) {
		this.comment = comment;
	}

	public byte[] buildPayload() {
		String header = "";
		
		if(headerFormat == AppHeaderParser.HeaderFormat.V2REDUCED){
			// Unknown content types fall back to the JSON code, so the reduced header always
			// carries one of the three short codes.
			String c_type = this.mContentUtil.contentTypeStandardToReduced(this.contentType);
			// Fields are positional, so the order must match the parser's required key order. For
			// version "1", id 7, JSON and data "hi", the header is "1|7|j|2\n".
			header = apiVersion + "|" + requestId + "|" + c_type + "|" + requestData.length + "\n";
		}else if (headerFormat == AppHeaderParser.HeaderFormat.VERBOSE) {
			// For the same values this gives "API-Version: 1\nRequest-Id: 7\nContent-Type:
			// application/json\nContent-Length: 2\n", one line per field.
			header = AppHeaderParser.API_VERSION + ": " + this.apiVersion + "\n" + AppHeaderParser.REQUEST_ID + ": " + this.requestId + "\n" + AppHeaderParser.CONTENT_TYPE + ": " + this.contentType
					+ "\n" + AppHeaderParser.CONTENT_LENGTH + ": " + this.requestData.length + "\n";
			if(kvMap != null && !kvMap.isEmpty()) {
				header += getMetaDataString(kvMap);
			}
			if(comment != null && comment.length() > 0) {
				header += AppHeaderParser.COMMENT + ": " + comment + "\n";
			}
		}else if (headerFormat == AppHeaderParser.HeaderFormat.V2STANDARD) {
			// For the same values this gives
			// "api-version=1|request-id=7|content-type=application/json|payload-length=2", and the
			// newline is added after any optional fields.
			header = AppHeaderParser.V2_API_VERSION + "=" + this.apiVersion + "|" + AppHeaderParser.V2_REQUEST_ID + "=" + this.requestId + "|" + AppHeaderParser.V2_CONTENT_TYPE + "=" + this.contentType
					+ "|" + AppHeaderParser.V2_CONTENT_LENGTH + "=" + this.requestData.length;
			if(kvMap != null && !kvMap.isEmpty()) {
				header += "|" + getMetaDataStringV2(kvMap);
			}
			if(comment != null && comment.length() > 0) {
				header += "|" + AppHeaderParser.V2_COMMENT + "=" + comment;
			}
			header += "\n";
		}else{
			return new byte[0];
		}
		
		// An empty line separates the header from the payload
		header += "\n";
		// The sizes come from the encoded header bytes, not the character count, so the payload
		// starts right after the blank line's bytes.
		byte[] payload = new byte[header.getBytes().length + requestData.length];
		System.arraycopy(header.getBytes(), 0, payload, 0, header.getBytes().length);
		System.arraycopy(requestData, 0, payload, header.getBytes().length,requestData.length);
		return payload;
	}

	/**
	 * Pairs follow the map's iteration order, e.g. {k1=v1, k2=v2} gives "Meta-Data:
	 * k1=v1;k2=v2\n".
	 */
	private String getMetaDataString(Map<String, String> kvMap) {
		StringBuffer sb = new StringBuffer();
		sb.append(AppHeaderParser.METADATA + ": ");
		int i = 0;
		for (Map.Entry<String, String> mapEntry : kvMap.entrySet()) {
			if (i > 0){
				sb.append(";");
			}
			sb.append(mapEntry.getKey() + "=" + mapEntry.getValue());
			i++;
		}
		sb.append("\n");
		return sb.toString();
	}
	
	/**
	 * Same as the verbose form but with "=" after the key and ":" inside pairs, e.g.
	 * "metadata=k1:v1;k2:v2", with no newline.
	 */
	private String getMetaDataStringV2(Map<String, String> kvMap) {
		StringBuffer sb = new StringBuffer();
		sb.append(AppHeaderParser.V2_METADATA + "=");
		int i = 0;
		for (Map.Entry<String, String> mapEntry : kvMap.entrySet()) {
			if (i > 0){
				sb.append(";");
			}
			sb.append(mapEntry.getKey() + ":" + mapEntry.getValue());
			i++;
		}
		return sb.toString();
	}
	

	public class HeaderParseException extends Exception {
		private static final long serialVersionUID = 1L;

		public HeaderParseException(String string) {
			super(string);
		}

	}

}
