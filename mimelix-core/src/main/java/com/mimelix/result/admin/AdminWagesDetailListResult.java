package com.mimelix.result.admin;

import com.mimelix.otherbean.WageDto;

/** One lesson's fee line of an agency; a WageDto, as the detail export casts it. */
public class AdminWagesDetailListResult extends WageDto {
}
