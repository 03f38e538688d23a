package sylavel.api.msg;

import lombok.Getter;
import lombok.Setter;

/**
 * 通用响应
 */
@Getter
@Setter
public class GenResponse<T> extends BaseResponse {

    //返回的对象
    protected T response;
}
