-- Rows the sites need to exist. Admin login: admin / admin123 (MD5 of the password).
SET NAMES utf8mb4;

INSERT INTO t_login (login_id, login_name, login_pwd, role_id) VALUES (1, 'admin', MD5('admin123'), 1);

-- side menus: role 1 admin; ids 12 and 13 get ?firstSearchFlagBool=true in the admin menu
INSERT INTO t_menu (id, parent_id, name, url, role_id, sort) VALUES
(1, 0, '学员管理', NULL, 1, 1),
(2, 0, '课程管理', NULL, 1, 2),
(3, 0, '老师管理', NULL, 1, 3),
(4, 0, '系统管理', NULL, 1, 4),
(5, 4, '留言板', '/message/list', 1, 1);

-- dictionary: course types, lesson statuses, teacher categories, the QR background image
INSERT INTO t_sysdict (dictid, dictname, dicttype, sort) VALUES
(100001, '一对一', 'course_type', 1),
(100002, '小班课', 'course_type', 2),
(200001, '未开始', 'course_status', 1),
(200002, '已完成', 'course_status', 2),
(200003, '学生请假', 'course_status', 3),
(200004, '老师请假', 'course_status', 4),
(200005, '学生缺席', 'course_status', 5),
(200006, '老师缺席', 'course_status', 6),
(200007, '待确认', 'course_status', 7),
(300001, '待审核', 'teacher_fenlei', 1),
(300002, '普通', 'teacher_fenlei', 2),
(300003, '高级', 'teacher_fenlei', 3),
(300004, '拒绝', 'teacher_fenlei', 4);

INSERT INTO t_nation (id, name, en_name) VALUES
(1, '美国', 'United States'),
(2, '英国', 'United Kingdom'),
(3, '加拿大', 'Canada'),
(4, '澳大利亚', 'Australia'),
(5, '新西兰', 'New Zealand'),
(6, '爱尔兰', 'Ireland'),
(7, '南非', 'South Africa'),
(8, '菲律宾', 'Philippines'),
(9, '中国', 'China');

-- the QR background image URL of the distribution users' codes
INSERT INTO t_sysdict (dictid, dictname, dicttype, sort) VALUES (400001, '', 'bg_img', 1);

INSERT INTO t_region (id, parent_id, region_name, level) VALUES
(110000, 0, '北京市', 1), (110100, 110000, '北京市', 2), (110101, 110100, '东城区', 3), (110105, 110100, '朝阳区', 3),
(310000, 0, '上海市', 1), (310100, 310000, '上海市', 2), (310104, 310100, '徐汇区', 3), (310115, 310100, '浦东新区', 3),
(440000, 0, '广东省', 1), (440100, 440000, '广州市', 2), (440106, 440100, '天河区', 3),
(440300, 440000, '深圳市', 2), (440305, 440300, '南山区', 3);

INSERT INTO t_timezone (name) VALUES
('Pacific/Honolulu'), ('America/Los_Angeles'), ('America/Denver'), ('America/Chicago'), ('America/New_York'),
('America/Sao_Paulo'), ('Europe/London'), ('Europe/Paris'), ('Africa/Johannesburg'), ('Europe/Moscow'),
('Asia/Dubai'), ('Asia/Kolkata'), ('Asia/Shanghai'), ('Asia/Manila'), ('Asia/Tokyo'),
('Australia/Sydney'), ('Pacific/Auckland');

-- course management menu: sell courses, course packages, packages with errors
INSERT INTO t_menu (id, parent_id, name, url, role_id, sort) VALUES
(14, 2, '销售课程', '/course/sell/course/list', 1, 14),
(15, 2, '课包管理', '/course/course/package/list', 1, 15),
(16, 2, '错误课包', '/course/course/error/package/list', 1, 16);
-- admin menus of the consultants, orders, distribution users and foreign-teacher agencies
INSERT INTO t_menu (id, parent_id, name, url, role_id, sort) VALUES
(6, 4, '课程顾问', '/consultant/list', 1, 6),
(8, 2, '订单管理', '/order/list', 1, 8),
(9, 4, '分销用户', '/distribute/list', 1, 9),
(10, 3, '外教机构', '/foreign/service/mechanism/list', 1, 10),
(11, 3, '外教机构费用', '/foreign/service/wages/list', 1, 11);
-- students menu of the admin site
INSERT INTO t_menu (id, parent_id, name, url, role_id, sort) VALUES
(17, 1, '学员列表', '/student/list', 1, 1),
(19, 1, '待缴费学员', '/student/need/pay/list', 1, 2),
(20, 1, '新缴费学员', '/student/new/pay/list', 1, 3),
(12, 1, '学员课表', '/student/course/list', 1, 4),
(21, 1, '学员总结', '/student/summary/list', 1, 5);
INSERT INTO t_menu (id, parent_id, name, url, role_id, sort) VALUES
(22, 3, '老师列表', '/teacher/manage/list', 1, 1),
(23, 3, '老师工资', '/teacher/manage/wages', 1, 2),
(13, 3, '上课记录', '/teacher/manage/teaching/record/list', 1, 3),
(100, 3, '对账单', '/teacher/manage/export/bill/index', 1, 4),
(101, 3, '老师工资(旧)', '/teacher/manage/wages/v1', 1, 5);
-- teacher menu (role 2): the site hides 24 and 25 (they need a lesson or a student) and opens 49, the teachers' forum, in a new tab
INSERT INTO t_menu (id, parent_id, name, url, role_id, sort) VALUES
(26, 0, 'Teaching', NULL, 2, 1),
(27, 26, 'Home', '/course/teacherIndex', 2, 1),
(28, 26, 'Timetable', '/course/teaching/schedual', 2, 2),
(29, 26, 'My free time', '/work/time/index', 2, 3),
(30, 26, 'Teaching records', '/course/teaching/list', 2, 4),
(31, 26, 'Leave requests', '/teacher/multiple-leaves/page-search', 2, 5),
(24, 26, 'Lesson status', '/course/toModifystustatus', 2, 6),
(32, 0, 'Students', NULL, 2, 2),
(33, 32, 'My students', '/student/list', 2, 1),
(34, 32, 'Course summaries', '/student/summaryList', 2, 2),
(25, 32, 'Lesson records', '/student/detail', 2, 3),
(35, 0, 'Account', NULL, 2, 3),
(36, 35, 'Messages', '/teacher/message/list', 2, 1),
(37, 35, 'Personal information', '/user/personal/info', 2, 2),
(38, 35, 'Change password', '/user/toChangePasswordPage', 2, 3),
(49, 35, 'Teachers forum', 'https://forum.mimelix.example/login', 2, 4);
-- menus of the consultant site (role 4)
INSERT INTO t_menu (id, parent_id, name, url, role_id, sort) VALUES
(60, 0, '学员管理', NULL, 4, 1), (61, 0, '课程管理', NULL, 4, 2), (62, 0, '老师管理', NULL, 4, 3), (63, 0, '消息', NULL, 4, 4),
(64, 60, '学员列表', '/student/list', 4, 1), (65, 60, '待缴费学员', '/student/need/pay/list', 4, 2), (66, 60, '新缴费学员', '/student/new/pay/list', 4, 3),
(67, 60, '学员课表', '/student/course/list', 4, 4), (68, 60, '学员总结', '/student/summary/list', 4, 5),
(69, 61, '销售课程', '/course/sell/course/list', 4, 1), (70, 61, '课包管理', '/course/course/package/list', 4, 2),
(71, 62, '老师列表', '/teacher/manage/list', 4, 1), (72, 62, '老师工资', '/teacher/manage/wages', 4, 2),
(73, 62, '上课记录', '/teacher/manage/teaching/record/list', 4, 3), (74, 62, '对账单', '/teacher/manage/export/bill/index', 4, 4),
(75, 63, '消息列表', '/consultant/message/list', 4, 1);
-- student menu (role 3) of the PC student site: it hides 18 and 42 (pages of the WeChat site) and sends 7 to the shop
INSERT INTO t_menu (id, parent_id, name, url, role_id, sort) VALUES
(50, 0, '我的学习', NULL, 3, 1),
(51, 50, '首页', '/user/index/detail', 3, 1),
(18, 50, '课程中心', '/course/courseCenter', 3, 2),
(42, 50, '课程总结', '/course/studentSummaryList', 3, 3),
(7, 50, '购买课程', '/sell/cource/sellCourseList', 3, 4),
(52, 0, '我的账户', NULL, 3, 2),
(53, 52, '我的资料', '/user/info/modify/page', 3, 1),
(54, 52, '编辑资料', '/user/edit', 3, 2),
(55, 52, '修改密码', '/user/to/change/password/page', 3, 3);
