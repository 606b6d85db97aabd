/*
 * Tests the tag library end to end through a live embedded Tomcat rather than by calling the tags
 * directly. One Tomcat is shared by every test and serves a copy of the example page plus JSP
 * files that each test writes and then requests. Each test compares the exact text of the page
 * with the output it expects from the monitor's two clients.
 */
package atg.adc.taglib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import org.apache.catalina.startup.Tomcat;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Requests JSP pages that use the tags from the example's embedded Tomcat, and checks what the
 * clients Google and Metrics of /atg/adc/ADCEventMonitor write into them.
 */
public class TagsTest {

  /**
   * Ignoring EL and trimming directive whitespace keeps the rendered text down to exactly what the
   * tags write, so tests can use assertEquals.
   */
  private static final String HEADER = "<%@ page isELIgnored=\"true\" trimDirectiveWhitespaces=\"true\" %>"
    + "<%@ taglib prefix=\"adc\" uri=\"urn:adc\" %>";

  private static Path sPages;
  private static Tomcat sTomcat;

  @BeforeClass
  public static void startTomcat() throws Exception {
    // Copying the example page here lets the test pages and index.jsp be served from one doc base.
    sPages = Files.createDirectories(Path.of("target/test-pages"));
    Files.copy(Path.of("example/index.jsp"), sPages.resolve("index.jsp"),
               StandardCopyOption.REPLACE_EXISTING);
    // Port 0 takes any free port; get reads the actual port back from the connector.
    sTomcat = ExampleServer.start(0, sPages.toString());
  }

  @AfterClass
  public static void stopTomcat() throws Exception {
    sTomcat.stop();
    sTomcat.destroy();
  }

  private static String get(String pPathAndQuery) throws IOException {
    URL url = new URL("http://localhost:" + sTomcat.getConnector().getLocalPort() + pPathAndQuery);
    try (InputStream in = url.openStream()) {
      // Trimming drops whitespace around the output, so only inner newlines such as those ending
      // meta lines are compared.
      return new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
    }
  }

  /** Writes the JSP, under the tag library's header, as NAME.jsp and returns what it renders. */
  private static String render(String pName, String pJsp) throws IOException {
    Files.writeString(sPages.resolve(pName + ".jsp"), HEADER + pJsp);
    return get("/" + pName + ".jsp");
  }

  private static String meta(String pClient, String pField, String pValue) {
    return "<meta name=\"" + pClient + "." + pField + "\" content=\"" + pValue + "\"/>\n";
  }

  @Test
  public void examplePageInsertsEveryClientsDataInHeadAndBody() throws IOException {
    // The query decodes to the product category "Boots" & <more>, which the head escapes into the
    // product string below.
    String page = get("/?page=HOME&category=Shoes&product=%22Boots%22+%26+%3Cmore%3E");
    String product = "&quot;Boots&quot; &amp; &lt;more&gt;";
    assertTrue(page, page.contains("<title>ADC tag library example</title>\n"
      + meta("Google", "pageName", "HOME") + meta("Google", "category", "Shoes")
      + meta("Google", "productCategory", product)
      + meta("Metrics", "pageName", "HOME") + meta("Metrics", "category", "Shoes")
      + meta("Metrics", "productCategory", product) + "</head>"));
    assertTrue(page, page.contains("<p>The page's own content.</p>\n"
      + "<script src=\"/all-clients.js\"></script><script src=\"/google.js\"></script></body>"));
  }

  @Test
  public void secondRequestStartsWithNoneOfTheFirstOnesData() throws IOException {
    get("/?page=HOME&category=Shoes");
    // The first request's values must not show up here, since each request gets its own
    // ADCRequestData attribute.
    assertEquals("", render("insertOnly", "<adc:insert/>"));
  }

  @Test
  public void insertForOneClientWritesHeadThenBodyOfThatClientOnly() throws IOException {
    // Metrics' M is left out, while the all-clients tag A comes before Google's own G.
    assertEquals(meta("Google", "pageName", "P").trim() + "\nAG",
      render("oneClient", "<adc:setPageName pageName=\"P\"/><adc:extraTags>A</adc:extraTags>"
        + "<adc:extraTags client=\"Metrics\">M</adc:extraTags>"
        + "<adc:extraTags client=\"Google\">G</adc:extraTags><adc:insert client=\"Google\"/>"));
  }

  @Test
  public void noTagInsertLeavesOutAllClientsOrTheOneNamed() throws IOException {
    String setAndInsert = "<adc:setCategory category=\"C\"/><adc:extraTags>A</adc:extraTags>"
      + "<adc:insert/>[<adc:insert client=\"Google\"/>]";
    // A page-wide no-tag mark empties both inserts; marking only Google leaves Metrics' meta line
    // and A.
    assertEquals("[]", render("noTagAll", "<adc:noTagInsert/>" + setAndInsert));
    assertEquals(meta("Metrics", "category", "C") + "A[]",
      render("noTagGoogle", "<adc:noTagInsert client=\"Google\"/>" + setAndInsert));
  }

  @Test
  public void unknownClientIsIgnoredAndUnknownLocationWritesNothing() throws IOException {
    // Tags naming Nobody and the footer location add nothing, and HEAD and Body are expected to
    // match regardless of case.
    assertEquals("[][]" + meta("Google", "pageName", "P") + meta("Metrics", "pageName", "P") + "[B]",
      render("mistakes", "<adc:noTagInsert client=\"Nobody\"/><adc:extraTags client=\"Nobody\">N"
        + "</adc:extraTags><adc:setPageName pageName=\"P\"/><adc:extraTags>B</adc:extraTags>"
        + "[<adc:insert client=\"Nobody\"/>][<adc:insert location=\"footer\"/>]"
        + "<adc:insert location=\"HEAD\"/>[<adc:insert location=\"Body\"/>]"));
  }
}
