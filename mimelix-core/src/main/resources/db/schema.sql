-- Mimelix database (MariaDB / MySQL). Every table is dropped and created again.
SET NAMES utf8mb4;

DROP TABLE IF EXISTS t_login;
CREATE TABLE t_login (
  login_id INT AUTO_INCREMENT PRIMARY KEY,
  login_name VARCHAR(100) NOT NULL,
  login_pwd VARCHAR(64) NOT NULL,
  role_id INT NOT NULL,
  login_count INT NOT NULL DEFAULT 0,
  mobile VARCHAR(20),
  create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
  is_delete INT NOT NULL DEFAULT 0
) DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS t_menu;
CREATE TABLE t_menu (
  id INT PRIMARY KEY,
  parent_id INT NOT NULL DEFAULT 0,
  name VARCHAR(50) NOT NULL,
  url VARCHAR(200),
  role_id INT NOT NULL,
  sort INT NOT NULL DEFAULT 0
) DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS t_teacher;
CREATE TABLE t_teacher (
  teacher_id INT AUTO_INCREMENT PRIMARY KEY,
  login_id INT,
  first_name VARCHAR(50),
  last_name VARCHAR(50),
  gender INT,
  birthday DATETIME,
  country INT,
  timezone VARCHAR(64),
  skypeid VARCHAR(100),
  paypal_account VARCHAR(100),
  mobile VARCHAR(20),
  avatar VARCHAR(200),
  introduce TEXT,
  teacher_type INT,
  one_to_one DECIMAL(10,2),
  one_to_many DECIMAL(10,2),
  foreign_service_id INT,
  create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
  update_time DATETIME,
  is_delete INT NOT NULL DEFAULT 0
) DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS t_student;
CREATE TABLE t_student (
  stu_id INT AUTO_INCREMENT PRIMARY KEY,
  login_id INT,
  real_name VARCHAR(50),
  english_name VARCHAR(50),
  gender INT NOT NULL DEFAULT 1,
  birthday DATETIME,
  parent_name VARCHAR(50),
  skype_id VARCHAR(100),
  avatar VARCHAR(200),
  province_id INT,
  city_id INT,
  district_id INT,
  city INT,
  zone VARCHAR(64),
  consultant_id INT,
  recommend_id INT,
  recommend_type INT,
  create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
  update_time DATETIME,
  is_delete INT NOT NULL DEFAULT 0
) DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS t_wechat;
CREATE TABLE t_wechat (
  id INT AUTO_INCREMENT PRIMARY KEY,
  user_id INT,
  role_id INT,
  login_id INT,
  openid VARCHAR(64),
  update_time DATETIME
) DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS t_consultant;
CREATE TABLE t_consultant (
  consultant_id INT AUTO_INCREMENT PRIMARY KEY,
  login_id INT,
  e_name VARCHAR(50),
  c_name VARCHAR(50),
  mobile VARCHAR(20),
  email VARCHAR(100),
  create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
  is_delete INT NOT NULL DEFAULT 0
) DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS t_message;
CREATE TABLE t_message (
  id INT AUTO_INCREMENT PRIMARY KEY,
  title VARCHAR(200) NOT NULL,
  content TEXT,
  login_id INT,
  create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
  update_by INT,
  update_time DATETIME,
  is_delete INT NOT NULL DEFAULT 0
) DEFAULT CHARSET=utf8mb4;

-- who has read which message: role_id 2 teacher (user_id = teacher_id), 4 consultant (user_id = consultant_id)
DROP TABLE IF EXISTS t_message_read;
CREATE TABLE t_message_read (
  id INT AUTO_INCREMENT PRIMARY KEY,
  message_id INT NOT NULL,
  role_id INT NOT NULL,
  user_id INT NOT NULL,
  create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
  UNIQUE KEY uk_message_read (message_id, role_id, user_id)
) DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS t_course;
CREATE TABLE t_course (
  cid INT AUTO_INCREMENT PRIMARY KEY,
  classid VARCHAR(20),
  classname VARCHAR(100),
  type INT NOT NULL DEFAULT 100001,
  teacher_id INT,
  sell_course_id INT,
  order_id INT,
  hour_purchase DOUBLE NOT NULL DEFAULT 0,
  hour_awarded DOUBLE NOT NULL DEFAULT 0,
  price DECIMAL(10,2) NOT NULL DEFAULT 0,
  total_price DECIMAL(10,2) NOT NULL DEFAULT 0,
  status INT,
  notes TEXT,
  report_status INT NOT NULL DEFAULT 0,
  renew_notice INT NOT NULL DEFAULT 0,
  create_by INT,
  create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
  update_time DATETIME,
  is_delete INT NOT NULL DEFAULT 0
) DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS t_coursesession;
CREATE TABLE t_coursesession (
  sessionid INT AUTO_INCREMENT PRIMARY KEY,
  cid INT NOT NULL,
  teacher_id INT,
  starttime DATETIME,
  duration INT NOT NULL DEFAULT 30,
  status INT NOT NULL DEFAULT 200001,
  note TEXT,
  is_pay INT NOT NULL DEFAULT 0,
  -- 1 = the teacher has confirmed the notice of this booked lesson
  teacher_notice INT NOT NULL DEFAULT 0,
  create_by INT,
  create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
  update_time DATETIME,
  is_delete INT NOT NULL DEFAULT 0
) DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS t_nation;
CREATE TABLE t_nation (
  id INT PRIMARY KEY,
  name VARCHAR(50) NOT NULL,
  en_name VARCHAR(50)
) DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS t_sysdict;
CREATE TABLE t_sysdict (
  dictid INT PRIMARY KEY,
  dictname VARCHAR(500) NOT NULL,
  dicttype VARCHAR(50) NOT NULL,
  sort INT NOT NULL DEFAULT 0
) DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS t_foreign_service;
CREATE TABLE t_foreign_service (
  id INT AUTO_INCREMENT PRIMARY KEY,
  name VARCHAR(100) NOT NULL,
  contact VARCHAR(50),
  mobile VARCHAR(20),
  email VARCHAR(100),
  management_cost DECIMAL(10,2) NOT NULL DEFAULT 0,
  remarks VARCHAR(500),
  create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
  is_delete INT NOT NULL DEFAULT 0
) DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS t_student_summary;
CREATE TABLE t_student_summary (
  id INT AUTO_INCREMENT PRIMARY KEY,
  stu_id INT,
  teacher_id INT,
  cid INT,
  sessionid INT,
  content TEXT,
  create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
  update_time DATETIME
) DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS t_award_course;
CREATE TABLE t_award_course (
  id INT AUTO_INCREMENT PRIMARY KEY,
  stu_id INT NOT NULL,
  course_num DOUBLE NOT NULL DEFAULT 0,
  update_time DATETIME
) DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS t_distribution_user;
CREATE TABLE t_distribution_user (
  id INT AUTO_INCREMENT PRIMARY KEY,
  parent_id INT NOT NULL DEFAULT 0,
  level INT NOT NULL DEFAULT 1,
  company VARCHAR(100),
  name VARCHAR(50),
  mobile VARCHAR(20),
  create_time DATETIME DEFAULT CURRENT_TIMESTAMP
) DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS t_stu_feeback;
CREATE TABLE t_stu_feeback (
  id INT AUTO_INCREMENT PRIMARY KEY,
  sessionid INT,
  stu_id INT,
  teacher_id INT,
  feeback TEXT,
  star INT,
  create_time DATETIME DEFAULT CURRENT_TIMESTAMP
) DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS t_teacher_comments;
CREATE TABLE t_teacher_comments (
  id INT AUTO_INCREMENT PRIMARY KEY,
  sessionid INT,
  stu_id INT,
  teacher_id INT,
  comments TEXT,
  create_time DATETIME DEFAULT CURRENT_TIMESTAMP
) DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS t_teacher_work_time;
CREATE TABLE t_teacher_work_time (
  id INT AUTO_INCREMENT PRIMARY KEY,
  teacher_id INT NOT NULL,
  day INT NOT NULL,
  week_day INT,
  time_range_id INT NOT NULL,
  status INT NOT NULL DEFAULT 1,
  is_delete INT NOT NULL DEFAULT 0
) DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS t_sell_course;
CREATE TABLE t_sell_course (
  id INT AUTO_INCREMENT PRIMARY KEY,
  name VARCHAR(100) NOT NULL,
  type INT NOT NULL DEFAULT 100001,
  hours DOUBLE NOT NULL DEFAULT 0,
  price DECIMAL(10,2) NOT NULL DEFAULT 0,
  description TEXT,
  status INT NOT NULL DEFAULT 1,
  create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
  is_delete INT NOT NULL DEFAULT 0
) DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS t_sell_course_order;
CREATE TABLE t_sell_course_order (
  id INT AUTO_INCREMENT PRIMARY KEY,
  sell_course_id INT NOT NULL,
  stu_id INT NOT NULL,
  money DECIMAL(10,2) NOT NULL DEFAULT 0,
  status INT NOT NULL DEFAULT 0,
  pay_type INT,
  pay_time DATETIME,
  cid INT,
  create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
  is_delete INT NOT NULL DEFAULT 0
) DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS t_region;
CREATE TABLE t_region (
  id INT PRIMARY KEY,
  parent_id INT NOT NULL DEFAULT 0,
  region_name VARCHAR(50) NOT NULL,
  level INT NOT NULL
) DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS t_timezone;
CREATE TABLE t_timezone (
  id INT AUTO_INCREMENT PRIMARY KEY,
  name VARCHAR(64) NOT NULL
) DEFAULT CHARSET=utf8mb4;

-- the students of a course package (a group class has several); is_extra 1 = added after the purchase
DROP TABLE IF EXISTS t_course_student;
CREATE TABLE t_course_student (
  id INT AUTO_INCREMENT PRIMARY KEY,
  cid INT NOT NULL,
  stu_id INT NOT NULL,
  is_extra INT NOT NULL DEFAULT 0,
  create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
  UNIQUE KEY uk_course_student (cid, stu_id)
) DEFAULT CHARSET=utf8mb4;

-- each award of hours to a student's pool (t_award_course)
DROP TABLE IF EXISTS t_award_course_record;
CREATE TABLE t_award_course_record (
  id INT AUTO_INCREMENT PRIMARY KEY,
  stu_id INT NOT NULL,
  course_num DOUBLE NOT NULL,
  comment VARCHAR(500),
  create_time DATETIME DEFAULT CURRENT_TIMESTAMP
) DEFAULT CHARSET=utf8mb4;

-- extra fees and bonuses of a teacher, counted in the wages of the month of bonus_date
DROP TABLE IF EXISTS t_teacher_bonus;
CREATE TABLE t_teacher_bonus (
  id INT AUTO_INCREMENT PRIMARY KEY,
  teacher_id INT NOT NULL,
  money DECIMAL(10,2) NOT NULL,
  bonus_date DATE NOT NULL,
  remarks VARCHAR(500)
) DEFAULT CHARSET=utf8mb4;

-- what a teacher was actually paid for a month (yyyy-MM)
DROP TABLE IF EXISTS t_teacher_month_income_record;
CREATE TABLE t_teacher_month_income_record (
  id INT AUTO_INCREMENT PRIMARY KEY,
  teacher_id INT NOT NULL,
  month CHAR(7) NOT NULL,
  actual_pay_money DECIMAL(10,2),
  remarks VARCHAR(500),
  create_by INT,
  update_by INT,
  update_time DATETIME,
  UNIQUE KEY uk_teacher_month (teacher_id, month)
) DEFAULT CHARSET=utf8mb4;

-- a lesson's values before an admin corrected it; recover_time once put back
DROP TABLE IF EXISTS t_coursesession_modify;
CREATE TABLE t_coursesession_modify (
  id INT AUTO_INCREMENT PRIMARY KEY,
  sessionid INT NOT NULL,
  starttime DATETIME,
  duration INT,
  status INT,
  note TEXT,
  login_id INT,
  create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
  recover_by INT,
  recover_time DATETIME
) DEFAULT CHARSET=utf8mb4;
-- a student's leave from the lessons with one teacher between two times; status 0 waiting for the teacher, 1 confirmed
DROP TABLE IF EXISTS t_multiple_leave;
CREATE TABLE t_multiple_leave (
  id INT AUTO_INCREMENT PRIMARY KEY,
  stu_id INT NOT NULL,
  teacher_id INT NOT NULL,
  begin_time DATETIME NOT NULL,
  end_time DATETIME NOT NULL,
  reason VARCHAR(500),
  status INT NOT NULL DEFAULT 0,
  create_time DATETIME DEFAULT CURRENT_TIMESTAMP
) DEFAULT CHARSET=utf8mb4;

-- notices to students (WeChat) and teachers (mail), one row per notice: the unique key keeps a notice
-- from being sent twice; status 0 waits (a student without openid yet), 1 sent, 2 failed
DROP TABLE IF EXISTS t_send_box;
CREATE TABLE t_send_box (
  id INT AUTO_INCREMENT PRIMARY KEY,
  type VARCHAR(30) NOT NULL,
  ref_id INT NOT NULL,
  stu_id INT NOT NULL DEFAULT 0,
  teacher_id INT NOT NULL DEFAULT 0,
  openid VARCHAR(64),
  content TEXT,
  status INT NOT NULL DEFAULT 0,
  create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
  send_time DATETIME,
  UNIQUE KEY uk_send_box (type, ref_id, stu_id, teacher_id)
) DEFAULT CHARSET=utf8mb4;
-- SMS codes sent to mobiles (login, registration and password reset by mobile)
DROP TABLE IF EXISTS t_sms_code;
CREATE TABLE t_sms_code (
  id INT AUTO_INCREMENT PRIMARY KEY,
  mobile VARCHAR(20) NOT NULL,
  code VARCHAR(10) NOT NULL,
  create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
  KEY idx_sms_code_mobile (mobile)
) DEFAULT CHARSET=utf8mb4;
