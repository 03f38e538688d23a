/*
 * Extends DoctorDetails with an optional public list of DoctorSchedule entries for the doctor.
 */
package sylavel.api.impl.resp;

import sylavel.api.model.DoctorDetails;
import sylavel.api.model.DoctorSchedule;

import java.util.List;

public class DoctorAdvScheduleSecJson extends DoctorDetails{
	/**
	 * Optional atom：医生排班 - 医生的专科排版
	 */
	public List<DoctorSchedule> schedules;
}
