/*
 * Parses a raw request into header fields, metadata and payload bytes, choosing among three header
 * formats from its first three characters. parseHeader must run before any getter returns data. It
 * stores every field under the verbose key names whatever the format, then copies the declared
 * number of bytes after the first blank line into payload. For the verbose and standard V2 formats
 * it also checks the required keys, the metadata shape and the content type, then fills metaKV.
 * ContentTypeUtil turns reduced content codes back into full types.
 */
package com.pridebex.jalsalin.connectapi.protocol;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppHeaderParser implements ContentTypeValues{

	public static final String API_VERSION = "API-Version";
	public static final String REQUEST_ID = "Request-Id"; 
	public static final String CONTENT_LENGTH = "Content-Length";
	public static final String CONTENT_TYPE = "Content-Type";
	public static final String METADATA = "Meta-Data";
	public static final String COMMENT = "Comment";
	
	public static final String V2_API_VERSION = "api-version";
	public static final String V2_REQUEST_ID = "request-id";
	public static final String V2_CONTENT_LENGTH = "payload-length";
	public static final String V2_CONTENT_TYPE = "content-type";
	public static final String V2_METADATA = "metadata";
	public static final String V2_COMMENT = "comment";

	/**
	 * The order matters beyond validation: reduced-format fields are assigned to these keys by
	 * position, so "1|7|j|2" gives version 1, id 7, type j and length 2.
	 */
	private static final String[] requiredKeys = new String[] {API_VERSION, REQUEST_ID, CONTENT_TYPE, CONTENT_LENGTH};

	/**
	 * Always keyed by the verbose names; V2 keys are translated by getHeaderKeyV2 before storing.
	 */
	private Map<String, String> headerKeyMap = new HashMap<String, String>();
	private Map<String, String> metaKV = new HashMap<String, String>();
	private byte[] requestData;
	/**
	 * Stays 0 if no length field is parsed.
	 */
	private int contentLength;
	private byte[] payload;
	/**
	 * Holds a character offset into dataStr while fields are matched, then is replaced by the byte
	 * offset of the payload.
	 */
	private int payloadOffset;
	private String dataStr;
	private HeaderFormat headerFormat;
	private ContentTypeUtil mContentUtil = new ContentTypeUtil();

	public AppHeaderParser(byte[] rawData){
		this.requestData = rawData;
		this.headerFormat = HeaderFormat.VERBOSE;
	}

	public void parseHeader() throws HeaderParseException{
		if(requestData.length < 3){
			throw new HeaderParseException("Header length is too short.");
		}
		// Offsets found in this string are character indices. The payload position in requestData
		// is found separately by byte, since a header character may decode from several bytes.
		this.dataStr = new String(this.requestData);
		// String.matches must match all three characters, so the verbose form needs exactly "API",
		// the reduced form a leading digit, and the standard V2 form exactly "api".
		String header_check = dataStr.substring(0,3);
		if(header_check.matches("API")){
			//verbose parse here
			this.headerFormat = HeaderFormat.VERBOSE;

			// A key is a word with at most one hyphenated part, followed by a colon, one
			// whitespace character and the value up to the newline; "Content-Length: 2\n" gives
			// key Content-Length and value 2.
			Pattern keyValuePattern = Pattern.compile("(\\w+(?:-\\w+){0,1}):\\s(.*?)\n");
			Matcher m = keyValuePattern.matcher(dataStr);
			//This is the string end pattern \n\n
			int headerEnd = dataStr.indexOf("\n\n");
			int modEnd;
			while(m.find()){
				String key = m.group(1);
				String value = m.group(2);
				if(key.equals(CONTENT_LENGTH)){
					// A non-numeric value makes Integer.parseInt throw NumberFormatException,
					// which leaves parseHeader without being wrapped in a HeaderParseException.
					this.contentLength = Integer.parseInt(value);
				}
				this.headerKeyMap.put(key, value);
				this.payloadOffset = m.end();
				modEnd = headerEnd;
				// m.end() is just past the line's newline, so equality means that newline is the
				// first of the blank line; stopping here keeps the pattern from matching text
				// inside the payload.
				if(modEnd == this.payloadOffset - 1){
					break;
				}
			}
		}else if(header_check.matches("\\d.*")){
			this.headerFormat = HeaderFormat.V2REDUCED;
			// Each field is the shortest text ending at a pipe or a newline; the separator itself
			// is left out of group 2.
			Pattern keyValuePattern = Pattern.compile("((.*?)[\\|\n])");
			Matcher m = keyValuePattern.matcher(dataStr);
			//This is the string end pattern \n\n
			int headerEnd;
			int keyNum = 0;
			
			while(m.find()){
				String key = requiredKeys[keyNum];
				String value = m.group(2);
				keyNum ++;
				if(key.equals(CONTENT_LENGTH)){
					this.contentLength = Integer.parseInt(value);
				}else if (key.equals(CONTENT_TYPE)){
					// Short codes become full types, and anything unrecognized becomes
					// application/json.
					value = this.mContentUtil.contentTypeReducedToStandard(value);
				}
				this.headerKeyMap.put(key, value);
				this.payloadOffset = m.end();

				headerEnd = dataStr.indexOf("\n\n");


				// Same stop rule as the verbose loop: for "1|7|j|2\n\nhi" the fourth match ends at
				// 8 and the blank line starts at 7, so the loop stops.
				if(headerEnd == this.payloadOffset - 1){
					break;
				}
			}

			
		}else if(header_check.matches("api")){
			this.headerFormat = HeaderFormat.V2STANDARD;

			//This is the string end pattern \n\n
			int headerEnd = dataStr.indexOf("\n\n");
			if(headerEnd == -1){
				throw new HeaderParseException("Error parsing header. Empty line must precede payload.");
			}
			String header =  dataStr.substring(0, headerEnd);
			// The header is everything before the first blank line; each pipe-separated part must
			// be a key=value field.
			String[] hparts = header.split("\\|");
			// Set to one past the blank line's start so the shared blank-line check below holds
			// for this format.
			this.payloadOffset = dataStr.indexOf("\n\n") + 1;
			if(hparts.length < 4){
				throw new HeaderParseException("One or more header fields missing. Standard V2 Header has 4 or more fields.");
			}
			Pattern keyValuePattern = Pattern.compile("\\=");
			for(String s : hparts){
				String[] kvPair = keyValuePattern.split(s);
				// Splitting on "=" must give exactly two parts, so an empty value ("comment=") or
				// a value containing "=" is rejected.
				if(kvPair.length != 2){
					throw new HeaderParseException("Each header field should have one key and one value.");
				}
				handleV2KVPair(kvPair[0], kvPair[1]);
			}
		}else {
			throw new HeaderParseException("required key " + API_VERSION + " is missing from start of header.");
		}
		// For the verbose and reduced formats, the last matched field must end exactly at the
		// first blank line; a field ending anywhere else means the header did not end where the
		// blank line is.
		if(dataStr.indexOf("\n\n") != this.payloadOffset - 1){
			throw new HeaderParseException("Error parsing header. Empty line must precede payload.");
		}
		// Move to the first payload byte, located by byte index in requestData. For
		// "1|7|j|2\n\nhi", "\n\n" is at byte 7, the offset becomes 9, and the payload is "hi".
		this.payloadOffset = indexOfBlankLine(this.requestData) + 2;
		// Rejects negative lengths and lengths running past the end of the data; bytes beyond the
		// declared length are ignored. For "1|7|j|2\n\nhi" the offset 9 plus length 2 fills the 11
		// bytes exactly.
		if(this.contentLength < 0 || this.payloadOffset > requestData.length
				|| this.contentLength > requestData.length - this.payloadOffset){
			throw new HeaderParseException(CONTENT_LENGTH + " value does not match the length of the payload.");
		}
		this.payload = new byte[this.contentLength];
		System.arraycopy(requestData, payloadOffset, payload, 0, this.contentLength);
        try {
            // The reduced format is not validated here, so its metaKV stays empty and its content
            // type is not pattern-checked.
            if(headerFormat == HeaderFormat.VERBOSE){
                validateHeaderFields();
                setMetaDataFields();
            }else if(headerFormat == HeaderFormat.V2STANDARD){
                validateHeaderFieldsV2();
                setMetaDataFieldsV2();
            }
        } catch (HeaderParseException he) {
            throw he;
        }
	}
	
	/**
	 * Keys not known to getHeaderKeyV2 translate to null, and HashMap keeps them all under the
	 * null key, each one replacing the one before.
	 */
	private void handleV2KVPair(String key, String value){
		if(key.equals(V2_CONTENT_LENGTH)){
			this.contentLength = Integer.parseInt(value);
		}
		key = getHeaderKeyV2(key);
		headerKeyMap.put(key, value);
	}
	
	/**
	 * Translates a V2 key to its verbose name so lookups work the same for every format; returns
	 * null for any other key.
	 */
	public String getHeaderKeyV2(String key){
		if(key.equals(V2_API_VERSION)){
			return API_VERSION;
		}else if(key.equals(V2_CONTENT_LENGTH)){
			return CONTENT_LENGTH;
		}else if(key.equals(V2_CONTENT_TYPE)){
			return CONTENT_TYPE;
		}else if(key.equals(V2_REQUEST_ID)){
			return REQUEST_ID;
		}else if(key.equals(V2_METADATA)){
			return METADATA;
		}else if(key.equals(V2_COMMENT)){
			return COMMENT;
		}else{
			return null;
		}
	}


	public HeaderFormat getHeaderFormat(){
		return this.headerFormat;
	}

	/**
	 * Scans bytes rather than characters, so the result is a byte index into the raw data; returns
	 * -1 if no two consecutive newlines exist.
	 */
	private static int indexOfBlankLine(byte[] data){
		for(int i = 0; i + 1 < data.length; i++){
			if(data[i] == '\n' && data[i + 1] == '\n'){
				return i;
			}
		}
		return -1;
	}
	public String getHeaderValue(String key){
		return this.headerKeyMap.get(key);
	}
	/**
	 * Empty until a verbose or standard V2 header with metadata has been parsed.
	 */
	public Map<String, String> getMetaDataMap() {
		return this.metaKV;
	}

	private void validateHeaderFields() throws HeaderParseException {
		for (String key : requiredKeys) {
			if (!headerKeyMap.containsKey(key)) {
				throw new HeaderParseException("required key " + key + " is missing from header.");

			}

		}
		if (headerKeyMap.containsKey(METADATA)) {
			String[] metaData = headerKeyMap.get(METADATA).split(";");
			for (String kvPair : metaData) {
				if (kvPair.split("=").length != 2) {
					throw new HeaderParseException(METADATA + " should be "
							+ "of the form Meta-Data: k1=v1;k2=v2;k3=v3 ...");
				}
			}
		}
		String type = getHeaderValue(CONTENT_TYPE);
		// find() accepts the type anywhere in the value, so "image/PNG" and a value merely
		// containing "application/json" both pass.
		Pattern cType = Pattern.compile("(?:(?:application/(?:json))|(image/(?:png|PNG|jpg|JPG|jpeg|JPEG)))");
		Matcher cTypeMatcher = cType.matcher(type);
		if(!cTypeMatcher.find()){
			throw new HeaderParseException(CONTENT_TYPE + " value is invalid must be either " + CONTENT_TYPE_APP + " or image/(?:png|jpg|jpeg)");
		}
	}
	
	/**
	 * Fills metaKV from "k1=v1;k2=v2"; a repeated key keeps the last value.
	 */
	private void setMetaDataFields() throws HeaderParseException {
		if (headerKeyMap.containsKey(METADATA)) {
			String[] metaData = headerKeyMap.get(METADATA).split(";");
			for (String kvPair : metaData) {
				String[] kv = kvPair.split("=");
				if (kv.length != 2) {
					throw new HeaderParseException(METADATA + " should be "
							+ "of the form Meta-Data: k1=v1;k2=v2;k3=v3 ...");
				}
				metaKV.put(kv[0], kv[1]);
			}
		}
	}
	
	private void validateHeaderFieldsV2() throws HeaderParseException{
		for (String key : requiredKeys) {
			if (!headerKeyMap.containsKey(key)) {
				throw new HeaderParseException("required key " + key + " is missing from header.");

			}

		}
		if (headerKeyMap.containsKey(METADATA)) {
			String[] metaData = headerKeyMap.get(METADATA).split(";");
			for (String kvPair : metaData) {
				// V2 metadata pairs use ":" instead of "=", matching what AppHeaderBuilder writes
				// for this format.
				if (kvPair.split(":").length != 2) {
					throw new HeaderParseException("meta-data should be "
							+ "of the form Meta-Data: k1=v1;k2=v2;k3=v3 ...");
				}
			}
		}
		String type = getHeaderValue(CONTENT_TYPE);
		Pattern cType = Pattern.compile("(?:(?:application/(?:json))|(image/(?:png|PNG|jpg|JPG|jpeg|JPEG)))");
		Matcher cTypeMatcher = cType.matcher(type);
		if(!cTypeMatcher.find()){
			throw new HeaderParseException(V2_CONTENT_TYPE + " value is invalid must be either " + CONTENT_TYPE_APP + " or image/(?:png|jpg|jpeg)");
		}
	}

	private void setMetaDataFieldsV2() throws HeaderParseException {
		if (headerKeyMap.containsKey(METADATA)) {
			String[] metaData = headerKeyMap.get(METADATA).split(";");
			for (String kvPair : metaData) {
				String[] kv = kvPair.split(":");
				if (kv.length != 2) {
					throw new HeaderParseException(V2_METADATA + " should be "
							+ "of the form metadata=k1:v1;k2:v2;k3:v3 ...");
				}
				metaKV.put(kv[0], kv[1]);
			}
		}
	}


	/**
	 * Null until parseHeader has got past the length check.
	 */
	public byte[] getPayload(){
		return this.payload;
	}

	
	/**
	 * Lines follow HashMap iteration order, which is unspecified, so the field order can differ
	 * from the header's order.
	 */
	public String toString() {
		
		String msg = "";
		for (String key : this.headerKeyMap.keySet()) {
			msg += key + ":" + headerKeyMap.get(key) + "\n";
		}
		if(metaKV.size() > 0 ){
			msg += "Meta-Data: ";
			for(String key : metaKV.keySet()){
				msg += key + "=" + metaKV.get(key) + ";";
			}
			msg += "\n";
		}
		
		
		return msg;
		

	}

	/**
	 * Compares against both full types and short codes; after a reduced parse the stored value is
	 * already a full type.
	 */
	public boolean contentTypeIsImage() {
		return this.headerKeyMap.containsKey(CONTENT_TYPE) 
                && (
                this.headerKeyMap.get(CONTENT_TYPE).equals(CONTENT_TYPE_PNG) || 
                this.headerKeyMap.get(CONTENT_TYPE).equals(CONTENT_TYPE_JPG) || 
                this.headerKeyMap.get(CONTENT_TYPE).equals(CONTENT_TYPE_JPEG) ||
                this.headerKeyMap.get(CONTENT_TYPE).equals(CONTENT_TYPE_JPG_RED) ||
                this.headerKeyMap.get(CONTENT_TYPE).equals(CONTENT_TYPE_PNG_RED));
	}

	public boolean contentTypeIsApp() {
		return this.headerKeyMap.containsKey(CONTENT_TYPE) 
		                        && (
		                        this.headerKeyMap.get(CONTENT_TYPE).equals(CONTENT_TYPE_APP) || 
		                        this.headerKeyMap.get(CONTENT_TYPE).equals(CONTENT_TYPE_APP_RED));
                        
	}

	public class HeaderParseException extends Exception {
		private static final long serialVersionUID = 1L;

		public HeaderParseException(String string) {
			super(string);
		}

	}

	public enum HeaderFormat {VERBOSE, V2REDUCED, V2STANDARD};
}
