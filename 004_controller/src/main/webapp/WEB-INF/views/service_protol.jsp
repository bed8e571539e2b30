<%@ include file="common/head.jspf" %>
<h3>Mimelix 用户注册协议</h3><p>注册即表示您同意 Mimelix 按本协议为您提供在线英语课程服务，并保管您提供的联系方式用于上课通知。</p>
<a href="javascript:history.back()">返回</a>
</body></html>
