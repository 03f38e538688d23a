/*
 * Sends a search-suggestion request to one server path and returns the reply decoded as a list of
 * strings.
 */
package sylavel.api.impl;

import com.fasterxml.jackson.core.type.TypeReference;

import sylavel.api.ISuggest;
import sylavel.api.msg.ListResponse;

/**
 * 搜索推荐
 */
public class SuggestClient extends BaseApi implements ISuggest {

    @Override
    public ListResponse<String> suggest(SuggestParam param) throws Exception {
        // The parameter object is passed straight through to requestAsType.
        return client
                .requestAsType(ApiPaths.SuggestPaths.SUGGEST, param,
                        new TypeReference<ListResponse<String>>() {
                }
        );
    }
}
