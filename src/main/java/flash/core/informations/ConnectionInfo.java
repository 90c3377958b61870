/*
 * Builds ConnectionInfo objects and one JSON string from XML connection settings, using XPath
 * queries that each return the text of a named element. getAdminSourceConnectionInfo and
 * getConfigInfo read the same encrypted settings file from disk and decrypt it into XML text. The
 * other three factories take XML text that is already plain. Each factory builds a fresh object
 * with the six-argument constructor and then fills the remaining fields through setters. Every
 * value stays a String, except the rserve port in the JSON. A path with no match gives an empty
 * string, not null.
 */
package flash.core.informations;

import flash.core.cryptography.Cryptography;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xml.sax.InputSource;

/**
 * Bean for one connection setting. Fields are package-private, so classes in
 * flash.core.informations can read or write them directly without going through the setters.
 */
public class ConnectionInfo 
{
	/**
	 * Text of the about/category element. Filled by every factory through the constructor.
	 */
	String category;
    String vendor;
    String host;
    /**
     * Filled only through the getRemoteHost(String) overloads. None of the factories in this class
     * set this field or remoteHost1.
     */
    String remoteHost;
    String remoteHost1;
    /**
     * Kept as text, for example "8080" rather than 8080. Any numeric parsing is up to the caller.
     */
    String port;
    String path;
    String schema;
    String userName;
    String version;
    String password;
    String driver;
    /**
     * URL, driver, vendor and version come from the <others> property list, not from the
     * connection_info element.
     */
    String url;
    String protocol;
    String recordSeparator;
    String fieldSeparator;
    /**
     * Raw text of the 'meta' property, stored as a String with no boolean conversion. Comparing it
     * against a flag value is left to the caller.
     */
    String isMetafile;
    /**
     * The meta* fields mirror the main flat-file settings for a second source. Only
     * getUserFlatfileCategoryConnectionInfo fills them.
     */
    String metaProtocol;
    String metaHost;
    String metaPort;
    String metaPath;
    String metaUserName;
    String metaPassword;
    String metaRecordSeparator;
    String metaFieldSeparator;


    public String getCategory() 
    {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getVendor() {
		return vendor;
	}

	/**
	 * Besides storing the vendor, this also prints it to standard output. setDriver and setUrl do
	 * the same.
	 */
	public void setVendor(String vendor) {
		this.vendor = vendor;
		System.out.println(vendor);
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getHost() {	   
	    
		return host;
	}
	public String getRemoteHost(){
		return remoteHost;
	}
	public String getRemoteHost1(){
		return remoteHost1;
	}
	public void setHost(String host) {
		this.host = host;
		
	} 
	/**
	 * An overload of the no-argument getter that takes a parameter and stores it in remoteHost.
	 * Java tells the two apart by their parameter lists.
	 */
	public void getRemoteHost( String remoteHost) {
		this.remoteHost = remoteHost;
	}
	/**
	 * Same storing overload, for remoteHost1.
	 */
	public void getRemoteHost1(String remoteHost1) {
		this.remoteHost1 = remoteHost1;
	}
   
	public String getPort() {
		return port;
	}

	public void setPort(String port) {		
		this.port = port;	
	}

	public String getPath() {
		
		return path;
	}
	
	public String getSchema() {
		return schema;
	}

	public void setSchema(String schema) {
		this.schema = schema;
	}

	public void setPath(String path) {
		
		this.path = path;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getDriver() {
		return driver;
	}

	public void setDriver(String driver) {
		this.driver = driver;
		System.out.println(driver);
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
		System.out.println(url);
	}

    public String getProtocol() {
		return protocol;
	}

	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}
	
	/**
	 * Returns the field set through setRecordSeperator. Callers must use these exact method names.
	 */
	public String getRecordSeperator() {
		return recordSeparator;
	}

	public void setRecordSeperator(String recordSeparator) {
		this.recordSeparator = recordSeparator;
	}

	public String getFieldSeperator() {
		return fieldSeparator;
	}

	public void setFieldSeparator(String fieldSeparator) {
		this.fieldSeparator = fieldSeparator;
	}

	public String getIsMetafile() {
		return isMetafile;
	}

	public void setIsMetafile(String isMetafile) {
		this.isMetafile = isMetafile;
	}

	public String getMetaProtocol() {
		return metaProtocol;
	}

	public void setMetaProtocol(String metaProtocol) {
		this.metaProtocol = metaProtocol;
	}

	public String getMetaHost() {
		return metaHost;
	}

	public void setMetaHost(String metaHost) {
		this.metaHost = metaHost;
	}

	public String getMetaPort() {
		return metaPort;
	}

	public void setMetaPort(String metaPort) {
		this.metaPort = metaPort;
	}

	public String getMetaPath() {
		return metaPath;
	}

	public void setMetaPath(String metaPath) {
		this.metaPath = metaPath;
	}

	public String getMetaUserName() {
		return metaUserName;
	}

	public void setMetaUserName(String metaUserName) {
		this.metaUserName = metaUserName;
	}

	public String getMetaPassword() {
		return metaPassword;
	}

	public void setMetaPassword(String metaPassword) {
		this.metaPassword = metaPassword;
	}

	public String getMetaRecordSeperator() {
		return metaRecordSeparator;
	}

	public void setMetaRecordSeperator(String metaRecordSeparator) {
		this.metaRecordSeparator = metaRecordSeparator;
	}

	public String getMetaFieldSeperator() {
		return metaFieldSeparator;
	}

	public void setMetaFieldSeparator(String metaFieldSeparator) {
		this.metaFieldSeparator = metaFieldSeparator;
	}
	
	/**
	 * Leaves every field null. Callers fill the object through the setters.
	 */
	public ConnectionInfo()
	{
		
	}
	
	/**
	 * Sets only the six common fields. URL, driver, vendor, version, schema, protocol, separators
	 * and all meta fields stay null until a setter assigns them.
	 */
	public ConnectionInfo(String category, String host,String port,String path,String userName, String password)
	{
		this.category = category;
		this.host = host;
		this.port = port;
		this.path = path;
		this.userName = userName;
		this.password = password;
	}

	/**
	 * Reads the admin settings file, decrypts it, and maps ten XPath results into a
	 * ConnectionInfo. Any read, decryption or XPath failure is thrown to the caller, and no
	 * partial object is returned.
	 */
	public static ConnectionInfo getAdminSourceConnectionInfo(String sourceName) throws  Exception,
	XPathExpressionException, NoSuchAlgorithmException, InvalidKeySpecException, Cryptography.InvalidPasswordException, Cryptography.InvalidAESStreamException, Cryptography.StrongEncryptionNotAvailableException
	{		
		// The file sits at the settings directory plus "/" plus the admin setting id, both taken
		// from SourceInfo. If that path does not exist, FileInputStream throws
		// FileNotFoundException at this point.
		File file = new File(SourceInfo.getSourceSettingPath()+"/"+SourceInfo.getAdminSourceSettingId());
		FileInputStream xmlEncryptStr=new FileInputStream(file);
		String xmlDecryptStr = null;
		
		String category=null;
		String vendor=null;
		String version=null;
		String host=null;
		String port=null;
		String path=null;
		String userName=null;
		String password=null;
		String url=null;
		String driver=null;
		
		XPathFactory xpathFactory = XPathFactory.newInstance();
	    XPath xpath = xpathFactory.newXPath();
	    // The string from MacInfo.getMac() serves as the decryption password. The file decrypts
	    // with this key only if it was encrypted with the same value.
	    String  key = MacInfo.getMac();
	    
		
		    // Try-with-resources on an existing effectively-final variable closes the stream once
		    // decrypt returns or throws. The decrypted text is then held in memory.
		    try (xmlEncryptStr) {
		    	xmlDecryptStr = Cryptography.decrypt(key.toCharArray(), xmlEncryptStr);
		    }
		    // Each XPath evaluate call parses its InputSource from scratch and consumes the
		    // StringReader inside it. Every query therefore needs its own new source over the same
		    // string, and one source cannot be reused.
		    InputSource categoryIs = new InputSource(new StringReader(xmlDecryptStr));
		    InputSource hostIs = new InputSource(new StringReader(xmlDecryptStr));
		    InputSource portIs = new InputSource(new StringReader(xmlDecryptStr));
		    InputSource pathIs = new InputSource(new StringReader(xmlDecryptStr));
		    InputSource userNameIs = new InputSource(new StringReader(xmlDecryptStr));
		    InputSource passwordIs = new InputSource(new StringReader(xmlDecryptStr));
		    InputSource urlIs = new InputSource(new StringReader(xmlDecryptStr));
		    InputSource driverIs = new InputSource(new StringReader(xmlDecryptStr));
		    InputSource vendorIs = new InputSource(new StringReader(xmlDecryptStr));
		    InputSource versionIs = new InputSource(new StringReader(xmlDecryptStr));
		  	    
		    // With XPathConstants.STRING the result is the string value of the first matching node
		    // in document order. A missing element gives "", so these locals end up empty rather
		    // than null. The leading .// matches the element at any depth.
		    category = (String)xpath.evaluate(".//about/category", categoryIs, XPathConstants.STRING);
		    host = (String)xpath.evaluate(".//connection_info/url/host", hostIs, XPathConstants.STRING);
		    port = (String)xpath.evaluate(".//connection_info/url/port", portIs, XPathConstants.STRING);
		    path = (String)xpath.evaluate(".//connection_info/url/path", pathIs, XPathConstants.STRING);
		    userName = (String)xpath.evaluate(".//authentication/user_name", userNameIs, XPathConstants.STRING);
		    password = (String)xpath.evaluate(".//authentication/password", passwordIs, XPathConstants.STRING);
		    // Picks the property whose child <name> has the text 'url', then its <value>
		    // descendant. For example, <property><name>url</name><value>u1</value></property>
		    // gives "u1". If no property has that name, the result is "".
		    url = (String)xpath.evaluate(".//others//property[name='url']//value", urlIs, XPathConstants.STRING);
		    driver = (String)xpath.evaluate(".//others//property[name='driver']//value", driverIs, XPathConstants.STRING);
		    vendor = (String)xpath.evaluate(".//others//property[name='vendor']//value", vendorIs, XPathConstants.STRING);
		    version = (String)xpath.evaluate(".//others//property[name='version']//value", versionIs, XPathConstants.STRING);
		    System.out.println(category);
		    System.out.println(host);
		    System.out.println(port);
		    System.out.println(path);
		    System.out.println(userName);
		    System.out.println(url);
		    System.out.println(driver);
		    System.out.println(vendor);
		    System.out.println(version);
		
		
		// The constructor covers six values. The four values from the property list are applied
		// through setters, and the setters for URL, driver and vendor also print them.
		ConnectionInfo connectionInfo= new ConnectionInfo(category,host,port,path,userName,password);		
		connectionInfo.setUrl(url);		
		connectionInfo.setDriver(driver);
		connectionInfo.setVendor(vendor);
		connectionInfo.setVersion(version);
		return connectionInfo;
	
	}
/**
 * Decrypts the same admin settings file as getAdminSourceConnectionInfo. It returns selected
 * settings as JSON text with flat keys plus a "tenants" array.
 */
public static String getConfigInfo(String sourceName) throws  Exception,
XPathExpressionException, NoSuchAlgorithmException, InvalidKeySpecException, Cryptography.InvalidPasswordException, Cryptography.InvalidAESStreamException, Cryptography.StrongEncryptionNotAvailableException{
		
		
		// Same file path and key scheme as the admin connection factory. Both methods depend on
		// SourceInfo and MacInfo returning matching values.
		File file = new File(SourceInfo.getSourceSettingPath()+"/"+SourceInfo.getAdminSourceSettingId());
		FileInputStream xmlEncryptStr=new FileInputStream(file);
		String xmlDecryptStr = null;
		
		XPathFactory xpathFactory = XPathFactory.newInstance();
	    XPath xpath = xpathFactory.newXPath();
	    String  key = MacInfo.getMac();	    
	    try (xmlEncryptStr) {
	    	xmlDecryptStr = Cryptography.decrypt(key.toCharArray(), xmlEncryptStr);
	    }
	    // One InputSource per query, for the same reason as in the admin factory. The 25 sources
	    // below match the 25 evaluate calls one to one.
	    InputSource remotehostIs = new InputSource(new StringReader(xmlDecryptStr));
	    InputSource remotehost1Is = new InputSource(new StringReader(xmlDecryptStr));
	    InputSource port = new InputSource(new StringReader(xmlDecryptStr));
	    InputSource rserveHost = new InputSource(new StringReader(xmlDecryptStr));
	    InputSource rservePort = new InputSource(new StringReader(xmlDecryptStr));
	    InputSource coreDB = new InputSource(new StringReader(xmlDecryptStr));
	    InputSource coreDB_username = new InputSource(new StringReader(xmlDecryptStr));
	    InputSource coreDB_password = new InputSource(new StringReader(xmlDecryptStr));
	    InputSource userDB = new InputSource(new StringReader(xmlDecryptStr));
	    InputSource userDB_username = new InputSource(new StringReader(xmlDecryptStr));
	    InputSource userDB_password = new InputSource(new StringReader(xmlDecryptStr));
	    InputSource en_key = new InputSource(new StringReader(xmlDecryptStr));
	    InputSource file_path = new InputSource(new StringReader(xmlDecryptStr));
	    InputSource tenant1_type = new InputSource(new StringReader(xmlDecryptStr));
	    InputSource tenant1_users = new InputSource(new StringReader(xmlDecryptStr));
	    InputSource tenant1_size = new InputSource(new StringReader(xmlDecryptStr));
	    InputSource tenant1_dashboards = new InputSource(new StringReader(xmlDecryptStr));
	    InputSource tenant2_type = new InputSource(new StringReader(xmlDecryptStr));
	    InputSource tenant2_users = new InputSource(new StringReader(xmlDecryptStr));
	    InputSource tenant2_size = new InputSource(new StringReader(xmlDecryptStr));
	    InputSource tenant2_dashboards = new InputSource(new StringReader(xmlDecryptStr));
	    InputSource tenant3_type = new InputSource(new StringReader(xmlDecryptStr));
	    InputSource tenant3_users = new InputSource(new StringReader(xmlDecryptStr));
	    InputSource tenant3_size = new InputSource(new StringReader(xmlDecryptStr));
	    InputSource tenant3_dashboards = new InputSource(new StringReader(xmlDecryptStr));
	    
	    // The tenant objects are filled separately and placed into tenant_arr. That array is
	    // attached to data under "tenants" at the end.
	    JSONObject data = new JSONObject();
	    JSONObject tenant1_obj = new JSONObject();
	    JSONObject tenant2_obj = new JSONObject();
	    JSONObject tenant3_obj = new JSONObject();
	    JSONArray tenant_arr = new JSONArray();
	    // JSON key names differ from the XML element names. For example, the core_database
	    // password is written as "coreDB_pwd", and rserveConnectionInfo/host as "rservehost".
	    data.put("port", (String)xpath.evaluate(".//connection_info/url/port", port, XPathConstants.STRING));
	    data.put("remoteHost", (String)xpath.evaluate(".//remoteConnectionInfo/url/host", remotehostIs, XPathConstants.STRING));
	    data.put("remoteHost1", (String)xpath.evaluate(".//remoteConnectionInfo1/url/host", remotehost1Is, XPathConstants.STRING));	    
	    data.put("coreDB", (String)xpath.evaluate(".//core_database/database", coreDB, XPathConstants.STRING));
	    data.put("coreDB_username", (String)xpath.evaluate(".//core_database/username", coreDB_username, XPathConstants.STRING));
	    data.put("coreDB_pwd", (String)xpath.evaluate(".//core_database/password", coreDB_password, XPathConstants.STRING));
	    data.put("userDB", (String)xpath.evaluate(".//user_database/database", userDB, XPathConstants.STRING));
	    data.put("userDB_username", (String)xpath.evaluate(".//user_database/username", userDB_username, XPathConstants.STRING));
	    data.put("userDB_pwd", (String)xpath.evaluate(".//user_database/password", userDB_password, XPathConstants.STRING));
	    data.put("rservehost", (String)xpath.evaluate(".//rserveConnectionInfo/host", rserveHost, XPathConstants.STRING));
	    // The only value converted to a number, so it appears unquoted in the JSON. For example,
	    // "9000" becomes 9000. A missing or non-numeric port gives "" or other text, and
	    // Integer.valueOf then throws NumberFormatException, so no JSON is returned.
	    data.put("rserveport", Integer.valueOf((String)xpath.evaluate(".//rserveConnectionInfo/port", rservePort, XPathConstants.STRING)));
	    // .//en_key and .//file_path match at any depth. If the element occurs more than once, the
	    // first one in document order wins.
	    data.put("en_key", (String)xpath.evaluate(".//en_key", en_key, XPathConstants.STRING));
	    data.put("file_path", (String)xpath.evaluate(".//file_path", file_path, XPathConstants.STRING));
	    // XPath positions start at 1, so tenant[1] is the first <tenant> child of a <tenants>
	    // element. If fewer than three tenants exist, the missing positions yield "" for each
	    // field.
	    tenant1_obj.put("type", (String)xpath.evaluate(".//tenants/tenant[1]//type", tenant1_type, XPathConstants.STRING));
	    tenant1_obj.put("users", (String)xpath.evaluate(".//tenants/tenant[1]//users", tenant1_users, XPathConstants.STRING));
	    tenant1_obj.put("size", (String)xpath.evaluate(".//tenants/tenant[1]//size", tenant1_size, XPathConstants.STRING));
	    tenant1_obj.put("dashboards", (String)xpath.evaluate(".//tenants/tenant[1]//dashboards", tenant1_dashboards, XPathConstants.STRING));
	    tenant2_obj.put("type", (String)xpath.evaluate(".//tenants/tenant[2]//type", tenant2_type, XPathConstants.STRING));
	    tenant2_obj.put("users", (String)xpath.evaluate(".//tenants/tenant[2]//users", tenant2_users, XPathConstants.STRING));
	    tenant2_obj.put("size", (String)xpath.evaluate(".//tenants/tenant[2]//size", tenant2_size, XPathConstants.STRING));
	    tenant2_obj.put("dashboards", (String)xpath.evaluate(".//tenants/tenant[2]//dashboards", tenant2_dashboards, XPathConstants.STRING));
	    tenant3_obj.put("type", (String)xpath.evaluate(".//tenants/tenant[3]//type", tenant3_type, XPathConstants.STRING));
	    tenant3_obj.put("users", (String)xpath.evaluate(".//tenants/tenant[3]//users", tenant3_users, XPathConstants.STRING));
	    tenant3_obj.put("size", (String)xpath.evaluate(".//tenants/tenant[3]//size", tenant3_size, XPathConstants.STRING));
	    tenant3_obj.put("dashboards", (String)xpath.evaluate(".//tenants/tenant[3]//dashboards", tenant3_dashboards, XPathConstants.STRING));
	    // The array always holds exactly three objects in tenant order 1, 2, 3, even when the XML
	    // has fewer or more tenants.
	    tenant_arr.put(tenant1_obj);
	    tenant_arr.put(tenant2_obj);
	    tenant_arr.put(tenant3_obj);
	    data.put("tenants",tenant_arr);	    
	    // Serializes the whole object tree into one JSON string.
	    return data.toString();		
	}

	/**
	 * Same ten queries and object assembly as getAdminSourceConnectionInfo, but on XML text the
	 * caller passes in, with no file access or decryption. A null xmlStr fails when the first
	 * StringReader is created.
	 */
	public static ConnectionInfo getUserConnectionInfo(String xmlStr) throws IOException, XPathExpressionException, NoSuchAlgorithmException, InvalidKeySpecException
	{
		String category=null;
		String vendor=null;
		String version=null;
		String host=null;
		String port=null;
		String path=null;
		String userName=null;
		String password=null;
		String url=null;
		String driver=null;
		
		XPathFactory xpathFactory = XPathFactory.newInstance();
	    XPath xpath = xpathFactory.newXPath();
	   	    
	    // Fresh readers for each query, because a parse consumes its reader.
	    InputSource categoryIs = new InputSource(new StringReader(xmlStr));
	    InputSource hostIs = new InputSource(new StringReader(xmlStr));
	    InputSource portIs = new InputSource(new StringReader(xmlStr));
	    InputSource pathIs = new InputSource(new StringReader(xmlStr));
	    InputSource userNameIs = new InputSource(new StringReader(xmlStr));
	    InputSource passwordIs = new InputSource(new StringReader(xmlStr));
	    InputSource urlIs = new InputSource(new StringReader(xmlStr));
	    InputSource driverIs = new InputSource(new StringReader(xmlStr));
	    InputSource vendorIs = new InputSource(new StringReader(xmlStr));
	    InputSource versionIs = new InputSource(new StringReader(xmlStr));
	  	    
	    category = (String)xpath.evaluate(".//about/category", categoryIs, XPathConstants.STRING);
	    host = (String)xpath.evaluate(".//connection_info/url/host", hostIs, XPathConstants.STRING);
	    port = (String)xpath.evaluate(".//connection_info/url/port", portIs, XPathConstants.STRING);
	    path = (String)xpath.evaluate(".//connection_info/url/path", pathIs, XPathConstants.STRING);
	    userName = (String)xpath.evaluate(".//authentication/user_name", userNameIs, XPathConstants.STRING);
	    password = (String)xpath.evaluate(".//authentication/password", passwordIs, XPathConstants.STRING);
	    url = (String)xpath.evaluate(".//others//property[name='url']//value", urlIs, XPathConstants.STRING);
	    driver = (String)xpath.evaluate(".//others//property[name='driver']//value", driverIs, XPathConstants.STRING);
	    vendor = (String)xpath.evaluate(".//others//property[name='vendor']//value", vendorIs, XPathConstants.STRING);
	    version = (String)xpath.evaluate(".//others//property[name='version']//value", versionIs, XPathConstants.STRING);
 	    // Prints the fields joined with no separator, behind the "userc" prefix.
 	    System.out.println("userc"+category+host+port+path+userName+url+driver);
	    // Fields not filled here, such as schema and the flat-file fields, stay null.
	    ConnectionInfo connectionInfo= new ConnectionInfo(category,host,port,path,userName,password);		
	   	connectionInfo.setUrl(url);		
	    connectionInfo.setDriver(driver);
		connectionInfo.setVendor(vendor);
		connectionInfo.setVersion(version);
		return connectionInfo;
	}
	/**
	 * Extends getUserConnectionInfo with schema data from a schema_authentication element. The
	 * resulting object carries the schema name in addition to the usual ten values.
	 */
	public static ConnectionInfo getUserSchemaConnectionInfo(String xmlStr) throws IOException, XPathExpressionException, NoSuchAlgorithmException, InvalidKeySpecException
	{
		String category=null;
		String vendor=null;
		String version=null;
		String host=null;
		String port=null;
		String path=null;
		String userName=null;
		String password=null;
		String url=null;
		String driver=null;
		String schema_name=null;
		String schema_password=null;
		String schema_user_name=null;
		
		XPathFactory xpathFactory = XPathFactory.newInstance();
	    XPath xpath = xpathFactory.newXPath();
	   	    
	    InputSource categoryIs = new InputSource(new StringReader(xmlStr));
	    InputSource hostIs = new InputSource(new StringReader(xmlStr));
	    InputSource portIs = new InputSource(new StringReader(xmlStr));
	    InputSource pathIs = new InputSource(new StringReader(xmlStr));
	    InputSource userNameIs = new InputSource(new StringReader(xmlStr));
	    InputSource passwordIs = new InputSource(new StringReader(xmlStr));
	    InputSource urlIs = new InputSource(new StringReader(xmlStr));
	    InputSource driverIs = new InputSource(new StringReader(xmlStr));
	    InputSource vendorIs = new InputSource(new StringReader(xmlStr));
	    InputSource versionIs = new InputSource(new StringReader(xmlStr));
	    InputSource schemaNameIs = new InputSource(new StringReader(xmlStr));
	    InputSource schemaUserNameIs = new InputSource(new StringReader(xmlStr));
	    InputSource schemaPasswordIs = new InputSource(new StringReader(xmlStr));
	  	    
	    category = (String)xpath.evaluate(".//about/category", categoryIs, XPathConstants.STRING);
	    host = (String)xpath.evaluate(".//connection_info/url/host", hostIs, XPathConstants.STRING);
	    port = (String)xpath.evaluate(".//connection_info/url/port", portIs, XPathConstants.STRING);
	    path = (String)xpath.evaluate(".//connection_info/url/path", pathIs, XPathConstants.STRING);
	    userName = (String)xpath.evaluate(".//authentication/user_name", userNameIs, XPathConstants.STRING);
	    password = (String)xpath.evaluate(".//authentication/password", passwordIs, XPathConstants.STRING);
	    // The schema name path is tied to connection_info. The two paths after it match
	    // schema_authentication at any depth.
	    schema_name = (String)xpath.evaluate(".//connection_info/schema_authentication/schema_name", schemaNameIs, XPathConstants.STRING);
	    schema_user_name = (String)xpath.evaluate(".//schema_authentication/user_name", schemaUserNameIs, XPathConstants.STRING);
	    schema_password = (String)xpath.evaluate(".//schema_authentication/password", schemaPasswordIs, XPathConstants.STRING);

	    url = (String)xpath.evaluate(".//others//property[name='url']//value", urlIs, XPathConstants.STRING);
	    driver = (String)xpath.evaluate(".//others//property[name='driver']//value", driverIs, XPathConstants.STRING);
	    vendor = (String)xpath.evaluate(".//others//property[name='vendor']//value", vendorIs, XPathConstants.STRING);
	    version = (String)xpath.evaluate(".//others//property[name='version']//value", versionIs, XPathConstants.STRING);
		ConnectionInfo connectionInfo= new ConnectionInfo(category,host,port,path,userName,password);
		connectionInfo.setUrl(url);		
		connectionInfo.setDriver(driver);
		connectionInfo.setVendor(vendor);
		connectionInfo.setVersion(version);
		// Of the three schema values read above, only the schema name is stored on the returned
		// object.
		connectionInfo.setSchema(schema_name);
		return connectionInfo;

		
	}
	/**
	 * Reads flat-file settings: the six common values, plus URL, protocol and separators from the
	 * property list. It also reads an optional second set of meta_* properties. Driver, vendor and
	 * version are not read here, so they stay null on the result.
	 */
	public static ConnectionInfo getUserFlatfileCategoryConnectionInfo(String xmlStr) throws IOException, XPathExpressionException, NoSuchAlgorithmException, InvalidKeySpecException
	{
		String category=null;
		String host=null;
		String port=null;
		String path=null;
		String userName=null;
		String password=null;
		String url=null;
		String protocol=null;
		String recordSeparator=null;
		String fieldSeparator=null;
		String isMetafile=null;
			
		XPathFactory xpathFactory = XPathFactory.newInstance();
	    XPath xpath = xpathFactory.newXPath();
	   	    
	    // Nineteen sources, one per evaluate call below. Adding a query means adding its own
	    // source, because a parsed source cannot be evaluated again.
	    InputSource categoryIs = new InputSource(new StringReader(xmlStr));
	    InputSource hostIs = new InputSource(new StringReader(xmlStr));
	    InputSource portIs = new InputSource(new StringReader(xmlStr));
	    InputSource pathIs = new InputSource(new StringReader(xmlStr));
	    InputSource userNameIs = new InputSource(new StringReader(xmlStr));
	    InputSource passwordIs = new InputSource(new StringReader(xmlStr));
	    InputSource urlIs = new InputSource(new StringReader(xmlStr));
	    InputSource protocolIs = new InputSource(new StringReader(xmlStr));
	    InputSource recordSeparatorIs = new InputSource(new StringReader(xmlStr));
	    InputSource fieldSeparatorIs = new InputSource(new StringReader(xmlStr));
	    InputSource isMetafileIs = new InputSource(new StringReader(xmlStr));
	    InputSource metaProtocolIs = new InputSource(new StringReader(xmlStr));
	    InputSource metaHostIs = new InputSource(new StringReader(xmlStr));
	    InputSource metaPortIs = new InputSource(new StringReader(xmlStr));
	    InputSource metaPathIs = new InputSource(new StringReader(xmlStr));
	    InputSource metaUserNameIs = new InputSource(new StringReader(xmlStr));
	    InputSource metaPasswordIs = new InputSource(new StringReader(xmlStr));
	    InputSource metaRecordSeparatorIs = new InputSource(new StringReader(xmlStr));
	    InputSource metaFieldSeparatorIs = new InputSource(new StringReader(xmlStr));

	    category = (String)xpath.evaluate(".//about/category", categoryIs, XPathConstants.STRING);
	    host = (String)xpath.evaluate(".//connection_info/url/host", hostIs, XPathConstants.STRING);
	    port = (String)xpath.evaluate(".//connection_info/url/port", portIs, XPathConstants.STRING);
	    path = (String)xpath.evaluate(".//connection_info/url/path", pathIs, XPathConstants.STRING);
	    userName = (String)xpath.evaluate(".//authentication/user_name", userNameIs, XPathConstants.STRING);
	    password = (String)xpath.evaluate(".//authentication/password", passwordIs, XPathConstants.STRING);
	    url = (String)xpath.evaluate(".//others//property[name='url']//value", urlIs, XPathConstants.STRING);
	    // Protocol and the separators are raw text. For example, a field_separator value of "," is
	    // stored as the one-character string ",". Escape sequences in the XML text are not
	    // interpreted here.
	    protocol = (String)xpath.evaluate(".//others//property[name='protocol']//value", protocolIs, XPathConstants.STRING);
	    recordSeparator = (String)xpath.evaluate(".//others//property[name='record_separator']//value", recordSeparatorIs, XPathConstants.STRING);
	    fieldSeparator = (String)xpath.evaluate(".//others//property[name='field_separator']//value", fieldSeparatorIs, XPathConstants.STRING);
	    // The 'meta' property tells whether a meta file accompanies the data. It is stored as
	    // given, and the meta_* queries below run regardless of its value.
	    isMetafile = (String)xpath.evaluate(".//others//property[name='meta']//value", isMetafileIs, XPathConstants.STRING);
	    // The meta_* settings are locals only until they are copied onto the object below. Each
	    // one is "" when its property is absent.
	    String metaProtocol = (String)xpath.evaluate(".//others//property[name='meta_protocol']//value", metaProtocolIs, XPathConstants.STRING);
	    String metaHost = (String)xpath.evaluate(".//others//property[name='meta_host']//value", metaHostIs, XPathConstants.STRING);
	    String metaPort= (String)xpath.evaluate(".//others//property[name='meta_port']//value", metaPortIs, XPathConstants.STRING);
	    String metaPath = (String)xpath.evaluate(".//others//property[name='meta_path']//value", metaPathIs, XPathConstants.STRING);
	    String metaUserName = (String)xpath.evaluate(".//others//property[name='meta_user_name']//value", metaUserNameIs, XPathConstants.STRING);
	    String metaPassword = (String)xpath.evaluate(".//others//property[name='meta_password']//value", metaPasswordIs, XPathConstants.STRING);
	    String metaRecordSeparator = (String)xpath.evaluate(".//others//property[name='meta_record_separator']//value", metaRecordSeparatorIs, XPathConstants.STRING);
	    String metaFieldSeparator = (String)xpath.evaluate(".//others//property[name='meta_field_separator']//value", metaFieldSeparatorIs, XPathConstants.STRING);

        // Diagnostic dump of most read values, separated by "---".
        System.out.println("data---------->"+category+"---"+host+"---"+port+"---"+path+"---"+userName+"---"+url+"---"+protocol+protocol+"---"+recordSeparator+"---"+fieldSeparator+"---"+isMetafile+"---"+metaProtocol+"---"+metaHost+metaPort+"---"+metaPath+"---"+metaUserName+"---"+metaRecordSeparator+"---"+metaFieldSeparator);
		
			

		// Setter order does not matter, because each setter assigns one independent field.
		ConnectionInfo connectionInfo= new ConnectionInfo(category,host,port,path,userName,password);		
		connectionInfo.setUrl(url);
		connectionInfo.setProtocol(protocol);
		connectionInfo.setRecordSeperator(recordSeparator);
		connectionInfo.setFieldSeparator(fieldSeparator);
		connectionInfo.setIsMetafile(isMetafile);
		connectionInfo.setMetaProtocol(metaProtocol);
		connectionInfo.setMetaHost(metaHost);
		connectionInfo.setMetaPort(metaPort);
		connectionInfo.setMetaPath(metaPath);
		connectionInfo.setMetaUserName(metaUserName);
		connectionInfo.setMetaPassword(metaPassword);
		connectionInfo.setMetaRecordSeperator(metaRecordSeparator);
		connectionInfo.setMetaFieldSeparator(metaFieldSeparator);

		// The returned object holds the 19 values read above. Fields this method does not set keep
		// their null defaults from the constructor.
		return connectionInfo;

	}
		
}
