/*
 * Runs the WeChat shop for students: lists courses on sale, shows one course, creates orders,
 * records payments, lists a student's orders and renews from a past order. Each order method
 * passes the caller's student id to the order DAO along with the order data.
 */
package com.mimelix.service.wechat;

import com.mimelix.mysql.domain.TSellCourseOrder;
import com.mimelix.mysql.domain.TStudent;
import com.mimelix.mysql.mapper.TSellCourseDao;
import com.mimelix.mysql.mapper.TSellCourseOrderDao;
import com.mimelix.result.wechat.SellCourseDetailResult;
import com.mimelix.result.wechat.SellCourseListResult;
import com.mimelix.result.wechat.SellCourseOrderListResult;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SellCourseService {
	@Autowired
	private TSellCourseDao tSellCourseDao;
	@Autowired
	private TSellCourseOrderDao tSellCourseOrderDao;

	public SellCourseListResult sellCourseList() {
		return new SellCourseListResult(tSellCourseDao.findOnSale());
	}

	public SellCourseDetailResult sellCourseDetail(Integer id) {
		SellCourseDetailResult result = new SellCourseDetailResult();
		// copyProperties rejects a null source, so an unknown id ends in an exception, not an
		// empty result.
		BeanUtils.copyProperties(tSellCourseDao.findOne(id), result);
		return result;
	}

	/** a new unpaid order of the course id at its price; null when it is not on sale */
	public Integer createSellCourseOrder(Integer id, TStudent student) {
		TSellCourseOrder order = new TSellCourseOrder();
		order.setSellCourseId(id);
		order.setStuId(student.getStuId());
		// The id is read from the order after the insert, so the insert must fill it in. Any count
		// other than 1 gives null.
		return tSellCourseOrderDao.insertStudentOrder(order) == 1 ? order.getId() : null;
	}

	/** records the payment the page reports; no payment service is asked */
	public String paySuccess(Integer id, Integer payType, TStudent student) {
		return tSellCourseOrderDao.updateStudentPaid(id, student.getStuId(), payType) == 1 ? "支付成功" : "订单不存在或已支付";
	}

	public SellCourseOrderListResult orderList(Integer status, TStudent student) {
		return new SellCourseOrderListResult(status, tSellCourseOrderDao.findStudentOrders(student.getStuId(), status));
	}

	public String renewCourse(Integer id, TStudent student) {
		TSellCourseOrder order = tSellCourseOrderDao.findOne(id);
		// A missing order, or one that belongs to another student, gives null and creates nothing.
		// Otherwise a new order is made for the same sell course; if that new order is 57, for
		// example, the reply ends in 57.
		Integer orderId = order == null || !order.getStuId().equals(student.getStuId()) ? null : createSellCourseOrder(order.getSellCourseId(), student);
		return orderId == null ? "该课程不能续费" : "已生成续费订单" + orderId;
	}
}
