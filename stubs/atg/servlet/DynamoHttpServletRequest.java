/*
 * Stand-in for the platform's request class, which cannot be had here: it wraps the request and
 * resolves global components, each made once from the properties file at its path.
 */
package atg.servlet;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.InputStream;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

public class DynamoHttpServletRequest extends HttpServletRequestWrapper {

  /** Global components by path, each made at its first lookup. */
  private static final Map<String, Object> sComponents = new ConcurrentHashMap<String, Object>();

  public DynamoHttpServletRequest(HttpServletRequest pRequest) {
    super(pRequest);
  }

  /**
   * @param pName Path of a global component, such as /atg/adc/ADCEventMonitor.
   * @return The component, or null when no PATH.properties is on the classpath.
   */
  public Object resolveName(String pName) {
    return sComponents.computeIfAbsent(pName, DynamoHttpServletRequest::createComponent);
  }

  /**
   * Makes the component of the class named by $class, with every other entry of the file set
   * through its setter; a comma list for an array property.
   */
  private static Object createComponent(String pName) {
    ClassLoader loader = DynamoHttpServletRequest.class.getClassLoader();
    try (InputStream in = loader.getResourceAsStream(pName.substring(1) + ".properties")) {
      if (in == null)
        return null;
      Properties config = new Properties();
      config.load(in);
      Class<?> componentClass = loader.loadClass(config.getProperty("$class"));
      Object component = componentClass.getDeclaredConstructor().newInstance();
      for (PropertyDescriptor property :
             Introspector.getBeanInfo(componentClass).getPropertyDescriptors()) {
        String value = config.getProperty(property.getName());
        if (value == null || property.getWriteMethod() == null)
          continue;
        property.getWriteMethod().invoke(component, property.getPropertyType().isArray()
                                         ? (Object)value.trim().split("\\s*,\\s*") : value);
      }
      return component;
    }
    catch (Exception e) {
      throw new IllegalStateException("cannot create component " + pName, e);
    }
  }
}
