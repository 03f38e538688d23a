/*
 * Parameterises ListResponse with DoctorAdvScheduleSecJsonExt and adds a public list of day
 * strings.
 */
package sylavel.api.impl.resp;

import sylavel.api.msg.ListResponse;

import java.util.List;

public class DocSchListResponse extends ListResponse<DoctorAdvScheduleSecJsonExt> {
	/**
	 * 获取排班的日期集合，基于当前日期而言（类似2013-11-18）
	 */
	public List<String> days;
}
