package atg.adc;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The data that a page records for the clients of the ADCEventMonitor while one request is
 * served: the page name, category and product category, the extra tags and no-tag mark of its
 * superclass for all clients, and an ADCClientRequestData for each client by its name.
 */
public class ADCRequestData extends ADCClientRequestData {

  //-------------------------------------
  // Member variables
  //-------------------------------------
  private String mPageName;
  private String mCategory;
  private String mProductCategory;
  private Map<String, ADCClientRequestData> mClientRequestData =
    new LinkedHashMap<String, ADCClientRequestData>();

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
   * @param pCategory Category associated with page.
   */
  public void setCategory(String pCategory) {
    mCategory = pCategory;
  }

  //-------------------------------------
  /**
   * @return Category associated with page.
   */
  public String getCategory() { return mCategory; }

  //-------------------------------------
  /**
   * @param pProductCategory Product category associated with page.
   */
  public void setProductCategory(String pProductCategory) {
    mProductCategory = pProductCategory;
  }

  //-------------------------------------
  /**
   * @return Product category associated with page.
   */
  public String getProductCategory() { return mProductCategory; }

  //-------------------------------------
  /**
   * @return Each client's own request data, by the client's name.
   */
  public Map<String, ADCClientRequestData> getClientRequestData() { return mClientRequestData; }

  //-------------------------------------
}
