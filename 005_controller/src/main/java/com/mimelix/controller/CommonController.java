/*
 * Serves shared endpoints under /common: a GET returns a fresh Qiniu upload token for the mimelix
 * bucket as a one-entry map, {"uptoken": token}, written as the response body, and an exception
 * thrown by a handler here is turned into an error view by ExceptionUtil.
 */
package com.mimelix.controller;

import com.qiniu.util.Auth;
import com.mimelix.exception.base.ExceptionUtil;

import java.util.HashMap;
import java.util.Map;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

@Controller
@RequestMapping("/common")
public class CommonController {


    @ExceptionHandler(Exception.class)
    public ModelAndView handleException(Exception ex) {
        return ExceptionUtil.printErrorInfo(ex);
    }

    @RequestMapping(value = "/qiniu/uptoken/get", method = RequestMethod.GET)
    @ResponseBody
    public Object getQiniuUptoken() {
        Auth auth = Auth.create("YOUR_ACCESS_KEY", "YOUR_SECRET_KEY");
        // uploadToken takes the bucket name and signs the token with the key pair given to
        // Auth.create.
        String token = auth.uploadToken("mimelix");
        Map<String, Object> map = new HashMap<>();
        map.put("uptoken", token);
        return map;
    }
}
