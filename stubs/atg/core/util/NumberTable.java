/*
 * Stand-in for the platform's table of shared Integer objects, which cannot be had here: the
 * member called only.
 */
package atg.core.util;

public class NumberTable {

  /**
   * @return The Integer for the value.
   */
  public static Integer getInteger(int pValue) {
    return Integer.valueOf(pValue);
  }
}
