/*
 * Reads and writes entries of the system dictionary by dicttype: the teacher categories and the QR
 * background image URL.
 */
package com.mimelix.service;

import com.mimelix.mysql.domain.TSysdict;
import com.mimelix.mysql.mapper.TSysdictDao;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TSysdictService {

	/** dicttype of the teacher categories and of the QR background image URL */
	static final String TEACHER_FENLEI = "teacher_fenlei";
	static final String BG_IMG = "bg_img";

	@Autowired
	private TSysdictDao tSysdictDao;

	public List<TSysdict> findTeacherFenlei() {
		return tSysdictDao.findByType(TEACHER_FENLEI);
	}

	public TSysdict fingBgImg() {
		// Only the first entry of type bg_img is returned, so at least one such row must exist.
		return tSysdictDao.findByType(BG_IMG).get(0);
	}

	public void updateBgImg(String imgUrl) {
		// The new URL is stored as the name of the bg_img entry.
		tSysdictDao.updateNameByType(BG_IMG, imgUrl);
	}
}
