/*
 * Stand-in for the platform's string utilities, which cannot be had here: the member called only.
 */
package atg.core.util;

public class StringUtils {

  /**
   * @return True if the string is null or has no characters.
   */
  public static boolean isEmpty(String pString) {
    return pString == null || pString.isEmpty();
  }
}
