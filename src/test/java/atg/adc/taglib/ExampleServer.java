package atg.adc.taglib;

import java.io.File;

import org.apache.catalina.Context;
import org.apache.catalina.LifecycleException;
import org.apache.catalina.startup.Tomcat;
import org.apache.tomcat.util.scan.StandardJarScanner;

/**
 * Starts a web app folder in embedded Tomcat, with the tag library on the class path: the
 * example, from mvn -B -q test-compile exec:java (port from -Dport, 8080 by default), or the
 * tests' pages.
 */
public class ExampleServer {

  /**
   * @param pPort Port to listen on, 0 for any free one.
   * @param pDocBase Folder of the web app, served at /.
   * @return The started Tomcat.
   */
  public static Tomcat start(int pPort, String pDocBase) throws LifecycleException {
    Tomcat tomcat = new Tomcat();
    tomcat.setBaseDir(new File("target/tomcat").getAbsolutePath());
    tomcat.setPort(pPort);
    tomcat.getConnector();
    Context context = tomcat.addWebapp("", new File(pDocBase).getAbsolutePath());
    // Under exec:java the class path is not the system class loader's.
    context.setParentClassLoader(ExampleServer.class.getClassLoader());
    // The descriptor META-INF/adc.tld lies in target/classes, a folder and not a jar.
    ((StandardJarScanner)context.getJarScanner()).setScanAllDirectories(true);
    tomcat.start();
    return tomcat;
  }

  public static void main(String[] pArgs) throws LifecycleException {
    Tomcat tomcat = start(Integer.getInteger("port", 8080), "example");
    System.out.println("Example page at http://localhost:" + tomcat.getConnector().getLocalPort() + "/");
    tomcat.getServer().await();
  }
}
