/*
 * Holds client settings as plain mutable fields with one getter and one setter each: app id,
 * server address, channel, three performance numbers, two file paths and proxy settings.
 * APIFactory.setup keeps one instance statically for getConfiguration to return. No setter checks
 * its value, so zero, negative or null values are stored as given.
 */
package sylavel.api;

public class Configuration {
	private String   				_appId;
	private String   				_serverAddress;
	private String					_channel;
	/**
	 * These three defaults (10000, 32 and 100) hold until the matching setter is called; this
	 * class fixes no unit for the timeout.
	 */
	private int		 				_performanceTimeout = 10000;
	private int		 				_performanceIoThread = 32;
	private int		 				_performanceConnectionPoolMax = 100;
	private String					_aFile;
	private String					_bFile;
	
	//proxy
	private String					_proxyHost;
	/**
	 * Stays 0 unless setProxyPort is called, just as the proxy strings stay null until set.
	 */
	private int					_proxyPort;
	private String					_proxyUserName;
	/**
	 * Kept as a plain String and returned unchanged by getProxyPassword.
	 */
	private String					_proxyPassword;

	public void setChannel(String channel) {
		_channel = channel;
	}
	public String getChannel() {
		return _channel;
	}
	
	public void setAppId(String id) {
		_appId = id;
	}
	
	public String getAppId() {
		return _appId;
	}
	
	public void setServerAddress(String address) {
		_serverAddress = address;
	}
	
	public String getServerAddress() {
		return _serverAddress;
	}
	
	public int getPerformanceConnectionPoolMax() {
		return _performanceConnectionPoolMax;
	}
	
	public void setPerformanceConnectionPoolMax(int performanceConnectionPoolMax) {
		this._performanceConnectionPoolMax = performanceConnectionPoolMax;
	}
	
	public int getPerformanceIoThread() {
		return _performanceIoThread;
	}
	
	public void setPerformanceIoThread(int performanceIoThread) {
		this._performanceIoThread = performanceIoThread;
	}
	
	public int getPerformanceTimeout() {
		return _performanceTimeout;
	}
	
	public void setPerformanceTimeout(int performanceTimeout) {
		this._performanceTimeout = performanceTimeout;
	}
	
	public void	setAFile(String filePath) {
		_aFile = filePath;
	}
	
	public String getAFile() {
		return _aFile;
	}
	
	public void setBFile(String filePath) {
		_bFile = filePath;
	}
	
	public String getBFile() {
		return _bFile;
	}
	
	public String getProxyHost() {
		return _proxyHost;
	}
	
	public void setProxyHost(String proxyHost) {
		_proxyHost = proxyHost;
	}
	
	public int getProxyPort() {
		return _proxyPort;
	}
	
	public void setProxyPort(int proxyPort) {
		_proxyPort = proxyPort;
	}

	public String getProxyUserName() {
		return _proxyUserName;
	}

	public void setProxyUserName(String proxyUserName) {
		_proxyUserName = proxyUserName;
	}

	public String getProxyPassword() {
		return _proxyPassword;
	}

	public void setProxyPassword(String proxyPassword) {
		_proxyPassword = proxyPassword;
	}
}
