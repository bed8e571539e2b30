/*
 * Serves avatars by forwarding the current request to the /photo/PictureFOS path, so that handler
 * writes the image into this same response.
 */
package com.mimelix.service.teacher;

import com.mimelix.form.teacher.GetAvatarForm;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Service;

@Service
public class TeaCommonService {

	/** sends the photo of form.stuId's student, else of form.teacherId's teacher, through /photo/PictureFOS */
	public void getAvatar(HttpServletRequest request, HttpServletResponse response, GetAvatarForm form) {
		// A student id takes priority; only without one is type=1 added with the teacher id, e.g.
		// stuId null and teacherId 7 give type=1&id=7.
		String query = form.getStuId() != null ? "id=" + form.getStuId() : "type=1&id=" + form.getTeacherId();
		try {
			request.getRequestDispatcher("/photo/PictureFOS?" + query).forward(request, response);
		} catch (ServletException | IOException e) {
			// Forward failures become unchecked, so callers need no throws clause.
			throw new IllegalStateException(e);
		}
	}
}
