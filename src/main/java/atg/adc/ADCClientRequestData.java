package atg.adc;

/**
 * The data that one client of the ADCEventMonitor holds for the request being served: the extra
 * tags meant for that client alone, and whether the page is marked as having no tag for it.
 */
public class ADCClientRequestData {

  //-------------------------------------
  // Member variables
  //-------------------------------------
  private String mExtraTags;
  private boolean mNoTagForCurrentPage;

  //-------------------------------------
  /**
   * @param pExtraTags Extra tags for this client only.
   */
  public void setExtraTags(String pExtraTags) {
    mExtraTags = pExtraTags;
  }

  //-------------------------------------
  /**
   * @return Extra tags for this client only.
   */
  public String getExtraTags() { return mExtraTags; }

  //-------------------------------------
  /**
   * @param pNoTagForCurrentPage True if this client writes nothing for the page.
   */
  public void setNoTagForCurrentPage(boolean pNoTagForCurrentPage) {
    mNoTagForCurrentPage = pNoTagForCurrentPage;
  }

  //-------------------------------------
  /**
   * @return True if this client writes nothing for the page.
   */
  public boolean isNoTagForCurrentPage() { return mNoTagForCurrentPage; }

  //-------------------------------------
}
