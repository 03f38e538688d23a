/*
 * Declares a three-level region lookup: all provinces, then cities by province id, then areas by
 * city id.
 */
package sylavel.api;

import sylavel.api.model.Area;
import sylavel.api.model.City;
import sylavel.api.model.Province;
import sylavel.api.msg.ListResponse;

public interface ICityInfo {
	ListResponse<Province> listProvinces() throws Exception;
	ListResponse<City> listCities(String provinceId) throws Exception;
	ListResponse<Area> listAreas(String cityId) throws Exception;
}
