package atg.adc.taglib.elwrap;

import atg.adc.taglib.SetProductCategory;
import atg.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;
import atg.core.util.NumberTable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

/**
 * Wraps the tag so that its category attribute can hold an expression, which is evaluated only
 * when the tag starts.
 */
public class SetProductCategoryWrapper implements IterationTag, Serializable
{

  // member variables

  protected SetProductCategory mWrapped;
  /**
   * Transient because the page context belongs to one request and must not be serialized with the
   * tag.
   */
  transient PageContext mPageContext_;

  /**
   * Holds raw attribute strings keyed by attribute index, with 0 meaning category. It stays null
   * until a setter runs.
   */
  HashMap mIdToValue;

  private static final long serialVersionUID = 1L;

  /**
   *  Creates the bean class that we're going to wrap.
   **/
  protected SetProductCategory _createWrapped() {
    return new SetProductCategory();
  }

  public SetProductCategoryWrapper () {
    mWrapped = _createWrapped();
  }

  /**
   * <p>Calls into the wrapped tag's implementation.</p>
   **/

  public int doAfterBody ()
    throws JspException
  {
    return mWrapped.doAfterBody();
  }

  /**
   * <p>Calls into the wrapped tag's implementation.</p>
   **/

  public int doEndTag ()
    throws JspException
  {
    return mWrapped.doEndTag();
  }

  /**
   * <p>Evaluates expressions on the wrapped tag before
   * calling into its implementation.</p>
   **/

  public int doStartTag ()
    throws JspException
  {
    // Must run before the wrapped start so that it sees the evaluated category rather than the raw
    // string.
    evaluateExpressions();
    return mWrapped.doStartTag();
  }

  /**
   * <p>Calls into the wrapped tag's implementation.</p>
   **/

  public Tag getParent ()
  {
    return mWrapped.getParent();
  }

  /**
   * <p>Calls into the wrapped tag's implementation.</p>
   **/

  public void release ()
  {
    // Clears stored values so that a reused handler does not apply a stale category.
    initWrapper();
    mWrapped.release();
  }

  /**
   * <p>Calls into the wrapped tag's implementation.</p>
   **/

  public void setPageContext (PageContext pPageContext)
  {
    mPageContext_ = pPageContext;
    mWrapped.setPageContext(pPageContext);
  }

  /**
   * <p>Calls into the wrapped tag's implementation.</p>
   **/

  public void setParent (Tag pParent)
  {
    mWrapped.setParent(pParent);
  }

  /**
   * <p>Collects property values into a local hash table in case
   * they contain expressions.</p>
   **/

  public void setCategory (String pCategory) {
    if (mIdToValue == null)
      mIdToValue = new HashMap ();

    // Setting the attribute again replaces the earlier value under the same key.
    mIdToValue.put(NumberTable.getInteger(0), pCategory);
  }

  /**
   * <p>Clears temporarily-useful instance variables.</p>
   **/

  private void initWrapper () {
    mPageContext_ = null;
    mIdToValue = null;
  }

  /**
   * <p>Evaluates properties that contain expressions against the
   * wrapped object.</p>
   **/

  private void evaluateExpressions ()
    throws JspException
  {
    // When no attribute was set, the wrapped tag is left untouched.
    if (mIdToValue == null)
      return;

    Iterator entrySetIter = mIdToValue.entrySet().iterator();

    while (entrySetIter.hasNext()) {
      Map.Entry entry = (Map.Entry)entrySetIter.next();

      switch (((Integer)entry.getKey()).intValue()) {

      case 0:
        mWrapped.setCategory((String)ExpressionEvaluatorManager.evaluate("category", (String)entry.getValue(), String.class, this, mPageContext_));
        break;
      }
    }
  }

}
