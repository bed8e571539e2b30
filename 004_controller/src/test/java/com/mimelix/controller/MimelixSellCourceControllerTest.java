/*
 * Takes the logged-in test student through selling a course, in order. The steps are list and
 * detail of product 20, creating an order, paying it, paying again, renewing, and listing unpaid
 * orders. The order ID parsed from the create response's data field links the later steps.
 */
package com.mimelix.controller;

import static org.hamcrest.Matchers.*;
import static org.junit.Assert.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import com.jayway.jsonpath.JsonPath;

import org.junit.Test;

public class MimelixSellCourceControllerTest extends WechatSiteTest {

	@Test
	public void buyPayAndRenew() throws Exception {
		tom("/sell/cource/sellCourseList").andExpect(model().attribute("sellCourseListResult", hasProperty("sellCourses", hasItem(hasProperty("id", is(20))))));
		tom("/sell/cource/sellCourseDetail", "id", "20").andExpect(model().attribute("sellCourse", hasProperty("name", is("English 20"))));
		// JsonPath.read returns the data value as an Object, hence toString for the order ID.
		String id = JsonPath.read(tom("POST /sell/cource/createSellCourseOrder", "id", "20").andReturn().getResponse().getContentAsString(), "$.data").toString();
		tom("POST /sell/cource/paySuccess", "id", id, "payType", "2").andExpect(jsonPath("$.data").value("支付成功"));
		// One concatenated string checks status 1, pay type 2, money 2000.00 and product 20
		// together. The where clause also requires student 1 and a set pay_time.
		assertEquals("1 2 2000.00 20", one("select concat_ws(' ', status, pay_type, money, sell_course_id) from t_sell_course_order where id = ? and stu_id = 1 and pay_time > 0", id));
		// A second payment of the same order is refused as missing or already paid.
		tom("POST /sell/cource/paySuccess", "id", id, "payType", "2").andExpect(jsonPath("$.data").value("订单不存在或已支付"));
		tom("POST /sell/cource/renewCourse", "id", id).andExpect(jsonPath("$.data").value(startsWith("已生成续费订单")));
		// The renewal order is listed among status 0 orders under the product's name.
		tom("/sell/cource/orderList", "status", "0").andExpect(model().attribute("sellCourseOrderList",
				hasProperty("orders", hasItem(hasProperty("sellCourseName", is("English 20"))))));
		// Product ID 20, sent as an order ID, is refused as not renewable.
		tom("POST /sell/cource/renewCourse", "id", "20").andExpect(jsonPath("$.data").value("该课程不能续费"));
	}
}
