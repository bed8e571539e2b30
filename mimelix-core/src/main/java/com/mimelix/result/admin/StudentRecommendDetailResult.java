package com.mimelix.result.admin;

import com.mimelix.otherbean.StudentDto;

import java.util.List;

import lombok.Data;

/** A recommender (type 1 student, 2 distribution user) and the students it recommended. */
@Data
public class StudentRecommendDetailResult {
	private String name;
	private String company;
	private String mobile;
	private List<StudentDto> students;
}
