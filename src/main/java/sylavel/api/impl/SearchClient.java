/*
 * Runs keyword searches for hospitals, departments and doctors. All three go to one server path
 * and are told apart only by a type code in the query. Each public method passes its parameter and
 * a fixed type code to buildQuery. It then sends the resulting form string and decodes the reply
 * as a page of the matching detail type.
 */
package sylavel.api.impl;

import com.fasterxml.jackson.core.type.TypeReference;

import sylavel.api.ISearch;
import sylavel.api.model.DepartmentDetails;
import sylavel.api.model.DoctorDetails;
import sylavel.api.model.HospitalDetails;
import sylavel.api.msg.PageResponse;

public class SearchClient extends BaseApi implements ISearch {

    @Override
    public PageResponse<HospitalDetails> hospitals(SearchByKeywordsAndTypeParam param) throws Exception {
        // The reply is decoded as HospitalDetails, so the type code passed here has to stay in
        // step with that element type.
        return client
                .requestAsType(ApiPaths.SearchPaths.SEARCH_ADV_JSON_BY_NAME_AND_TYPE, buildQuery(param, (short) 2),
                        new TypeReference<PageResponse<HospitalDetails>>() {
                        });
    }

    @Override
    public PageResponse<DepartmentDetails> departments(SearchByKeywordsAndTypeParam param) throws Exception {
        return client
                .requestAsType(ApiPaths.SearchPaths.SEARCH_ADV_JSON_BY_NAME_AND_TYPE, buildQuery(param, (short) 3),
                        new TypeReference<PageResponse<DepartmentDetails>>() {
                        });
    }

    @Override
    public PageResponse<DoctorDetails> doctors(SearchByKeywordsAndTypeParam param) throws Exception {

        return client
                .requestAsType(ApiPaths.SearchPaths.SEARCH_ADV_JSON_BY_NAME_AND_TYPE, buildQuery(param, (short) 1),
                        new TypeReference<PageResponse<DoctorDetails>>() {
                        });
    }

    // type: 1 = doctors, 2 = hospitals, 3 = departments
    private String buildQuery(SearchByKeywordsAndTypeParam searchParam, short type) {
        // With provinceId 1, a null cityId, type 3, keywords "abc", page 1 and max 20 the result
        // is "provinceId=1&cityId=null&type=3&value=abc&page=1&pageSize=20".
        StringBuilder builder = new StringBuilder();
        // Keywords are form-encoded. A null field is sent as the text "null".
        builder.append("provinceId=").append(searchParam.provinceId)
                .append("&cityId=").append(searchParam.cityId)
                .append("&type=").append(type)
                .append("&value=").append(formEncode(searchParam.keywords))
                .append("&page=").append(searchParam.page).append("&pageSize=").append(searchParam.max);

        return builder.toString();
    }
}
