package sylavel.api.impl;

import com.fasterxml.jackson.core.type.TypeReference;

import java.net.URLEncoder;

import sylavel.api.ICityInfo;
import sylavel.api.model.Area;
import sylavel.api.model.City;
import sylavel.api.model.Province;
import sylavel.api.msg.ListResponse;

/**
 * 地区信息的实现类
 *
 */
public class CityInfoApiImpl extends BaseApi implements ICityInfo {

	/**
	 * 获取所有省份信息
	 * @return 省份信息列表
	 * @throws Exception
	 */
	@Override
	public ListResponse<Province> listProvinces() throws Exception {
		// A null param produces no request body, so not even channel or appId is sent.
		return client.requestAsType(ApiPaths.InitDataPaths.QUERY_PROVINCE_LIST, null,
				new TypeReference<ListResponse<Province>>(){});
	}

	/**
	 * 根据省份ID获取市级联动信息
	 * @param provinceId - id of province
	 * @return 市列表
	 * @throws Exception
	 */
	@Override
	public ListResponse<City> listCities(String provinceId) throws Exception {
		// A null provinceId is sent as the literal text "null".
		return client.requestAsType(ApiPaths.InitDataPaths.GET_ALL_CITY,
				"provinceId=" + URLEncoder.encode(String.valueOf(provinceId), "UTF-8"), new TypeReference<ListResponse<City>>(){});
	}

	/**
	 * 根据市级ID获取区县信息
	 * @param cityId - id of city
	 * @return 区县列表
	 * @throws Exception
	 */
	@Override
	public ListResponse<Area> listAreas(String cityId) throws Exception {
		// A null cityId is likewise sent as "null".
		return client.requestAsType(ApiPaths.InitDataPaths.GET_ALL_AREA,
				"cityId=" + URLEncoder.encode(String.valueOf(cityId), "UTF-8"), new TypeReference<ListResponse<Area>>(){});
	}

}
