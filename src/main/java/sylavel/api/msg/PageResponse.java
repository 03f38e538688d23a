package sylavel.api.msg;

import lombok.Getter;
import lombok.Setter;

/**
 * 查询一个列表的响应，包含列表和数据总量，以做分页查询
 */
@Getter
@Setter
public class PageResponse<T> extends ListResponse<T> {
    //数据总量
    protected long sum;
}
