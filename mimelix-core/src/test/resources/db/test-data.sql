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
