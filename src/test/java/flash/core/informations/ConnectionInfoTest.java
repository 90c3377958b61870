/*
 * Feeds data source XML strings to the ConnectionInfo parsers and checks each getter. The shared
 * fragments are joined so that one host, port and path block and one set of url and driver
 * properties serve the database, schema and flat-file cases.
 */
package flash.core.informations;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ConnectionInfoTest {

	/**
	 * Leaves connection_info open so each test closes it itself, which lets the schema test put
	 * schema_authentication inside it.
	 */
	private static final String URL = "<connection_info><url><host>localhost</host><port>5432</port><path>flash</path></url>";
	private static final String OTHERS = "<property><name>url</name><value>jdbc:postgresql://localhost:5432/flash</value></property>"
			+ "<property><name>driver</name><value>org.postgresql.Driver</value></property>";

	@Test
	public void databaseSource() throws Exception {
		// Category comes from about, credentials from authentication, and url, driver and vendor
		// from others, where each property is matched by its name element.
		ConnectionInfo info = ConnectionInfo.getUserConnectionInfo("<source><about><category>database</category></about>" + URL
				+ "</connection_info><authentication><user_name>u</user_name><password>p</password></authentication><others>"
				+ OTHERS + "<property><name>vendor</name><value>postgresql</value></property></others></source>");
		assertEquals("database", info.getCategory());
		assertEquals("localhost", info.getHost());
		assertEquals("5432", info.getPort());
		assertEquals("flash", info.getPath());
		assertEquals("u", info.getUserName());
		assertEquals("p", info.getPassword());
		assertEquals("jdbc:postgresql://localhost:5432/flash", info.getUrl());
		assertEquals("org.postgresql.Driver", info.getDriver());
		assertEquals("postgresql", info.getVendor());
	}

	@Test
	public void schemaSource() throws Exception {
		// Given to the schema parser, which is expected to read schema_name from inside
		// connection_info as well as the shared fields.
		ConnectionInfo info = ConnectionInfo.getUserSchemaConnectionInfo("<source>" + URL
				+ "<schema_authentication><schema_name>sales</schema_name></schema_authentication></connection_info><others>"
				+ OTHERS + "</others></source>");
		assertEquals("sales", info.getSchema());
		assertEquals("localhost", info.getHost());
		assertEquals("5432", info.getPort());
		assertEquals("jdbc:postgresql://localhost:5432/flash", info.getUrl());
		assertEquals("org.postgresql.Driver", info.getDriver());
	}

	@Test
	public void flatfileSource() throws Exception {
		ConnectionInfo info = ConnectionInfo.getUserFlatfileCategoryConnectionInfo("<source>" + URL + "</connection_info><others>"
				+ "<property><name>protocol</name><value>ftp</value></property>"
				+ "<property><name>record_separator</name><value>\\n</value></property>"
				+ "<property><name>field_separator</name><value>,</value></property>"
				+ "<property><name>meta</name><value>true</value></property>"
				+ "<property><name>meta_host</name><value>localhost</value></property>"
				+ "<property><name>meta_field_separator</name><value>;</value></property></others></source>");
		assertEquals("localhost", info.getHost());
		assertEquals("ftp", info.getProtocol());
		// In Java source "\\n" is a backslash and an n, so the two-character text is expected back
		// unchanged, not turned into a newline.
		assertEquals("\\n", info.getRecordSeperator());
		assertEquals(",", info.getFieldSeperator());
		assertEquals("true", info.getIsMetafile());
		assertEquals("localhost", info.getMetaHost());
		assertEquals(";", info.getMetaFieldSeperator());
	}
}
