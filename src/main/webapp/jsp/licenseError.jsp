<%-- Licence error page: the licence filter (AuthorizationExtensionFilter, web.xml) forwards here every
     request of a software component the licence server does not license. --%>
<%@ page contentType="text/html; charset=UTF-8" session="false" trimDirectiveWhitespaces="true" %>
<!DOCTYPE html>
<html>
<head><title>Not licensed</title></head>
<body>
<h1>Not licensed</h1>
<p>This application is not licensed. Please contact your administrator.</p>
</body>
</html>
