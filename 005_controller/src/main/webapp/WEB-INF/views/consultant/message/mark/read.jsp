<%@ page contentType="application/json;charset=UTF-8" %>{"flag":0,"message":"已标为已读"}
