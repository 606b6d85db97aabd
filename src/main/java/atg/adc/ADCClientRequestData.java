package atg.adc;

/**
 * The data that one client of the ADCEventMonitor holds for the request being served: the extra
 * tags meant for that client alone, and whether the page is marked as having no tag for it.
 * ADCRequestData holds the same for all clients.
 */
public class ADCClientRequestData {

  //-------------------------------------
  // Member variables
  //-------------------------------------
  private String mExtraTags;
  private boolean mNoTagForCurrentPage;

  //-------------------------------------
  /**
   * @param pExtraTags Extra tags.
   */
  public void setExtraTags(String pExtraTags) {
    mExtraTags = pExtraTags;
  }

  //-------------------------------------
  /**
   * @return Extra tags.
   */
  public String getExtraTags() { return mExtraTags; }

  //-------------------------------------
  /**
   * @param pNoTagForCurrentPage True if the page is marked as having no tag.
   */
  public void setNoTagForCurrentPage(boolean pNoTagForCurrentPage) {
    mNoTagForCurrentPage = pNoTagForCurrentPage;
  }

  //-------------------------------------
  /**
   * @return True if the page is marked as having no tag.
   */
  public boolean isNoTagForCurrentPage() { return mNoTagForCurrentPage; }

  //-------------------------------------
}
