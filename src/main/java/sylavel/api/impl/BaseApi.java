package sylavel.api.impl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class BaseApi {
	protected ApiClient2 client;
	protected Logger log;
	
	/**
	 * Every instance shares the singleton client, so APIFactory configuration must be set before
	 * any API is constructed.
	 */
	BaseApi(){
		this.log = LoggerFactory.getLogger(this.getClass().getName());
		this.client = AsyncApiClient.getInstance();
	}
}
