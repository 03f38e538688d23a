package sylavel.api.msg;

import lombok.Getter;
import lombok.Setter;
import sylavel.api.model.DoctorDetails;
import sylavel.api.model.DoctorResource;
import sylavel.api.model.DoctorSchedule;

import java.util.List;
import java.util.Map;

/**
 * 医生排班的响应：排班日期、排班、按日期分组的号源以及医生信息
 */
@Getter
@Setter
public class DoctorScheduleResponse extends BaseResponse {
    //排班的日期集合（如 2013-11-18 星期一）
    protected List<String> days;

    //排班信息
    protected List<DoctorSchedule> schedules;

    //号源，以接诊日期为键
    protected Map<String, List<DoctorResource>> resourceMap;

    //医生信息
    protected DoctorDetails doctor;
}
