/*
 * Sends patient and medicare-card requests, each to its own server path, through the inherited
 * client and returns the decoded reply. Most methods pass their parameter object straight to
 * requestAs or requestAsType. listBaseInfo sends a hand-built form string instead. addBaseInfo
 * decodes into its own reply type and copies that into a GenResponse.
 */
package sylavel.api.impl;

import com.fasterxml.jackson.core.type.TypeReference;

import sylavel.api.IPatient;
import sylavel.api.impl.resp.AddBaseInfoResponse;
import sylavel.api.model.MedicareCardBaseInfo;
import sylavel.api.model.PatientBaseInfo;
import sylavel.api.msg.BaseResponse;
import sylavel.api.msg.GenResponse;
import sylavel.api.msg.ListResponse;

public class PatientClient extends BaseApi implements IPatient {

    @Override
    public GenResponse<String> addBaseInfo(PatientParam param) throws Exception {
        // The reply is first decoded as AddBaseInfoResponse. Its result code and message are
        // copied across, and String.valueOf turns patientId into the text the caller receives.
        AddBaseInfoResponse addResp = client.requestAs(ApiPaths.PatientPaths.ADD_PATIENT, param, AddBaseInfoResponse.class);

        GenResponse<String> resp = new GenResponse<String>();
        resp.setResultCode(addResp.getResultCode());
        resp.setMsg(addResp.getMsg());
        resp.setResponse(String.valueOf(addResp.patientId));
        return resp;
    }

    @Override
    public ListResponse<PatientBaseInfo> listBaseInfo(String phoneNumber) throws Exception {
        // The phone number is sent as a raw form string, not as a param object, so it is
        // form-encoded here.
        return client
                .requestAsType(ApiPaths.PatientPaths.QUERY_PATIENT_LIST, "phoneNumber=" + formEncode(phoneNumber),
                        new TypeReference<ListResponse<PatientBaseInfo>>() {
                        });
    }

    @Override
    public BaseResponse updateBaseInfo(PatientParam param) throws Exception {
        return client
                .requestAs(ApiPaths.PatientPaths.UPDATE_PATIENT, param, BaseResponse.class);
    }

    @Override
    public BaseResponse addMedicareCardBaseInfo(MedicareCardParam param) throws Exception {
        // Adding and updating a card post to separate paths but take the same parameter type.
        return client
                .requestAs(ApiPaths.PatientPaths.ADD_MEDICARE_CARD, param, BaseResponse.class);
    }

    @Override
    public BaseResponse updateMedicareCardBaseInfo(MedicareCardParam param) throws Exception {
        return client
                .requestAs(ApiPaths.PatientPaths.UPDATE_MEDICARE_CARD, param, BaseResponse.class);
    }

    @Override
    public ListResponse<MedicareCardBaseInfo> listMedicareCardBaseInfo(ListMedicareCardParam param) throws Exception {
        // The anonymous TypeReference subclass carries the full generic type
        // ListResponse<MedicareCardBaseInfo> to the decoder, which a plain Class argument cannot
        // express.
        return client
                .requestAsType(ApiPaths.PatientPaths.QUERY_MEDICARE_CARD_LIST, param,
                        new TypeReference<ListResponse<MedicareCardBaseInfo>>() {
                        });
    }
}
