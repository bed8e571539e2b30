/*
 * Handles teacher self-registration. One handler prepares an empty form together with nation and
 * zone option lists, and another takes the submitted form plus an uploaded file and passes them to
 * the teacher user service. Both render the same teaRegister view. Any exception thrown by a
 * handler in this controller becomes an error view through the shared exception helper.
 */
package com.mimelix.controller;

import com.mimelix.exception.base.ExceptionUtil;
import com.mimelix.form.student.RegisterForm;
import com.mimelix.service.CommonService;
import com.mimelix.service.teacher.TeaUserService;

import java.text.ParseException;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.servlet.ModelAndView;

@Controller
@RequestMapping("/register")
public class RegisterController {

    @Autowired
    TeaUserService teaUserService;
    
    @Autowired
    CommonService commonService;
    
    @ExceptionHandler(Exception.class)
	public ModelAndView handleException(Exception ex) {
    	return ExceptionUtil.printErrorInfo(ex);  	
	}
	
	
    
    @RequestMapping("/page")
    public String page(HttpServletRequest request, HttpSession session,
            Model model) {
        model.addAttribute("list",commonService.getNations());
        model.addAttribute("zones", commonService.getZones());
        RegisterForm form=new RegisterForm();
        model.addAttribute("form", form);
        // The same empty form object is also bound as teacher, so the view can read it under
        // either name.
        model.addAttribute("teacher", form);
        return "teaRegister";
    }
    
    /**
     * Only selects the rand view and adds no model data.
     */
    @RequestMapping("/rand")
    public String rand(HttpServletRequest request, HttpSession session,
            Model model) {
        return "rand";
    }
    
    @RequestMapping("/save")
    public String doSave(HttpServletRequest request,
    		@RequestParam("fileItem") MultipartFile fileItem,
            HttpSession session, Model model, RegisterForm form) throws ParseException {

    	// The service reports its outcome as a map: the flag entry chooses the branch and the
    	// message entry is shown to the user.
    	HashMap<String,String> resultMap =teaUserService.register(session, form, fileItem);
        String flag=resultMap.get("flag");
        String message=resultMap.get("message");
        // A flag of "1" puts the message under error, and any other flag puts it under message; if
        // the map has no flag, this call throws and the exception handler renders the error view.
        if((flag).equals("1"))
        { 
            // Both branches put the submitted form back and reload the nation and zone lists,
            // because the model is built fresh for each request and the page needs them to
            // redisplay.
            model.addAttribute("error",message);
        	model.addAttribute("form", form);
        	model.addAttribute("teacher", form);
        	 model.addAttribute("list",commonService.getNations());
             
        	 model.addAttribute("zones", commonService.getZones());
            return "teaRegister";
        }
        else
        {
        	model.addAttribute("message",message);
        	model.addAttribute("form", form);
        	model.addAttribute("teacher", form);
        	 model.addAttribute("list",commonService.getNations());
             
        	 model.addAttribute("zones", commonService.getZones());
            return "teaRegister";
        }
    }

}
