package com.mimelix.service;

import com.mimelix.mysql.mapper.TNationDao;
import com.mimelix.mysql.mapper.TTimezoneDao;
import com.mimelix.otherbean.NationDto;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/** Look-ups the registration and profile pages share. */
@Service
public class CommonService {

	/** session key of the captcha code that the rand page draws */
	public static final String RAND = "rand";

	@Autowired
	private TNationDao tNationDao;
	@Autowired
	private TTimezoneDao tTimezoneDao;

	public List<NationDto> getNations() {
		return tNationDao.findNationDtos();
	}

	public List<String> getZones() {
		return tTimezoneDao.findAllNames();
	}
}
