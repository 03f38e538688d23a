/*
 * Sends user-account requests for SMS codes, registration, profile edits, sign-in and password
 * reset, each to its own server path. Every method passes its parameter object straight to the
 * inherited client. All but signin return the reply decoded as a BaseResponse. signin decodes into
 * its own reply type and copies that into a GenResponse.
 */
package sylavel.api.impl;

import sylavel.api.IUserInfo;
import sylavel.api.impl.resp.LoginDoResp;
import sylavel.api.model.LoginInfo;
import sylavel.api.msg.BaseResponse;
import sylavel.api.msg.GenResponse;

public class UserInfoClient extends BaseApi implements IUserInfo {

    @Override
    public BaseResponse addUserCodeViaSMS(AddUserCodeViaSMSParam param) throws Exception {
        return client.requestAs(ApiPaths.UserPaths.GET_RANDOM_CODE, param, BaseResponse.class);
    }

    @Override
    public BaseResponse addUser(AddUserParam param) throws Exception {
        return client.requestAs(ApiPaths.UserPaths.ADD_USER, param, BaseResponse.class);
    }

    @Override
    public BaseResponse updateUser(UpdateUserParam param) throws Exception {
        return client.requestAs(ApiPaths.UserPaths.EDIT_USER, param, BaseResponse.class);
    }

    @Override
    public GenResponse<LoginInfo> signin(SigninParam param) throws Exception {
        GenResponse<LoginInfo> resp = new GenResponse<>();

        // The login reply is decoded as LoginDoResp. Its result code and message are then copied
        // into the GenResponse built above.
        LoginDoResp doResp  = client.requestAs(ApiPaths.UserPaths.LOGIN, param, LoginDoResp.class);
        resp.setResultCode(doResp.getResultCode());
        resp.setMsg(doResp.getMsg());
        // The login details are read from the reply's LoginInfoJson field and become the payload.
        resp.setResponse(doResp.LoginInfoJson);

        return resp;
    }

    @Override
    public BaseResponse resetPasswordCodeViaSMS(ResetPasswordCodeViaSMSParam param) throws Exception {
        return client.requestAs(ApiPaths.UserPaths.GET_RANDOM_CODE_FOR_RESET_PWD, param, BaseResponse.class);
    }

    @Override
    public BaseResponse resetPassword(ResetPwdParam param) throws Exception {
        return client.requestAs(ApiPaths.UserPaths.RESET_PASSWORD, param, BaseResponse.class);
    }


}
