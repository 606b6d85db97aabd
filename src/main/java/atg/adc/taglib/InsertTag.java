package atg.adc.taglib;

import atg.adc.ADCEventMonitor;
import atg.core.util.StringUtils;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.ServletUtil;

import java.io.IOException;
import java.util.ResourceBundle;

import javax.servlet.ServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Provide location in JSP page where clients should put data.
 * <p>Example:</p>
 * <pre>
 *    <adc:insert location="head" client="Google" />
 * </pre>
 **/
public class InsertTag extends TagSupport {
  public static String CLASS_VERSION =
    "$Id: //product/ADC/version/10.0.3/src/taglibs/adc/classes/atg/adc/taglib/InsertTag.java#2 $$Change: 651448 $";

  //-------------------------------------
  // Constants
  //-------------------------------------
  private static final String ADC_EVENT_MONITOR_PATH = "/atg/adc/ADCEventMonitor";

  /**
   * Loaded once when the class initializes. A missing bundle or key throws
   * MissingResourceException then, and the tag class cannot load.
   */
  private static ResourceBundle CONSTANTS = 
    ResourceBundle.getBundle("atg.adc.ADCConstants");

  private static String LOCATION_HEAD = 
    CONSTANTS.getString("location.head");
  private static String LOCATION_BODY = 
    CONSTANTS.getString("location.body");

  //-------------------------------------
  // Member variables
  //-------------------------------------

  private String mClient;
  private String mLocation;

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
   * @param pLocation Location for data.
   */
  public void setLocation(String pLocation) {
    mLocation = pLocation;
  }

  //-------------------------------------
  /**
   * @return Location for data.
   */
  public String getLocation() { return mLocation; }

  //-------------------------------------
  /**
   * Lookup the mediator and write out the data at the required location.
   * @return Continue processing the page.
   * @exception JspException thrown if error while writing out ADC data.
   */
  public int doStartTag() throws JspException {

    ServletRequest servletReq = pageContext.getRequest();
    DynamoHttpServletRequest req = ServletUtil.getDynamoRequest(servletReq);

    try {
      JspWriter out = pageContext.getOut();
      ADCEventMonitor adc = 
        (ADCEventMonitor)req.resolveName(ADC_EVENT_MONITOR_PATH);
      // A null location writes both parts, head before body. Matching ignores case. A location
      // that matches neither key writes nothing.
      if (getLocation() == null || LOCATION_HEAD.equalsIgnoreCase(getLocation())) {
        // The client is passed as given and may be null.
        String adcData = adc.processHeadData(getClient());
        // Null or empty data writes nothing at all.
        if (!StringUtils.isEmpty(adcData))
          out.print(adcData);
      }
      if (getLocation() == null || LOCATION_BODY.equalsIgnoreCase(getLocation())) {
        String adcData = adc.processBodyData(getClient());
        if (!StringUtils.isEmpty(adcData))
          out.print(adcData);
      }
    }
    catch (IOException ioe) {
      // Only the message text of the IOException is carried into the JspException.
      throw new JspException(ioe.getMessage());
    }
    // This tag never evaluates a body.
    return SKIP_BODY;
  }

  //-------------------------------------

}
