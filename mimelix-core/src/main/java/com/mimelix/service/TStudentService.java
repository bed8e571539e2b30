package com.mimelix.service;

import com.mimelix.form.SearchStudentsForm;
import com.mimelix.form.admin.RecommendSaveForm;
import com.mimelix.mysql.domain.TStudent;
import com.mimelix.mysql.mapper.TStudentDao;
import com.mimelix.otherbean.StudentDto;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TStudentService {

	@Autowired
	private TStudentDao tStudentDao;

	public TStudent findOne(Integer stuId) {
		return tStudentDao.findOne(stuId);
	}

	public TStudent findStudentByLoginId(Integer loginId) {
		return tStudentDao.findByLoginId(loginId);
	}

	/** students whose name or login matches form.name, leaving out the ids in form.ids */
	public List<StudentDto> findListsbyRemoveIds(SearchStudentsForm form) {
		return tStudentDao.findDtosExcept(form.getName(), form.getIds());
	}

	/** the students whose ids are in form.ids (comma-separated) */
	public List<StudentDto> findByPids(SearchStudentsForm form) {
		return tStudentDao.findDtosByIds(form.getIds());
	}

	/** the students form.ids become recommended by the student form.stuId */
	public void recommendSave(RecommendSaveForm form) {
		tStudentDao.updateRecommender(form.getStuId(), form.getIds());
	}

	/** updates the non-null fields */
	public int updateByIdSelective(TStudent student) {
		return tStudentDao.updateProfileSelective(student);
	}
}
