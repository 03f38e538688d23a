package sylavel.api.msg;

import lombok.Getter;
import lombok.Setter;

import java.util.List;

/**
 * 查询一个列表的响应
 */
@Getter
@Setter
public class ListResponse<T> extends BaseResponse {

    //返回的列表
    protected List<T> response;
}
