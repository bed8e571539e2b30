-- Rows the tests share; every password is test123.
INSERT INTO t_login (login_id, login_name, login_pwd, role_id, mobile) VALUES
(2, 'amy@mimelix.example', MD5('test123'), 4, '13800000002'),
(3, 'john@mimelix.example', MD5('test123'), 2, '13800000003'),
(4, 'tom@mimelix.example', MD5('test123'), 3, '13800000004');
INSERT INTO t_consultant (consultant_id, login_id, e_name, c_name, email) VALUES (1, 2, 'Amy', '艾米', 'amy@mimelix.example');
INSERT INTO t_teacher (teacher_id, login_id, first_name, last_name, country, timezone, avatar, teacher_type, one_to_one, one_to_many)
VALUES (1, 3, 'John', 'Smith', 1, 'America/New_York', 't1.jpg', 300002, 10.00, 15.00);
INSERT INTO t_student (stu_id, login_id, real_name, english_name, gender, parent_name, consultant_id)
VALUES (1, 4, '汤姆', 'Tom', 1, '汤父', 1);
INSERT INTO t_course (cid, classid, classname, type, teacher_id, hour_purchase, price, total_price, create_by)
VALUES (1, '2601011000', 'Tom English', 100001, 1, 20, 100.00, 2000.00, 1);
INSERT INTO t_coursesession (sessionid, cid, teacher_id, starttime, duration, status) VALUES
(1, 1, 1, NOW(), 30, 200001);
INSERT INTO t_course_student (cid, stu_id) VALUES (1, 1);
-- sell course 20 with order 20 of student 20; package 20 has more lessons booked than hours, package 21 has none
INSERT INTO t_login (login_id, login_name, login_pwd, role_id, mobile) VALUES (20, 'lilei@mimelix.example', MD5('test123'), 3, '13800000020');
INSERT INTO t_student (stu_id, login_id, real_name, english_name, gender, parent_name, consultant_id) VALUES (20, 20, '李雷', 'Lilei', 1, '李父', 1);
INSERT INTO t_sell_course (id, name, type, hours, price) VALUES (20, 'English 20', 100001, 20, 2000.00);
INSERT INTO t_sell_course_order (id, sell_course_id, stu_id, money, status) VALUES (20, 20, 20, 2000.00, 1);
INSERT INTO t_course (cid, classid, classname, type, teacher_id, sell_course_id, hour_purchase, price, total_price, create_by) VALUES
(20, '2601012000', 'Lilei Grammar', 100001, 1, 20, 1, 100.00, 100.00, 1),
(21, '2601012100', 'Lilei English Talk', 100001, 1, 20, 10, 100.00, 1000.00, 1);
INSERT INTO t_course_student (id, cid, stu_id) VALUES (20, 20, 20), (21, 21, 20);
INSERT INTO t_coursesession (sessionid, cid, teacher_id, starttime, duration, status) VALUES
(20, 20, 1, NOW() - INTERVAL 1 DAY, 60, 200002), (21, 20, 1, NOW() + INTERVAL 1 DAY, 60, 200001);
-- consultant 10, order 10, distribution users 10-11, agency 10 with teacher 10: lessons 10-12 cost 7.50
INSERT INTO t_login (login_id, login_name, login_pwd, role_id) VALUES (10, 'bob@x', MD5('test123'), 4), (11, 'kate@x', MD5('test123'), 2);
INSERT INTO t_consultant (consultant_id, login_id, e_name, email) VALUES (10, 10, 'Bob', 'bob@x');
INSERT INTO t_sell_course (id, name, hours, price) VALUES (10, 'English 20h', 20, 2000);
INSERT INTO t_sell_course_order (id, sell_course_id, stu_id, money) VALUES (10, 10, 1, 2000);
INSERT INTO t_distribution_user (id, parent_id, level, company) VALUES (10, 0, 1, 'Acme'), (11, 10, 2, 'North');
INSERT INTO t_foreign_service (id, name, management_cost) VALUES (10, 'Global Teachers', 6);
INSERT INTO t_teacher (teacher_id, login_id, first_name, last_name, teacher_type, foreign_service_id) VALUES (10, 11, 'Mary', 'Lee', 300002, 10);
INSERT INTO t_course (cid, classid, classname, teacher_id, hour_purchase, price) VALUES (10, '2601021000', 'Tom Reading', 10, 10, 100);
INSERT INTO t_course_student (cid, stu_id) VALUES (10, 1);
INSERT INTO t_coursesession (sessionid, cid, teacher_id, starttime, duration, status) VALUES
(10, 10, 10, '2026-01-05 10:00', 30, 200002), (11, 10, 10, '2026-01-06 10:00', 45, 200005), (12, 10, 10, '2026-01-07 10:00', 30, 200001);

-- students pages of the admin site: student 30 (WeChat-bound) with a 3-hour package 30, 2 hours used, a lesson planned, a summary
INSERT INTO t_login (login_id, login_name, login_pwd, role_id, mobile) VALUES (30, 'lucy@mimelix.example', MD5('test123'), 3, '13800000030');
INSERT INTO t_student (stu_id, login_id, real_name, english_name, gender, birthday, parent_name, consultant_id, city)
VALUES (30, 30, '露西', 'Lucy', 2, '2015-05-01', '露父', 1, 110100);
INSERT INTO t_wechat (id, user_id, role_id, login_id, openid) VALUES (30, 30, 1, 30, 'oLucy30');
INSERT INTO t_course (cid, classid, classname, type, teacher_id, hour_purchase, price, total_price, create_by, create_time)
VALUES (30, '2603013000', 'Lucy English', 100001, 1, 3, 100.00, 300.00, 1, '2026-03-10 09:00:00');
INSERT INTO t_course_student (id, cid, stu_id) VALUES (30, 30, 30);
INSERT INTO t_coursesession (sessionid, cid, teacher_id, starttime, duration, status) VALUES
(30, 30, 1, '2026-03-16 10:00:00', 120, 200002), (31, 30, 1, '2026-03-23 10:00:00', 30, 200001);
INSERT INTO t_stu_feeback (id, sessionid, stu_id, teacher_id, feeback, star) VALUES (30, 30, 30, 1, 'Great teacher', 5);
INSERT INTO t_student_summary (id, stu_id, teacher_id, cid, sessionid, content) VALUES (30, 30, 1, 30, 30, 'Good progress');
-- teacher 40: one-to-one course 40, group course 41 (students 1, 40)
INSERT INTO t_teacher (teacher_id, first_name, last_name, paypal_account, teacher_type, one_to_one, one_to_many)
VALUES (40, 'Kate', 'Lee', 'k@pay', 300003, 20, 30);
INSERT INTO t_student (stu_id, real_name, english_name, parent_name) VALUES (40, '艾米', 'Amy', '艾父');
INSERT INTO t_course (cid, classid, classname, type, teacher_id, price) VALUES (40, 'C40', 'Tom 1v1', 100001, 40, 100), (41, 'C41', 'Group A', 100002, 40, 50);
INSERT INTO t_course_student (id, cid, stu_id) VALUES (40, 40, 1), (41, 41, 1), (42, 41, 40);
INSERT INTO t_coursesession (sessionid, cid, teacher_id, starttime, duration, status) VALUES (40, 40, 40, '2025-01-10 10:00', 60, 200002),
(41, 40, 40, '2025-01-12', 30, 200005), (42, 40, 40, '2025-01-15', 60, 200004), (43, 41, 40, '2025-01-20', 90, 200002), (44, 41, 40, '2025-02-01', 60, 200002);
INSERT INTO t_teacher_bonus (id, teacher_id, money, bonus_date) VALUES (40, 40, 10, '2025-01-05');
-- teacher site: Kate (no photo) teaches Tom: lessons yesterday (with feedback), now and tomorrow; Tom's leave tomorrow
INSERT INTO t_login (login_id, login_name, login_pwd, role_id) VALUES (50, 'kate@mimelix.example', MD5('test123'), 2);
INSERT INTO t_teacher (teacher_id, login_id, first_name, last_name, country, timezone, one_to_one, one_to_many)
VALUES (50, 50, 'Kate', 'Brown', 2, 'Europe/London', 10.00, 15.00);
INSERT INTO t_course (cid, classname, type, teacher_id, hour_purchase, price) VALUES (50, 'Tom with Kate', 100001, 50, 10, 100.00);
INSERT INTO t_course_student (id, cid, stu_id) VALUES (50, 50, 1);
INSERT INTO t_coursesession (sessionid, cid, teacher_id, starttime, duration, status) VALUES
(50, 50, 50, DATE_SUB(NOW(), INTERVAL 1 DAY), 30, 200002),
(51, 50, 50, DATE_ADD(CURDATE(), INTERVAL 34 HOUR), 60, 200001),
(52, 50, 50, DATE_SUB(NOW(), INTERVAL 1 MINUTE), 30, 200001);
INSERT INTO t_stu_feeback (id, sessionid, stu_id, teacher_id, feeback, star) VALUES (50, 50, 1, 50, 'Great lesson', 5);
INSERT INTO t_multiple_leave (id, stu_id, teacher_id, begin_time, end_time, reason) VALUES
(50, 1, 50, DATE_ADD(CURDATE(), INTERVAL 1 DAY), DATE_ADD(CURDATE(), INTERVAL 2 DAY), 'Holiday');
INSERT INTO t_message (id, title, content, login_id) VALUES (50, 'Welcome teachers', 'Read the rules', 1);
-- WeChat site: Tom's package 70 with John (teacher 1), lesson 70 in 3 days; John's open slots 70-71 in 2 days at 10:00
INSERT INTO t_course (cid, classname, type, teacher_id, hour_purchase, price) VALUES (70, 'Tom Phonics', 100001, 1, 10, 100.00);
INSERT INTO t_course_student (id, cid, stu_id) VALUES (70, 70, 1);
INSERT INTO t_coursesession (sessionid, cid, teacher_id, starttime, duration, status) VALUES (70, 70, 1, CURDATE() + INTERVAL 81 HOUR, 60, 200001);
INSERT INTO t_teacher_work_time (id, teacher_id, day, time_range_id) VALUES
(70, 1, DATE_FORMAT(CURDATE() + INTERVAL 2 DAY, '%Y%m%d'), 21), (71, 1, DATE_FORMAT(CURDATE() + INTERVAL 2 DAY, '%Y%m%d'), 22);
-- student accounts of the PC and WeChat sites: students 60-62 (password test123), 60 in Beijing
INSERT INTO t_login (login_id, login_name, login_pwd, role_id, mobile) VALUES (60, 'sue@mimelix.example', MD5('test123'), 3, '13800000060'),
(61, 'sam@mimelix.example', MD5('test123'), 3, '13800000061'), (62, 'ann@mimelix.example', MD5('test123'), 3, '13800000062');
INSERT INTO t_student (stu_id, login_id, real_name, english_name, province_id, city_id, district_id) VALUES
(60, 60, '苏', 'Sue', 110000, 110100, 110105), (61, 61, '山', 'Sam', NULL, NULL, NULL), (62, 62, '安', 'Ann', NULL, NULL, NULL);
INSERT INTO t_course (cid, classid, classname, type, teacher_id, hour_purchase, price) VALUES (60, 'C60', 'Sue English', 100001, 1, 10, 100);
INSERT INTO t_course_student (id, cid, stu_id) VALUES (60, 60, 60);
INSERT INTO t_coursesession (sessionid, cid, teacher_id, starttime, duration, status) VALUES
(60, 60, 1, NOW(), 60, 200002), (61, 60, 1, NOW() + INTERVAL 1 DAY, 30, 200001);
-- scheduled jobs: teacher Ann (login 92) teaches Jim (90, WeChat-bound) in package 90 (renewal on, 4 hours) and Jim and Kim (91, no
-- openid) in group package 91; lessons: 90 and 95 in an hour, 91 student leave, 92 teacher leave, 93 done yesterday, 94 ended, 96 unconfirmed
INSERT INTO t_login (login_id, login_name, login_pwd, role_id, mobile) VALUES (90, 'jim@mimelix.example', MD5('test123'), 3, '13800000090'),
(91, 'kim@mimelix.example', MD5('test123'), 3, '13800000091'), (92, 'ann@mimelix.example', MD5('test123'), 2, NULL);
INSERT INTO t_student (stu_id, login_id, real_name, english_name, parent_name) VALUES (90, 90, '吉姆', 'Jim', '吉父'), (91, 91, '金', 'Kim', '金父');
INSERT INTO t_wechat (id, user_id, role_id, login_id, openid) VALUES (90, 90, 1, 90, 'oJim90');
INSERT INTO t_teacher (teacher_id, login_id, first_name, last_name, one_to_one, one_to_many) VALUES (90, 92, 'Ann', 'Job', 10, 15);
INSERT INTO t_course (cid, classid, classname, type, teacher_id, hour_purchase, price, renew_notice) VALUES
(90, 'C90', 'Jim English', 100001, 90, 4, 100, 1), (91, 'C91', 'Group J', 100002, 90, 10, 50, 1);
INSERT INTO t_course_student (id, cid, stu_id) VALUES (90, 90, 90), (91, 91, 90), (92, 91, 91);
INSERT INTO t_coursesession (sessionid, cid, teacher_id, starttime, duration, status) VALUES
(90, 90, 90, NOW() + INTERVAL 1 HOUR, 30, 200001), (91, 90, 90, NOW() + INTERVAL 1 DAY, 30, 200003),
(92, 91, 90, NOW() + INTERVAL 1 DAY, 30, 200004), (93, 90, 90, NOW() - INTERVAL 1 DAY, 60, 200002),
(94, 90, 90, NOW() - INTERVAL 2 HOUR, 30, 200001), (95, 91, 90, NOW() + INTERVAL 1 HOUR, 30, 200001),
(96, 90, 90, NOW() - INTERVAL 3 DAY, 30, 200007);
