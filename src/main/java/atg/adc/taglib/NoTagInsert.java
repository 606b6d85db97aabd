package atg.adc.taglib;

import atg.adc.ADCClientRequestData;
import atg.adc.ADCEventMonitor;
import atg.adc.ADCRequestData;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.ServletUtil;

import javax.servlet.ServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Marks the current page as having no tag. With no client it marks the request data for all
 * clients; otherwise it marks only that client's entry.
 */
public class NoTagInsert 
  extends TagSupport 
{
  public static String CLASS_VERSION =
    "$Id: //product/ADC/version/10.0.3/src/taglibs/adc/classes/atg/adc/taglib/NoTagInsert.java#2 $$Change: 651448 $";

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
   * Lookup the mediator and mark the current page as having no tag,
   * for all clients or just the specified one.
   * @return Continue processing the page.
   * @exception JspException.
   */
  public int doStartTag() throws JspException {

    ServletRequest servletReq = pageContext.getRequest();
    DynamoHttpServletRequest req = ServletUtil.getDynamoRequest(servletReq);

    ADCEventMonitor adc = 
      (ADCEventMonitor)req.resolveName(ADC_EVENT_MONITOR_PATH);
    ADCRequestData requestData = adc.getCurrentRequestData();

    String client = getClient();
    if (client == null) { // set flag for all clients
      // The flag is only ever set to true by this tag, never cleared.
      requestData.setNoTagForCurrentPage(true);
    }
    else { // set flag for just one client
      // An unknown client, or an entry that is not ADCClientRequestData, leaves every flag
      // unchanged and raises no error.
      Object clientRequestData = requestData.getClientRequestData().get(client);
      if (clientRequestData instanceof ADCClientRequestData) {
        ((ADCClientRequestData)clientRequestData).setNoTagForCurrentPage(true);
      }
    }

    return SKIP_BODY;
  }

  //-------------------------------------

}
