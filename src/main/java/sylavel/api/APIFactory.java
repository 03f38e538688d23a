/*
 * Maps each API interface to one implementation class and hands out a single shared instance of
 * it, built lazily on first request. The static block fills the interface-to-class table once,
 * when the class loads. get looks in the instance cache first, then the class table, constructs
 * through the no-argument constructor and caches the result. setup stores one Configuration that
 * any code can read back through getConfiguration.
 */
package sylavel.api;

import sylavel.api.impl.AssistantApiImpl;
import sylavel.api.impl.CityInfoApiImpl;
import sylavel.api.impl.FavorImpl;
import sylavel.api.impl.HospitalInfoImpl;
import sylavel.api.impl.OrderImpl;
import sylavel.api.impl.PatientClient;
import sylavel.api.impl.ReviewClient;
import sylavel.api.impl.SearchClient;
import sylavel.api.impl.SuggestClient;
import sylavel.api.impl.UserInfoClient;

import java.util.Hashtable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class APIFactory {
	protected static Logger __logger = LoggerFactory.getLogger(APIFactory.class);
	/**
	 * Static and replaced on each setup call, so every reader sees the last one set; null until
	 * setup runs.
	 */
	private static Configuration __config;
	
	/**
	 * Filled only by the static block and only read afterwards, so get returns null for any
	 * interface not listed there.
	 */
	private static Hashtable<Class, Class> __implementClassMap = new Hashtable<Class, Class>();
	/**
	 * Holds at most one instance per interface; get writes it only after a successful
	 * construction.
	 */
	private static Hashtable<Class, Object> __implementInstanceMap = new Hashtable<Class, Object>();

	static {
		//用户操作
		__implementClassMap.put(IUserInfo.class, UserInfoClient.class);

		//地域信息
		__implementClassMap.put(ICityInfo.class, CityInfoApiImpl.class);
		
		//医院-科室-医生
		__implementClassMap.put(IHospitalInfo.class, HospitalInfoImpl.class);
		
		//订单
		__implementClassMap.put(IOrder.class, OrderImpl.class);
		
		//常用信息
		__implementClassMap.put(IFavor.class, FavorImpl.class);
		
		//就诊人
		__implementClassMap.put(IPatient.class, PatientClient.class);
		
		//联想建议
		__implementClassMap.put(ISuggest.class, SuggestClient.class);
		
		//评分--评论
		__implementClassMap.put(IReview.class, ReviewClient.class);
		
		//搜索
		__implementClassMap.put(ISearch.class, SearchClient.class);
		
		//以诊代运
		__implementClassMap.put(IAssistant.class, AssistantApiImpl.class);
	}
	
	public static void setup(Configuration conf) {
		__config = conf;
	}
	
	public static Configuration getConfiguration() {
		return __config;
	}
	
	/**
	 * Synchronized so two threads can't both miss the cache and build two instances of the same
	 * implementation.
	 */
	@SuppressWarnings("unchecked")
	public static synchronized <T> T get(Class<T> t) {
		T impl = null;
		if (__implementInstanceMap.containsKey(t))
			impl = (T) __implementInstanceMap.get(t);
		
		if (impl != null) return impl;
		
		Class implCls = __implementClassMap.get(t);
		// Unmapped interface: impl is still null here, so null is returned and nothing is logged.
		if (implCls == null) return impl;
		
		try {
			// Needs an accessible no-argument constructor; any exception, including one thrown by
			// the constructor, is caught and logged.
			impl = (T) implCls.newInstance();
		} catch (Exception e) {
			APIFactory.__logger.error("CAN'T new instance for ".concat(t.getName()).concat("'s implement."), e);
		}
		// A failed construction leaves nothing cached, so the next get for that interface tries
		// again.
		if (impl != null) __implementInstanceMap.put(t, impl);
		
		return impl;
	}
}
