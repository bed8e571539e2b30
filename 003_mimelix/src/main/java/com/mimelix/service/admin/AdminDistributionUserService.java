package com.mimelix.service.admin;

import com.mimelix.mysql.domain.TDistributionUser;
import com.mimelix.mysql.mapper.TDistributionUserDao;
import com.mimelix.result.admin.base.PageObj;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/** The distribution users: companies (level 1, parent 0) and the schools under them (level 2). */
@Service
public class AdminDistributionUserService {

	@Autowired
	private TDistributionUserDao tDistributionUserDao;

	public PageObj findListByPid(int pid, int pageSize, int pageNo) {
		return new PageObj(tDistributionUserDao.findByParentId(pid, (Math.max(pageNo, 1) - 1) * pageSize, pageSize),
				tDistributionUserDao.countByParentId(pid), pageNo, pageSize);
	}

	/** inserts a user without id, else updates the values that are not null */
	public void addDistUser(TDistributionUser user) {
		if (user.getId() == null) {
			tDistributionUserDao.insert(user);
		} else {
			tDistributionUserDao.update(user);
		}
	}

	public TDistributionUser findById(Integer id) {
		return tDistributionUserDao.findOne(id);
	}
}
