/*
 * Turns region and dictionary ids that arrive as strings into display names, querying a DAO only
 * for an all-digit id.
 */
package com.mimelix.service.impl;

import com.mimelix.mysql.domain.TRegion;
import com.mimelix.mysql.domain.TSysdict;
import com.mimelix.mysql.mapper.TRegionDao;
import com.mimelix.mysql.mapper.TSysdictDao;

import org.apache.commons.lang.math.NumberUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/** Names of dictionary entries and regions by their ids ("" for an empty or unknown id). */
@Service
public class InitDictionUtil {

	@Autowired
	private TRegionDao tRegionDao;
	@Autowired
	private TSysdictDao tSysdictDao;

	/**
	 * isDigits turns away null, empty text, signs and spaces without a query; a digit string
	 * beyond int range makes Integer.valueOf throw.
	 */
	public String getCityNameById(String cityId) {
		TRegion region = NumberUtils.isDigits(cityId) ? tRegionDao.findOne(Integer.valueOf(cityId)) : null;
		return region == null ? "" : region.getRegionName();
	}

	public String getDictNameByDictId(String dictId) {
		TSysdict dict = NumberUtils.isDigits(dictId) ? tSysdictDao.findOne(Integer.valueOf(dictId)) : null;
		return dict == null ? "" : dict.getDictname();
	}
}
