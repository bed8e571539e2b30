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
-- teacher site: Kate (no photo) teaches Tom: lessons yesterday (with feedback), now and tomorrow; Tom's leave tomorrow
INSERT INTO t_login (login_id, login_name, login_pwd, role_id) VALUES (50, 'kate@mimelix.example', MD5('test123'), 2);
INSERT INTO t_teacher (teacher_id, login_id, first_name, last_name, country, timezone, one_to_one, one_to_many)
VALUES (50, 50, 'Kate', 'Lee', 2, 'Europe/London', 10.00, 15.00);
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
