package sylavel.api.impl;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class BaseApi {
	protected ApiClient client;
	protected Logger log;
	
	/**
	 * Every instance shares the singleton client, so APIFactory configuration must be set before
	 * any API is constructed.
	 */
	BaseApi(){
		this.log = LoggerFactory.getLogger(this.getClass().getName());
		this.client = AsyncApiClient.getInstance();
	}

	/**
	 * Form-encodes a value that a client writes into a String param itself. Accepts any object;
	 * null becomes the four-character text "null".
	 */
	protected static String formEncode(Object value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
