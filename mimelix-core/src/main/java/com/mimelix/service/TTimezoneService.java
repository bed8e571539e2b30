/*
 * Lists the names of all time zones through TTimezoneDao.
 */
package com.mimelix.service;

import com.mimelix.mysql.mapper.TTimezoneDao;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TTimezoneService {

	@Autowired
	private TTimezoneDao tTimezoneDao;

	public List<String> findAllStr() {
		return tTimezoneDao.findAllNames();
	}
}
