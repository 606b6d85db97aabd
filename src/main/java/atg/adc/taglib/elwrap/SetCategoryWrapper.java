/*
 * Lets the tag that records a category take its category attribute as an expression. The setter
 * stores the raw string, and doStartTag evaluates it as a String against the page context. The
 * result is set on a wrapped SetCategory, and the call is then delegated. The remaining lifecycle
 * methods only forward to that wrapped tag.
 */
package atg.adc.taglib.elwrap;

import atg.adc.taglib.SetCategory;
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
public class SetCategoryWrapper
     implements IterationTag, Serializable
{

  /**
   * A single wrapped tag per wrapper. release clears wrapper state but does not rebuild it.
   */
  protected SetCategory mWrapped = _createWrapped();
  protected SetCategory _createWrapped() { return new SetCategory(); }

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
    // Evaluation runs before delegation, so the wrapped tag stores the resolved category, not the
    // raw expression.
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
   * Transient and nulled in release. evaluateExpressions needs it, so setPageContext must come
   * first.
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

  // Raw attribute expressions keyed by attribute id (0 = category)
  HashMap mIdToValue;

  public void setCategory(String category)
  {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    // Id 0 is the only key. A repeated call overwrites the previous expression.
    mIdToValue.put(NumberTable.getInteger(0), category);
  }

  private void initWrapper()
  {
    mPageContext_ = null;
    mIdToValue = null;
  }

  private void evaluateExpressions()
    throws JspException
  {
    // No stored category means no evaluation, and the wrapped tag keeps its existing category.
    if (mIdToValue == null) return;
    Iterator entrySetIter = mIdToValue.entrySet().iterator();
    while (entrySetIter.hasNext()) {
      Map.Entry entry = (Map.Entry) entrySetIter.next();
      switch (((Integer) entry.getKey()).intValue()) {
      case 0 :
        {
          // Evaluation uses the attribute name "category" and String as the expected type before
          // the result is handed on.
          mWrapped.setCategory((String) ExpressionEvaluatorManager.evaluate("category", (String) entry.getValue(), String.class, this, mPageContext_));
          continue;
        }
      }
    }
  }

  private static final long serialVersionUID = 1L;
}
