package sylavel.api.impl;

import com.fasterxml.jackson.core.type.TypeReference;

/**
 * Every method posts to the configured server address plus path; param may be a pre-encoded
 * String, a Map or a plain object.
 */
interface ApiClient {
	
	/**
	 * 发起http请求
	 * @param path 请求的URL地址
	 * @param param 请求带的的参数，String/Map/Object
	 * @return 请求返回的Content
	 * @throws Exception
	 */
	public String request(String path,Object param) throws Exception;
	
	/**
	 * 发起http请求，并且期望返回类型是{@param responseType} 类型的对象
	 * @param path 请求的URL地址
	 * @param param 请求带的的参数，String/Map/Object
	 * @param responseType http response 的返回类型
	 * @throws Exception
	 */
	public <T> T requestAs(String path,Object param,Class<T> responseType) throws Exception;
	
	/**
	 * 发起http请求，返回值类型可以设置为任意对象
	 * @param path 请求的URL地址
	 * @param param 请求带的的参数，String/Map/Object
	 * @param tr 自定义的返回类型
	 * @throws Exception
	 */
	public <T> T requestAsType(String path,Object param,TypeReference<T> tr) throws Exception;
}
