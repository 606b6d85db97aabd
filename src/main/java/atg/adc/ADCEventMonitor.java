package atg.adc;

import atg.core.util.StringUtils;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.ServletUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The global component at /atg/adc/ADCEventMonitor. It keeps the data that a page records for
 * the clients listening to it, one ADCRequestData a request, and writes each client's data where
 * the page inserts it.
 */
public class ADCEventMonitor {

  //-------------------------------------
  // Constants
  //-------------------------------------
  /** The request attribute that holds the request's ADCRequestData. */
  private static final String REQUEST_DATA_ATTRIBUTE = ADCRequestData.class.getName();

  //-------------------------------------
  // Member variables
  //-------------------------------------
  private String[] mClients = new String[0];

  //-------------------------------------
  /**
   * @param pClients Names of the clients listening to this monitor.
   */
  public void setClients(String[] pClients) {
    mClients = pClients;
  }

  //-------------------------------------
  /**
   * @return Names of the clients listening to this monitor.
   */
  public String[] getClients() { return mClients; }

  //-------------------------------------
  /**
   * The data of the request being served, created at its first use in that request with an
   * ADCClientRequestData for each client, and kept as an attribute of the request.
   * @return Current request's ADC data.
   */
  public ADCRequestData getCurrentRequestData() {
    DynamoHttpServletRequest req = ServletUtil.getCurrentRequest();
    ADCRequestData requestData = (ADCRequestData)req.getAttribute(REQUEST_DATA_ATTRIBUTE);
    if (requestData == null) {
      requestData = new ADCRequestData();
      for (String client : getClients())
        requestData.getClientRequestData().put(client, new ADCClientRequestData());
      req.setAttribute(REQUEST_DATA_ATTRIBUTE, requestData);
    }
    return requestData;
  }

  //-------------------------------------
  /**
   * A meta line for each of the page name, category and product category that is set, for
   * each client chosen and not marked as having no tag.
   * @param pClient Name of one client, or null for all clients.
   * @return Data for the head of the page.
   */
  public String processHeadData(String pClient) {
    ADCRequestData requestData = getCurrentRequestData();
    StringBuilder data = new StringBuilder();
    for (String client : getTaggedClients(pClient, requestData)) {
      appendMeta(data, client, "pageName", requestData.getPageName());
      appendMeta(data, client, "category", requestData.getCategory());
      appendMeta(data, client, "productCategory", requestData.getProductCategory());
    }
    return data.toString();
  }

  //-------------------------------------
  /**
   * The extra tags set for all clients, then each chosen client's own extra tags; nothing when
   * every chosen client is marked as having no tag.
   * @param pClient Name of one client, or null for all clients.
   * @return Data for the body of the page.
   */
  public String processBodyData(String pClient) {
    ADCRequestData requestData = getCurrentRequestData();
    List<String> clients = getTaggedClients(pClient, requestData);
    if (clients.isEmpty())
      return "";
    StringBuilder data = new StringBuilder();
    if (!StringUtils.isEmpty(requestData.getExtraTags()))
      data.append(requestData.getExtraTags());
    for (String client : clients) {
      String extraTags = requestData.getClientRequestData().get(client).getExtraTags();
      if (!StringUtils.isEmpty(extraTags))
        data.append(extraTags);
    }
    return data.toString();
  }

  //-------------------------------------
  /**
   * @param pClient Name of one client, or null for all clients.
   * @param pRequestData Current request's ADC data.
   * @return The configured clients chosen, in their order, less those marked as having no tag.
   */
  private List<String> getTaggedClients(String pClient, ADCRequestData pRequestData) {
    List<String> clients = new ArrayList<String>();
    if (pRequestData.isNoTagForCurrentPage())
      return clients;
    for (String client : getClients()) {
      if ((pClient == null || pClient.equals(client))
          && !pRequestData.getClientRequestData().get(client).isNoTagForCurrentPage())
        clients.add(client);
    }
    return clients;
  }

  //-------------------------------------
  /**
   * Appends one meta line when the value is not empty.
   */
  private void appendMeta(StringBuilder pData, String pClient, String pField, String pValue) {
    if (StringUtils.isEmpty(pValue))
      return;
    pData.append("<meta name=\"").append(pClient).append('.').append(pField)
      .append("\" content=\"").append(escapeHtml(pValue)).append("\"/>\n");
  }

  //-------------------------------------
  /**
   * @return The value with &amp; &lt; &gt; and &quot; escaped for HTML.
   */
  private String escapeHtml(String pValue) {
    return pValue.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
      .replace("\"", "&quot;");
  }

  //-------------------------------------
}
