/*
 * Reads the foreign-teacher agencies through TForeignServiceDao, either all of them or one by id.
 */
package com.mimelix.service;

import com.mimelix.mysql.domain.TForeignService;
import com.mimelix.mysql.mapper.TForeignServiceDao;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/** The foreign-teacher agencies. */
@Service
public class TForeignServiceService {

	@Autowired
	private TForeignServiceDao tForeignServiceDao;

	public List<TForeignService> getForeignServiceList() {
		return tForeignServiceDao.findAll();
	}

	public TForeignService findOne(Integer id) {
		return tForeignServiceDao.findOne(id);
	}
}
