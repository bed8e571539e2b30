/*
 * Lists every nation through TNationDao.
 */
package com.mimelix.service;

import com.mimelix.mysql.domain.TNation;
import com.mimelix.mysql.mapper.TNationDao;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TNationService {

	@Autowired
	private TNationDao tNationDao;

	public List<TNation> findAll() {
		return tNationDao.findAll();
	}
}
