package atg.adc.taglib;

import atg.adc.ADCClientRequestData;
import atg.adc.ADCEventMonitor;
import atg.adc.ADCRequestData;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.ServletUtil;

import javax.servlet.ServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * Body tag whose rendered body is stored as extra tags on the current request's ADC data. With no
 * client it goes on the request data for all clients; otherwise it goes only on that client's
 * entry.
 */
public class ExtraTags 
  extends BodyTagSupport 
{
  public static String CLASS_VERSION =
    "$Id: //product/ADC/version/10.0.3/src/taglibs/adc/classes/atg/adc/taglib/ExtraTags.java#2 $$Change: 651448 $";

  //-------------------------------------
  // Constants
  //-------------------------------------
  private static final String ADC_EVENT_MONITOR_PATH = "/atg/adc/ADCEventMonitor";

  //-------------------------------------
  // Member variables
  //-------------------------------------
  private String mClient;

  //-------------------------------------
  /**
   * Set the client identifier. This should correspond with one of
   * the clients who is listening to the ADCEventMonitor.
   * @param pClient Identifier for a client.
   */
  public void setClient(String pClient) {
    mClient = pClient;
  }

  //-------------------------------------
  /**
   * @return Client identifier.
   */
  public String getClient() { return mClient; }

  //-------------------------------------
  /**
   * After the body is processed, we should have access to the resulting
   * generated output. Add this as extra tags.
   * @exception JspException thrown if error while writing out ADC data.
   */
  @Override
  public int doAfterBody() throws JspException {
    BodyContent bodyContent = getBodyContent();
    // Read in doAfterBody, so this is the body after it was evaluated. A tag with no body content
    // has no BodyContent here.
    String extraTags = bodyContent.getString();

    ServletRequest servletReq = pageContext.getRequest();
    DynamoHttpServletRequest req = ServletUtil.getDynamoRequest(servletReq);
    ADCEventMonitor adc = 
      (ADCEventMonitor)req.resolveName(ADC_EVENT_MONITOR_PATH);
    ADCRequestData requestData = adc.getCurrentRequestData();

    String client = getClient();
    if (client == null) { // Add the tag as for all clients
      requestData.setExtraTags(extraTags);
    }
    else { // add the tag just for the client specified
      // A client name with no entry, or with an entry of another type, is ignored without error.
      Object clientRequestData = requestData.getClientRequestData().get(client);
      if (clientRequestData instanceof ADCClientRequestData) {
        ((ADCClientRequestData)clientRequestData).setExtraTags(extraTags);
      }
    }
    
    // BodyTagSupport returns SKIP_BODY here, so the body is evaluated once.
    return super.doAfterBody();
  }
  //-------------------------------------
}
