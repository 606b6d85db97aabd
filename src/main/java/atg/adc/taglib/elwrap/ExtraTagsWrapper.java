/*
 * Lets the body tag that collects extra tags take its client attribute as an expression. The
 * setter stores the raw attribute string, and doStartTag evaluates it against the stored page
 * context. The result goes onto a wrapped ExtraTags, and the call is then delegated to it. Every
 * other lifecycle call is forwarded to that same instance.
 */
package atg.adc.taglib.elwrap;

import atg.adc.taglib.ExtraTags;
import atg.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;
import atg.core.util.NumberTable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

@SuppressWarnings("unused") 
public class ExtraTagsWrapper
     implements BodyTag, IterationTag, Serializable
{

  /**
   * Built once per wrapper. release clears the wrapper's own state but keeps this instance.
   */
  protected ExtraTags mWrapped = _createWrapped();
  protected ExtraTags _createWrapped() { return new ExtraTags(); }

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

  /**
   * Forwarding doInitBody and setBodyContent lets the wrapped tag read the rendered body in its
   * doAfterBody.
   */
  @Override
  public void doInitBody()
    throws JspException
  {
    mWrapped.doInitBody();
  }

  @Override
  public int doStartTag()
    throws JspException
  {
    // Evaluation must come first, so the wrapped tag sees the resolved client before it starts.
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

  @Override
  public void setBodyContent(BodyContent content)
  {
    mWrapped.setBodyContent(content);
  }

  /**
   * Transient, so a serialized wrapper carries no page context. evaluateExpressions relies on
   * setPageContext having run first.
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

  // Raw attribute expressions keyed by attribute id (0 = client)
  HashMap mIdToValue;

  public void setClient(String client)
  {
    // The map is created on first use. A second call replaces the stored expression, so the last
    // value wins.
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(0), client);
  }

  private void initWrapper()
  {
    mPageContext_ = null;
    mIdToValue = null;
  }

  private void evaluateExpressions()
    throws JspException
  {
    // With no attribute set since the last release, the wrapped tag's client is left as it already
    // was.
    if (mIdToValue == null) return;
    Iterator entrySetIter = mIdToValue.entrySet().iterator();
    while (entrySetIter.hasNext()) {
      Map.Entry entry = (Map.Entry) entrySetIter.next();
      switch (((Integer) entry.getKey()).intValue()) {
      case 0 :
        {
          mWrapped.setClient((String) ExpressionEvaluatorManager.evaluate("client", (String) entry.getValue(), String.class, this, mPageContext_));
          continue;
        }
      }
    }
  }

  private static final long serialVersionUID = 1L;
}
