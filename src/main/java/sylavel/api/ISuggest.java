/*
 * Declares a lookup that returns suggested keywords for a typed prefix.
 */
package sylavel.api;

import sylavel.api.msg.ListResponse;

public interface ISuggest {

	public static class SuggestParam {
		public String phoneNumber;
		public String prefix; // 关键字前缀
		public short type;
	}
	
	/**
	 * 联想建议
	 * @return 建议关键字
	 */
	ListResponse<String> suggest(SuggestParam param) throws Exception;
}
