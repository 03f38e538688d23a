/*
 * Response built on GenResponse with a String parameter, carrying the user's LoginInfo in a public
 * field.
 */
package sylavel.api.impl.resp;

import sylavel.api.model.LoginInfo;
import sylavel.api.msg.GenResponse;

import java.io.Serializable;

public class LoginDoResp extends GenResponse<String> implements Serializable {
	public LoginInfo LoginInfoJson;
	
}
