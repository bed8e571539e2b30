package com.mimelix.service;

import com.mimelix.mysql.domain.TTeacher;
import com.mimelix.mysql.mapper.TTeacherDao;
import com.mimelix.result.admin.TeacherListResult;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TTeacherService {

	@Autowired
	private TTeacherDao tTeacherDao;

	public TTeacher findOne(Integer id) {
		return tTeacherDao.findOne(id);
	}

	public List<TeacherListResult> getAllTeachers() {
		return tTeacherDao.findAllForSelect();
	}
}
