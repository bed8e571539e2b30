/*
 * A teacher's profile plus the time zone and country lists; gettTeacher, beside Lombok's
 * getTTeacher, lets bean introspection find the property as tTeacher.
 */
package com.mimelix.result.teacher;

import com.mimelix.mysql.domain.TTeacher;
import com.mimelix.otherbean.NationDto;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class PersonalInfoResult {
	private TTeacher tTeacher;
	private List<String> timezoneList;
	private List<NationDto> countryList;

	public TTeacher gettTeacher() {
		return tTeacher;
	}
}
