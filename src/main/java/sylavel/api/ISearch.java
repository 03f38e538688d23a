/*
 * Declares keyword searches that return paged hospitals, departments or doctors. All three share
 * one parameter class holding region ids, keywords, page and max.
 */
package sylavel.api;

import sylavel.api.model.DepartmentDetails;
import sylavel.api.model.DoctorDetails;
import sylavel.api.model.HospitalDetails;
import sylavel.api.msg.PageResponse;

public interface ISearch {
		
	public static class SearchByKeywordsAndTypeParam {
		public String provinceId;
		public String cityId;
		public String keywords;
		public int page;
		public int max;
	}
	
	PageResponse<HospitalDetails> hospitals(SearchByKeywordsAndTypeParam param) throws Exception;
	PageResponse<DepartmentDetails> departments(SearchByKeywordsAndTypeParam param) throws Exception;
	PageResponse<DoctorDetails> doctors(SearchByKeywordsAndTypeParam param) throws Exception;
}
