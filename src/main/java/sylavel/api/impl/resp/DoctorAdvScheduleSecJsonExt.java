/*
 * Adds to DoctorAdvScheduleSecJson a public map from string keys to lists of DoctorResource
 * entries.
 */
package sylavel.api.impl.resp;

import sylavel.api.model.DoctorResource;

import java.util.List;
import java.util.Map;

public class DoctorAdvScheduleSecJsonExt extends DoctorAdvScheduleSecJson {
	/**
	 * Optional atom：医生排班 - 专科-医生排班 - 医生的专科排版（图形化显示）
	 */
	public Map<String,List<DoctorResource>> resources;
}
