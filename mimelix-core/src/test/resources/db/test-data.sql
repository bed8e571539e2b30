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
-- teacher 40: one-to-one course 40, group course 41 (students 1, 40)
INSERT INTO t_teacher (teacher_id, first_name, last_name, paypal_account, teacher_type, one_to_one, one_to_many)
VALUES (40, 'Kate', 'Lee', 'k@pay', 300003, 20, 30);
INSERT INTO t_student (stu_id, real_name, english_name, parent_name) VALUES (40, '艾米', 'Amy', '艾父');
INSERT INTO t_course (cid, classid, classname, type, teacher_id, price) VALUES (40, 'C40', 'Tom 1v1', 100001, 40, 100), (41, 'C41', 'Group A', 100002, 40, 50);
INSERT INTO t_course_student (id, cid, stu_id) VALUES (40, 40, 1), (41, 41, 1), (42, 41, 40);
INSERT INTO t_coursesession (sessionid, cid, teacher_id, starttime, duration, status) VALUES (40, 40, 40, '2025-01-10 10:00', 60, 200002),
(41, 40, 40, '2025-01-12', 30, 200005), (42, 40, 40, '2025-01-15', 60, 200004), (43, 41, 40, '2025-01-20', 90, 200002), (44, 41, 40, '2025-02-01', 60, 200002);
INSERT INTO t_teacher_bonus (id, teacher_id, money, bonus_date) VALUES (40, 40, 10, '2025-01-05');
