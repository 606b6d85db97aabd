/*
 * Stand-in for the platform's servlet utilities, which cannot be had here: one
 * DynamoHttpServletRequest a request, made the thread's current request as the platform's request
 * handling would.
 */
package atg.servlet;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

public class ServletUtil {

  private static final String DYNAMO_REQUEST_ATTRIBUTE = DynamoHttpServletRequest.class.getName();

  private static final ThreadLocal<DynamoHttpServletRequest> sCurrentRequest =
    new ThreadLocal<DynamoHttpServletRequest>();

  /**
   * @return The request's wrapper, which becomes the thread's current request.
   */
  public static DynamoHttpServletRequest getDynamoRequest(ServletRequest pRequest) {
    DynamoHttpServletRequest req =
      (DynamoHttpServletRequest)pRequest.getAttribute(DYNAMO_REQUEST_ATTRIBUTE);
    if (req == null) {
      req = new DynamoHttpServletRequest((HttpServletRequest)pRequest);
      pRequest.setAttribute(DYNAMO_REQUEST_ATTRIBUTE, req);
    }
    sCurrentRequest.set(req);
    return req;
  }

  /**
   * @return The request that this thread serves.
   */
  public static DynamoHttpServletRequest getCurrentRequest() {
    return sCurrentRequest.get();
  }
}
