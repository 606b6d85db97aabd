/*
 * Lets the tag that records a page name take its pageName attribute as an expression. setPageName
 * keeps the raw text, and doStartTag evaluates it against the stored page context. The result goes
 * onto a wrapped SetPageName before the call is delegated. All other tag lifecycle calls forward
 * directly to the wrapped instance.
 */
package atg.adc.taglib.elwrap;

import atg.adc.taglib.SetPageName;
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

@SuppressWarnings("unused") 
public class SetPageNameWrapper
     implements IterationTag, Serializable
{

  /**
   * Created once with the wrapper and kept across releases.
   */
  protected SetPageName mWrapped = _createWrapped();
  protected SetPageName _createWrapped() { return new SetPageName(); }

  @Override
  public int doAfterBody()
    throws JspException
  {
    return mWrapped.doAfterBody();
  }

  @Override
  public int doEndTag()
    throws JspException
  {
    return mWrapped.doEndTag();
  }

  @Override
  public int doStartTag()
    throws JspException
  {
    // The page name is resolved first, so the wrapped tag records the evaluated value.
    evaluateExpressions();
    return mWrapped.doStartTag();
  }

  @Override
  public Tag getParent()
  {
    return mWrapped.getParent();
  }

  @Override
  public void release()
  {
    initWrapper();
    mWrapped.release();
  }

  /**
   * Excluded from serialization and cleared in release. It must be set again before the next
   * doStartTag.
   */
  transient PageContext mPageContext_;
  @Override
  public void setPageContext(PageContext pPageContext)
  {
    mPageContext_ = pPageContext;
    mWrapped.setPageContext(pPageContext);
  }

  @Override
  public void setParent(Tag parent)
  {
    mWrapped.setParent(parent);
  }

  // Raw attribute expressions keyed by attribute id (0 = pageName)
  HashMap mIdToValue;

  public void setPageName(String pageName)
  {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    // The map is created on first use under id 0. A later call replaces the stored expression.
    mIdToValue.put(NumberTable.getInteger(0), pageName);
  }

  private void initWrapper()
  {
    mPageContext_ = null;
    mIdToValue = null;
  }

  private void evaluateExpressions()
    throws JspException
  {
    // When no pageName was set since the last release, evaluation is skipped and the wrapped tag's
    // value stays as it was.
    if (mIdToValue == null) return;
    Iterator entrySetIter = mIdToValue.entrySet().iterator();
    while (entrySetIter.hasNext()) {
      Map.Entry entry = (Map.Entry) entrySetIter.next();
      switch (((Integer) entry.getKey()).intValue()) {
      case 0 :
        {
          // Evaluated as a String under the attribute name "pageName". continue then advances the
          // entry loop.
          mWrapped.setPageName((String) ExpressionEvaluatorManager.evaluate("pageName", (String) entry.getValue(), String.class, this, mPageContext_));
          continue;
        }
      }
    }
  }

  private static final long serialVersionUID = 1L;
}
