package sylavel.api.msg;

import lombok.Getter;
import lombok.Setter;

/**
 * 基础响应：结果码与消息
 */
@Getter
@Setter
public class BaseResponse {
    //结果码，0000为成功
    protected String resultCode;

    //结果消息
    protected String msg;
}
