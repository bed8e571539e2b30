/*
 * Serves a student or teacher avatar as JPEG bytes written straight into the HTTP response. The
 * handler checks the id parameter and reads the avatar file name through the student DAO or the
 * teacher DAO, depending on whether a type parameter is present. It resolves that name under the
 * configured photopath directory and falls back to a default image in the web root when the file
 * is missing or too small. It then copies the file to the response in fixed-size chunks and always
 * returns null, so no view is rendered.
 */
package com.mimelix.controller;

import com.mimelix.constant.ConstantBean;
import com.mimelix.mysql.mapper.TStudentDao;
import com.mimelix.mysql.mapper.TTeacherDao;

import java.io.File;
import java.io.FileInputStream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.nestframework.commons.utils.StringUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping("/photo")
public class PictureFOS {

    private static final String CONTENT_TYPE = "image/jpeg";

    private static final Logger log = LoggerFactory.getLogger(PictureFOS.class);

    @Autowired
    ConstantBean constantBean;

    @Autowired
    TStudentDao tStudentDao;
    
    @Autowired
    TTeacherDao tTeacherDao;

    @RequestMapping("/PictureFOS")
    public Object performPhoto(HttpServletRequest request, HttpServletResponse response) {
        // Headers are set before any check, so even an empty reply for a bad id is marked JPEG and
        // non-cacheable; Expires 0 makes HTTP 1.0 caches treat it as already stale.
        response.setContentType(CONTENT_TYPE);
        response.setHeader("Pragma", "no-cache"); // HTTP 1.0
        response.setHeader("Cache-Control", "no-cache"); // HTTP 1.1
        response.setDateHeader("Expires", 0);

        String id = request.getParameter("id");
        String type = request.getParameter("type");

        // A missing or empty id, or one that is not an integer such as "12a", ends the request
        // with headers only and no body.
        if (StringUtil.isEmpty(id)) {
            return null;
        }
        try {
            Integer.valueOf(id);
        } catch (NumberFormatException ex) {
            return null;
        }
        // Any exception from the lookup, the file checks or the copy is caught below and only
        // logged, so the client gets whatever bytes were written before it.
        try {
            String picturePath = constantBean.get("photopath");
            String photo="";
            // 无 type 时取学生头像，否则取教师头像
            if (StringUtil.isEmpty(type)) {
                photo=tStudentDao.findOne(Integer.valueOf(id)).getAvatar();
            }
            else{
                photo=tTeacherDao.findOne(Integer.valueOf(id)).getAvatar();
            }
            // The avatar value is joined to photopath with the platform separator; a null avatar
            // becomes the literal name "null" by string concatenation and then goes through the
            // existence check below.
            File file = new File(picturePath+ File.separator +photo);
            // A file of 0 or 1 bytes is treated as unusable, so empty placeholder files also get
            // the default image.
            if (!file.exists() || !file.isFile() || file.length() <= 1) {
                String webRealPath = request.getRealPath("/");
                file = new File(webRealPath + File.separator + "images" + File.separator + "default.jpg");
            }
            // The total length is used both for the content-length header and as the loop bound.
            long fileLen = file.length();
            // 定义缓冲区的大小
            int bufferSize = 6500;
            int len = 0;
            int sum = 0;
            byte[] b = new byte[bufferSize];
            try (FileInputStream fileIn = new FileInputStream( file )) {
                response.addHeader("content-length", Long.toString(fileLen));
                // 读取文件内容并写到response的输出流当中
                while ( sum < fileLen ) {
                    len = fileIn.read(b,0,bufferSize);
                    sum = sum + len;
                    response.getOutputStream().write(b,0,len);
                }
            }
        } catch (Exception e) {
            log.error("photo " + id + " failed", e);
        }
        return null;
    }
}
