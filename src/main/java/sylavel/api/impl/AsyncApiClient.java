/*
 * Sends each service call as a form-encoded HTTP POST through one shared Apache async HTTP client,
 * blocking on each reply and returning either its body text or a Jackson-deserialized object.
 * getInstance builds the single instance once from APIFactory's configuration and runs init. init
 * wires the I/O reactor, a pooled connection manager, TLS with a client certificate and a single
 * trusted CA, and an optional proxy. request starts the client lazily, builds the body with
 * buildEntity and rejects any status other than 200, while requestAs and requestAsType layer JSON
 * decoding on top of it. buildEntity appends channel and appId to every non-null parameter.
 */
package sylavel.api.impl;

import com.fasterxml.jackson.core.type.TypeReference;

import sylavel.api.APIFactory;

import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.lang.reflect.Field;
import java.security.KeyStore;
import java.security.Security;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.apache.http.Consts;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.AuthenticationStrategy;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.config.ConnectionConfig;
import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.ProxyAuthenticationStrategy;
import org.apache.http.impl.client.TargetAuthenticationStrategy;
import org.apache.http.impl.nio.client.CloseableHttpAsyncClient;
import org.apache.http.impl.nio.client.HttpAsyncClientBuilder;
import org.apache.http.impl.nio.client.HttpAsyncClients;
import org.apache.http.impl.nio.conn.PoolingNHttpClientConnectionManager;
import org.apache.http.impl.nio.reactor.DefaultConnectingIOReactor;
import org.apache.http.impl.nio.reactor.IOReactorConfig;
import org.apache.http.nio.conn.NoopIOSessionStrategy;
import org.apache.http.nio.conn.SchemeIOSessionStrategy;
import org.apache.http.nio.conn.ssl.SSLIOSessionStrategy;
import org.apache.http.nio.reactor.ConnectingIOReactor;
import org.apache.http.nio.reactor.IOReactorException;
import org.apache.http.util.EntityUtils;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class AsyncApiClient implements ApiClient {
	private static Logger log = LoggerFactory.getLogger(AsyncApiClient.class);
	/**
	 * Cached singleton, assigned only after init completes and never reset, so configuration
	 * changes made after the first getInstance call do not reach the client.
	 */
	private static ApiClient instance;
	private String serverAddress;
	private String _appId;
	private String _channel;

	private int _performanceTimeout;
	private int _performanceIoThread;
	private int _performanceConnectionPoolMax;
	// 证书文件路径
	private String clientKeyStorePath;
	private String caCertPath;
	private String _proxyHost;
	private int _proxyPort;
	private String _proxyUserName;
	private String _proxyPassword;
	
	//http异步统一连接池
	private CloseableHttpAsyncClient httpClient;
	
	private AsyncApiClient(){
	}
	
	/**
	 * 获得该类单例
	 * 
	 * @return 单例客户端
	 */
	public static ApiClient getInstance() {
		// The configuration must be set on APIFactory first; this check runs on every call, even
		// once the instance exists.
		if(APIFactory.getConfiguration()==null){
			throw new RuntimeException("Setup configuration in "+APIFactory.class.getName()+" before invoke this method.");
		}
		if (null == instance) {
			AsyncApiClient client = new AsyncApiClient();
			client.serverAddress = APIFactory.getConfiguration()
					.getServerAddress();
			client._appId = APIFactory.getConfiguration().getAppId();
			client._channel = APIFactory.getConfiguration().getChannel();
			client._performanceTimeout = APIFactory.getConfiguration()
					.getPerformanceTimeout();
			client._performanceIoThread = APIFactory.getConfiguration()
					.getPerformanceIoThread();
			client._performanceConnectionPoolMax = APIFactory
					.getConfiguration().getPerformanceConnectionPoolMax();
			// These two paths are read by createSslContext: the first as the PKCS12 client
			// keystore, the second as the CA certificate file.
			client.clientKeyStorePath = APIFactory.getConfiguration().getAFile();
			client.caCertPath = APIFactory.getConfiguration().getBFile();
			
			client._proxyHost = APIFactory.getConfiguration()
					.getProxyHost();
			client._proxyPort = APIFactory.getConfiguration()
					.getProxyPort();
			client._proxyUserName = APIFactory.getConfiguration()
					.getProxyUserName();
			client._proxyPassword = APIFactory.getConfiguration()
					.getProxyPassword();
			client.init();
			instance = client;
		}
		return instance;
	}

	private void init() {
		log.info("Health server address:" + serverAddress);
		
		// The single timeout value serves as both the connect timeout and the socket read timeout,
		// in milliseconds.
		IOReactorConfig ioReactorConfig = IOReactorConfig.custom()
				.setIoThreadCount(_performanceIoThread)
				.setConnectTimeout(_performanceTimeout)
				.setSoTimeout(_performanceTimeout).build();
		ConnectingIOReactor ioReactor = null;
		try {
			ioReactor = new DefaultConnectingIOReactor(ioReactorConfig);
		} catch (IOReactorException e) {
			log.error(null, e);
		}

		SSLContext sslContext = null;
		try {
			sslContext = createSslContext();
		} catch (Exception e) {
			log.error("loadTrustMaterial error." , e);
		}
		
		Registry<SchemeIOSessionStrategy> sessionStrategyRegistry = RegistryBuilder
				.<SchemeIOSessionStrategy> create()
				.register("http", NoopIOSessionStrategy.INSTANCE)
				.register("https", new SSLIOSessionStrategy(sslContext))
				.build();
		
		PoolingNHttpClientConnectionManager connManager = new PoolingNHttpClientConnectionManager(
				ioReactor, sessionStrategyRegistry);

		ConnectionConfig connectionConfig = ConnectionConfig.custom()
				.setCharset(Consts.UTF_8).build();
		connManager.setDefaultConnectionConfig(connectionConfig);
		// The total and per-route limits get the same value, so requests to the one configured
		// server can use the whole pool rather than the library's small per-route default.
		connManager.setMaxTotal(_performanceConnectionPoolMax);
		connManager.setDefaultMaxPerRoute(_performanceConnectionPoolMax);
		
		HttpAsyncClientBuilder httpAsyncClientBuilder = HttpAsyncClients.custom();
		
		httpAsyncClientBuilder.setConnectionManager(connManager) ;
		
		// A proxy is used only when a proxy host is configured. Credentials are registered only
		// when a user name is also set, and they are scoped to the proxy's host and port.
		if(null!=_proxyHost)
		{
			//设置http代理和代理用户名和密码
			BasicCredentialsProvider proxy = new BasicCredentialsProvider(); 
			if(null!=_proxyUserName)
			{
				UsernamePasswordCredentials cred = new UsernamePasswordCredentials(_proxyUserName, _proxyPassword);
				proxy.setCredentials(new AuthScope(_proxyHost,_proxyPort), cred);
			}
			
			//设置httpAsyncClientBuilder代理属性
			httpAsyncClientBuilder.setDefaultCredentialsProvider(proxy);
			httpAsyncClientBuilder.setProxy(new HttpHost(_proxyHost, _proxyPort));
		
			AuthenticationStrategy authStrategy;
			// With a user name, the proxy strategy is chosen so that the proxy's authentication
			// challenges are answered with the registered credentials; otherwise the target
			// strategy is installed in its place.
			if(null!=_proxyUserName)
			{
				authStrategy = ProxyAuthenticationStrategy.INSTANCE;
			}
			else
			{
				authStrategy = TargetAuthenticationStrategy.INSTANCE;
			}
			
			httpAsyncClientBuilder.setProxyAuthenticationStrategy(authStrategy);
		}
		
		// Create an HttpClient with the given custom dependencies and
		// configuration.
		httpClient = httpAsyncClientBuilder.build();

		log.info("ioThreadCount set " + _performanceIoThread);
		log.info("timeout set " + _performanceTimeout);
		log.info("conPoolMax set " + _performanceConnectionPoolMax);
		log.info("conPoolMaxPerRoute set " + _performanceConnectionPoolMax);
	}

	/**
	 * 发起http请求
	 * @param path 请求的URL地址
	 * @param param 请求带的的参数，String/Map/Object
	 * @return 请求返回的Content
	 * @throws Exception
	 */
	@Override
	public String request(String path,Object param) throws Exception
	{
		// The client is started lazily on first use, because building it in init does not start
		// its I/O threads.
		if(!httpClient.isRunning()){
			httpClient.start();
		}
		
		HttpPost request = new HttpPost(this.serverAddress+path);
		StringBuilder reqContent = new StringBuilder();
        // buildEntity writes the exact body text into reqContent as it builds it, so the trace log
        // can show what was sent.
        request.setEntity(buildEntity(param,reqContent));
		if(log.isTraceEnabled()) {
			log.trace("Request "+path+" with content:"+reqContent.toString());
		}
		// execute returns a Future, and get() blocks the calling thread until the response arrives
		// or the exchange fails. This makes the method synchronous despite the async client, and a
		// transport failure surfaces as an ExecutionException.
		HttpResponse response = httpClient.execute(request, null).get();
		// Only status 200 is accepted; any other code, including other 2xx codes, throws before
		// the body is read.
		if(response.getStatusLine().getStatusCode()!=HttpStatus.SC_OK){
			log.error("Response status code is " + response.getStatusLine().getStatusCode());
			throw new Exception("Response status code is " + response.getStatusLine().getStatusCode());
		}
		HttpEntity responseEnt = response.getEntity();
		String responseText = null;
		if (responseEnt!=null){
			// The charset comes from the Content-Type header, with UTF-8 as the fallback.
			responseText = EntityUtils.toString(responseEnt, "UTF-8");
			if(log.isTraceEnabled()){
				log.trace(path + " response:" + responseText);
			}
		}
		// Consuming the entity releases the connection back to the pool; when the response has no
		// entity, the method returns null.
		EntityUtils.consume(responseEnt);

		return responseText;
	}

	/**
	 * 发起http请求，并且期望返回类型是{@param responseType} 类型的对象
	 * @param path 请求的URL地址
	 * @param param 请求带的的参数，String/Map/Object
	 * @param responseType http response 的返回类型
	 * @throws Exception
	 */
	@Override
	public <T> T requestAs(String path,Object param,Class<T> responseType) throws Exception{
		String responseText = request(path, param);
		try{
			// A deserialization error is logged together with the raw response text and rethrown
			// wrapped in an Exception that names the expected class.
			return JsonMapper.getInstance().readValue(
					responseText, responseType);
		}catch (Exception e) {
			log.error("Response json NOT a "+responseType.getName()+" instance\r\n" + responseText, e);
			throw new Exception("Response json NOT a "+responseType.getName()+" instance", e);
		}
	}
	
	/**
	 * 发起http请求，返回值类型可以设置为任意对象
	 * @param path 请求的URL地址
	 * @param param 请求带的的参数，String/Map/Object
	 * @param tr 自定义的返回类型
	 * @throws Exception
	 */
	@Override
	public <T> T requestAsType(String path,Object param,TypeReference<T> tr) throws Exception{
		String responseText = request(path, param);
		try{
			return JsonMapper.getInstance().readValue(
					responseText, tr);
		}catch (Exception e) {
			log.error(
					"Response json can NOT deserialize a java object\r\n" + responseText, e);
			throw new Exception("Response json can NOT deserialize a java object", e);
		}
	}
	
	/**
	 * 构建请求的Entity
	 * @param param 被转换的对象的值被键值对格式放到Content里面
	 * @return 发送时使用的StringEntity
	 * */
	private StringEntity buildEntity(Object param,StringBuilder buff) 
			throws IllegalAccessException{
		if(buff==null)
			return null;
		
		StringEntity ent = null;
		// A null param yields no entity at all, so the POST has no body and neither channel nor
		// appId is sent.
		if(param!=null)
		{
			// A String param is taken as an already encoded form body, and only channel and appId
			// are appended. For example, cityId=7 becomes cityId=7&channel= followed by the
			// channel, then &appId= followed by the app id.
			if(param.getClass() == String.class){
				buff.append(((String)param).concat("&channel=")
		        		.concat(this._channel).concat("&appId=")
		        		.concat(this._appId));
				ent = new StringEntity(buff.toString(),"UTF-8");
			}
			else if(param instanceof Map){
				// Map entries with null values are skipped, and each pair written ends with an
				// ampersand that the trailing channel pair then follows, so the body never ends
				// with a separator. Pairs appear in the map's own iteration order.
				Map p = (Map)param;
				Iterator keys = p.keySet().iterator();
				while (keys.hasNext()){
					Object key = keys.next();
					Object value = p.get(key);
					if(value !=null){
						buff.append(formEncode(key.toString()));
						buff.append("=");
						buff.append(formEncode(value.toString()));
						buff.append("&");
					}
				}
				// Channel and appId are appended without form encoding, so they go out exactly as
				// configured.
				buff.append("channel=").append(this._channel)
					.append("&appId=").append(this._appId);
				ent = new StringEntity(buff.toString(),"UTF-8");
			}
			else{
				// Only fields declared on the param's own class are read, static ones included but
				// inherited ones not. Private fields are opened with setAccessible, null values
				// are skipped, and each field name is used verbatim as the form key. Reflection
				// guarantees no field order.
				Field[] fields=param.getClass().getDeclaredFields();
				for(int i=0,len=fields.length;i<len;i++) 
		        { 
					// 对于每个属性，获取属性名 
			        fields[i].setAccessible(true); 
		            String name = fields[i].getName(); 
		            Object value = fields[i].get(param); 
		            if(value !=null){
		            	buff.append(formEncode(name));
		            	buff.append("=");
		            	buff.append(formEncode(value.toString()));
		            	buff.append("&");
		            }
		        } 
				buff.append("channel=").append(this._channel)
	        		.append("&appId=").append(this._appId);
				ent = new StringEntity(buff.toString(),"UTF-8");
			}
			
			ent.setContentType("application/x-www-form-urlencoded; charset=UTF-8");
	        ent.setContentEncoding("UTF-8");
		}
		return ent;
	}

	/**
	 * Unlike BaseApi.formEncode, this takes a String. It is applied to Map keys and values and to
	 * field names and values after toString, and URLEncoder turns each space into a plus sign.
	 */
	private static String formEncode(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**  
   * 创建本地 SSLContext.   
   */   
  private SSLContext createSslContext(){
	  SSLContext sc = null;
  	try {
  		sc = SSLContext.getInstance("TLS");
  		// 加载客户端证书
  		char[] clientKeyStorePwd = "CLIENT_KEYSTORE_PASSWORD".toCharArray();
  		// The PKCS12 client keystore and its private key are opened with the same password.
  		KeyStore ks = KeyStore.getInstance("PKCS12");
  		FileInputStream clientKeyStoreIs = new FileInputStream(clientKeyStorePath);
  		ks.load(clientKeyStoreIs, clientKeyStorePwd);
  		clientKeyStoreIs.close();
  		KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
  		kmf.init(ks, clientKeyStorePwd);

  		// 加载CA证书
  		CertificateFactory certificatefactory = CertificateFactory.getInstance("X509");
  		FileInputStream caIs = new FileInputStream(caCertPath);
  		X509Certificate cert = (X509Certificate) certificatefactory.generateCertificate(caIs);
  		caIs.close();
  		// BouncyCastle must be registered before the BKS keystore is requested from the BC
  		// provider, or getInstance throws NoSuchProviderException. Adding the provider again on a
  		// later call leaves the provider list unchanged.
  		Security.addProvider(new BouncyCastleProvider());
  		KeyStore tks = KeyStore.getInstance("BKS", "BC");
  		// load(null, null) initialises an empty in-memory keystore, which setCertificateEntry
  		// requires before it can add an entry.
  		tks.load(null, null);
  		tks.setCertificateEntry("ca", cert);
  		TrustManagerFactory tmf = TrustManagerFactory.getInstance("SunX509");
  		// The trust store holds only the CA read from caCertPath, so server certificates must
  		// chain to that CA rather than to the JVM's default trust roots.
  		tmf.init(tks);

  		sc.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
  	}catch (Exception e) {
      	log.error("create SSLContext error." , e);  
  	}
   return sc;
  }
}
