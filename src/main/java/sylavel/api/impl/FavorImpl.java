/*
 * Manages a user's favourite hospitals and doctors through the remote client. Adds and lists each
 * send one request, while deletes can look up the favourite id first. When a delete param has no
 * favId, the delete method lists the favourites for that phone number. It copies the favId of the
 * first entry whose ids match into the param and sends the delete with it. A failed list passes
 * its code and message back, and finding no match gives a success reply without any delete
 * request; the code treats result code "0000" as success.
 */
package sylavel.api.impl;

import com.fasterxml.jackson.core.type.TypeReference;

import sylavel.api.IFavor;
import sylavel.api.model.FavoredDoctorBaseInfo;
import sylavel.api.model.FavoredHospitalBaseInfo;
import sylavel.api.msg.BaseResponse;
import sylavel.api.msg.GenResponse;
import sylavel.api.msg.ListResponse;

import java.util.Iterator;

public class FavorImpl extends BaseApi implements IFavor {

	
	public FavorImpl() {
		super();
	}


	@Override
	public GenResponse<String> addHospital(AddHospitalParam param) throws Exception {
		// The param object goes to the client unchanged, and the reply is read as a GenResponse
		// whose payload is a String.
		return client.requestAsType(ApiPaths.FavoritePaths.ADD_FAV_HOSPITAL, param, new TypeReference<GenResponse<String>>() {});
	}
	
	@Override
	public BaseResponse deleteHospital(DeleteHospitalParam param) throws Exception {
		// With a favId already set, the delete is a single request and no list lookup happens.
		if(param.favId != null) {
			return client.requestAs(ApiPaths.FavoritePaths.DELETE_FAV_HOSPITAL, param, BaseResponse.class);
		}
		
		//No favId provided, find favId
		ListResponse<FavoredHospitalBaseInfo> hosps = listHospitals(param.phoneNumber);
		//list failed
		if(!"0000".equals(hosps.getResultCode())) {
			// Copies the list reply's code and message into a plain BaseResponse so the caller
			// sees why the lookup failed.
			BaseResponse resp = new BaseResponse();
			resp.setResultCode(hosps.getResultCode());
			resp.setMsg(hosps.getMsg());
			return resp;
		}
		
		//Iterate and check if matchs hospitalId
		if(hosps.getResponse() != null && !hosps.getResponse().isEmpty()) {
			Iterator<FavoredHospitalBaseInfo> itr = hosps.getResponse().iterator();
			while(itr.hasNext()) {
				FavoredHospitalBaseInfo fav = itr.next();
				// Only hospitalId is compared and the first match wins; param is changed in place
				// so the delete request carries the favId that was found.
				if(fav.getHospitalId().equals(param.hospitalId)) {
					param.favId = fav.getFavId();
					return client.requestAs(ApiPaths.FavoritePaths.DELETE_FAV_HOSPITAL, param, BaseResponse.class);
				}
			}
		}
		
		//default, simply return success
		BaseResponse resp = new BaseResponse();
		// Reached when the list is null, empty or has no matching hospital: nothing is deleted and
		// a fixed success code and message are returned.
		resp.setResultCode("0000");
		resp.setMsg("医院取消收藏成功");
		return resp;
		
	}
	
	@Override
	public ListResponse<FavoredHospitalBaseInfo> listHospitals(String phoneNumber) throws Exception {
		// phoneNumber is form-encoded, and a null becomes the literal "null".
		return client.requestAsType(ApiPaths.FavoritePaths.QUERY_FAV_HOSPITAL_LIST, "phoneNumber="+formEncode(phoneNumber), new TypeReference<ListResponse<FavoredHospitalBaseInfo>>(){});
	}
	

	@Override
	public GenResponse<String> addDoctor(AddDoctorParam param) throws Exception {
		return client.requestAsType(ApiPaths.FavoritePaths.ADD_FAV_DOCTOR, param, new TypeReference<GenResponse<String>>() {});
	}

	@Override
	public BaseResponse deleteDoctor(DeleteDoctorParam param) throws Exception {
		if(param.favId != null) {
			return client.requestAs(ApiPaths.FavoritePaths.DELETE_FAV_DOCTOR, param, BaseResponse.class);
		}
		
		//No favId provided, find favId
		ListResponse<FavoredDoctorBaseInfo> docs = listDoctors(param.phoneNumber);
		//list failed
		if(!"0000".equals(docs.getResultCode())) {
			BaseResponse resp = new BaseResponse();
			resp.setResultCode(docs.getResultCode());
			resp.setMsg(docs.getMsg());
			return resp;
		}
		
		//Iterate and check if matchs hospitalId, departmentId and doctorId
		if(docs.getResponse() != null && !docs.getResponse().isEmpty()) {
			Iterator<FavoredDoctorBaseInfo> itr = docs.getResponse().iterator();
			while(itr.hasNext()) {
				FavoredDoctorBaseInfo fav = itr.next();
				// All three ids must match, so the same doctor favoured under another department
				// or hospital is not picked.
				if(fav.getHospitalId().equals(param.hospitalId) && 
				   fav.getDepartmentId().equals(param.departmentId) &&
				   fav.getDoctorId().equals(param.doctorId)) 
				{
					param.favId = fav.getFavId();
					return client.requestAs(ApiPaths.FavoritePaths.DELETE_FAV_DOCTOR, param, BaseResponse.class);
				}
			}
		}
		
		//default, simply return success
		BaseResponse resp = new BaseResponse();
		// Same fallback as deleteHospital: when no favourite matches, no request is sent and
		// success is still reported.
		resp.setResultCode("0000");
		resp.setMsg("医生取消收藏成功");
		return resp;
		
	}

	@Override
	public ListResponse<FavoredDoctorBaseInfo> listDoctors(String phoneNumber) throws Exception {
		return client.requestAsType(ApiPaths.FavoritePaths.QUERY_FAV_DOCTOR_LIST, "phoneNumber="+formEncode(phoneNumber), new TypeReference<ListResponse<FavoredDoctorBaseInfo>>(){});
	}

	


	

}
