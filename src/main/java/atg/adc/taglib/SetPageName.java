package atg.adc.taglib;

import atg.adc.ADCEventMonitor;
import atg.adc.ADCRequestData;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.ServletUtil;

import javax.servlet.ServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Records a page name on the current request's ADC data. The tag has no body.
 * <p>Example:</p>
 * <pre>
 *    <adc:setPageName pageName="HOME_PAGE" />
 * </pre>
 **/
public class SetPageName
    extends TagSupport
{
  public static String CLASS_VERSION =
    "$Id: //product/ADC/version/10.0.3/src/taglibs/adc/classes/atg/adc/taglib/SetPageName.java#2 $$Change: 651448 $";

  //-------------------------------------
  // Constants
  //-------------------------------------
  private static final String ADC_EVENT_MONITOR_PATH = "/atg/adc/ADCEventMonitor";

  //-------------------------------------
  // Member variables
  //-------------------------------------
  private String mPageName;

  //-------------------------------------
  /**
   * @param pPageName Name of the page.
   */
  public void setPageName(String pPageName) {
    mPageName = pPageName;
  }

  //-------------------------------------
  /**
   * @return Name of the page.
   */
  public String getPageName() { return mPageName; }

  //-------------------------------------
  /**
   * Set the page name.
   * @return Continue processing the page.
   * @exception JspException.
   */
  public int doStartTag() throws JspException {

    ServletRequest servletReq = pageContext.getRequest();
    DynamoHttpServletRequest req = ServletUtil.getDynamoRequest(servletReq);
    ADCEventMonitor adc =
      (ADCEventMonitor)req.resolveName(ADC_EVENT_MONITOR_PATH);
    // The monitor must resolve at this path and return current request data; a null at either step
    // ends in a NullPointerException.
    ADCRequestData requestData = adc.getCurrentRequestData();

    // If the attribute was never set, null is passed on.
    requestData.setPageName(getPageName());

    return SKIP_BODY;
  }

  //-------------------------------------
}
