<%@ page contentType="text/html; charset=UTF-8" isELIgnored="true" trimDirectiveWhitespaces="true" %>
<%@ taglib prefix="adc" uri="urn:adc" %>
<%-- What the page shows, for every client; the ${...} values are evaluated by the tags. --%>
<adc:setPageName pageName="${param.page}"/>
<adc:setCategory category="${param.category}"/>
<adc:setProductCategory category="${param.product}"/>
<adc:extraTags><script src="/all-clients.js"></script></adc:extraTags>
<adc:extraTags client="Google"><script src="/google.js"></script></adc:extraTags>
<%-- ?noTag=Google or ?noTag=Metrics leaves that client out of this page. --%>
<adc:noTagInsert client="${param.noTag}"/>
<html>
<head>
<title>ADC tag library example</title>
<adc:insert location="head"/>
</head>
<body>
<p>The page's own content.</p>
<adc:insert location="body"/>
</body>
</html>
