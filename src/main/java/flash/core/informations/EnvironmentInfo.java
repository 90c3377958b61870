/*
 * Supplies settings for Hadoop, Oozie, Sqoop and related tools from environment.properties, which
 * sits in the Desktop folder of the account running the JVM. Each getter joins
 * getEnvironmentSettingPath and getEnvironmentSettingId with a slash, loads a fresh Properties
 * object, closes the stream and returns one key's value. Nothing is cached, so edits to the file
 * show up on the next call. A key missing from the file gives null.
 */
package flash.core.informations;

import java.io.FileInputStream;
import java.util.Properties;

public class EnvironmentInfo {
    /**
     * Only the file name is fixed here. The folder comes from getEnvironmentSettingPath, and every
     * getter puts a slash between the two.
     */
    public static String getEnvironmentSettingId (){
		String id = "environment.properties";
		return id;	
	}
	
	/**
	 * The returned folder is built from the user.name system property: for user hadoop it is
	 * /home/hadoop/Desktop, so the file is expected at
	 * /home/hadoop/Desktop/environment.properties.
	 */
	public static String getEnvironmentSettingPath (){
		String path = System.getProperty("catalina.base");
		path = "/home/"+System.getProperty("user.name")+"/Desktop"; 
		return path;
	}
	
	
    /**
     * Unlike the other getters, this one catches any failure silently, including a missing or
     * unreadable file, and returns null. Callers therefore cannot tell an absent file from an
     * absent oozie key.
     */
    public static String getOozieUrl (){
		try {
			Properties prop = new Properties();
			FileInputStream inputStream = new FileInputStream(getEnvironmentSettingPath() + "/"
					+ getEnvironmentSettingId());
			prop.load(inputStream);
			inputStream.close();
			String url = prop.getProperty("oozie");
			
			return url ;
		} catch (Exception e) {
		}
		return null;
	}
	
	/**
	 * Passes FileNotFoundException or IOException to the caller when the file cannot be opened or
	 * read, and returns null when the sqoop key is missing.
	 */
	public static String getSqoopUrl() throws Exception{
		Properties prop = new Properties();
		FileInputStream inputStream = new FileInputStream(getEnvironmentSettingPath() + "/"
				+ getEnvironmentSettingId());
		prop.load(inputStream);
		// The stream is closed only after load has read it fully. If load throws, this line is
		// skipped.
		inputStream.close();
		String url = prop.getProperty("sqoop");
		
		return url ;
	}
	
	public static String getMyScript() throws Exception{
		Properties prop = new Properties();
		FileInputStream inputStream = new FileInputStream(getEnvironmentSettingPath() + "/"
				+ getEnvironmentSettingId());
		prop.load(inputStream);
		inputStream.close();
		String url = prop.getProperty("myscript");
		
		return url ;
	}
	
	/**
	 * The script location and the script value come from separate keys, myscriptPath and myscript,
	 * so each can be changed on its own.
	 */
	public static String getMyScriptPath() throws Exception{
		Properties prop = new Properties();
		FileInputStream inputStream = new FileInputStream(getEnvironmentSettingPath() + "/"
				+ getEnvironmentSettingId());
		prop.load(inputStream);
		inputStream.close();
		String path = prop.getProperty("myscriptPath");
		
		return path ;
	}
	
	/**
	 * sqoopPath is a key of its own, apart from the sqoop key read by getSqoopUrl. Neither value
	 * is derived from the other.
	 */
	public static String getSqoopPath() throws Exception{
		Properties prop = new Properties();
		FileInputStream inputStream = new FileInputStream(getEnvironmentSettingPath() + "/"
				+ getEnvironmentSettingId());
		prop.load(inputStream);
		inputStream.close();
		String path = prop.getProperty("sqoopPath");
		
		return path ;
	}
	
	public static String getHadoopNameNodeUrl() throws Exception{
		Properties prop = new Properties();
		FileInputStream inputStream = new FileInputStream(getEnvironmentSettingPath() + "/"
				+ getEnvironmentSettingId());
		prop.load(inputStream);
		inputStream.close();
		String url = prop.getProperty("name_node");
		
		return url ;
	}
	
	public static String getHadoopJobtrackerUrl() throws Exception{
		Properties prop = new Properties();
		FileInputStream inputStream = new FileInputStream(getEnvironmentSettingPath() + "/"
				+ getEnvironmentSettingId());
		prop.load(inputStream);
		inputStream.close();
		String url = prop.getProperty("job_tracker");
		
		return url ;
	}
	
	/**
	 * The connector id is returned as text and is not parsed. Any conversion to a number is left
	 * to the caller.
	 */
	public static String getHadoopConnectorId() throws Exception{
		Properties prop = new Properties();
		FileInputStream inputStream = new FileInputStream(getEnvironmentSettingPath() + "/"
				+ getEnvironmentSettingId());
		prop.load(inputStream);
		inputStream.close();
		String id = prop.getProperty("hadoop_connector_id");
		
		return id ;
	}
	
	public static String getRUrl() throws Exception{
		Properties prop = new Properties();
		FileInputStream inputStream = new FileInputStream(getEnvironmentSettingPath() + "/"
				+ getEnvironmentSettingId());
		prop.load(inputStream);
		inputStream.close();
		String url = prop.getProperty("r");
		
		return url ;
	}
	
	public static String getFlumeUrl() throws Exception{
		Properties prop = new Properties();
		FileInputStream inputStream = new FileInputStream(getEnvironmentSettingPath() + "/"
				+ getEnvironmentSettingId());
		prop.load(inputStream);
		inputStream.close();
		String url = prop.getProperty("flume");
		
		return url ;
	}
	
	/**
	 * Like getHadoopConnectorId, this returns the id as stored text, and it reads its own key,
	 * sqoop_connector_id.
	 */
	public static String getSqoopConnectorId() throws Exception{
		Properties prop = new Properties();
		FileInputStream inputStream = new FileInputStream(getEnvironmentSettingPath() + "/"
				+ getEnvironmentSettingId());
		prop.load(inputStream);
		inputStream.close();
		String id = prop.getProperty("sqoop_connector_id");
		
		return id ;
	}
	
	/**
	 * The key differs from the method name: this reads library_config_path, so renaming the key in
	 * the file means changing this string too.
	 */
	public static String getHadoopConfigDir() throws Exception{
		Properties prop = new Properties();
		FileInputStream inputStream = new FileInputStream(getEnvironmentSettingPath() + "/"
				+ getEnvironmentSettingId());
		prop.load(inputStream);
		inputStream.close();
		String dir = prop.getProperty("library_config_path");
		
		return dir ;
	}
	
	/**
	 * This reads library_path, the sibling of the library_config_path key used by
	 * getHadoopConfigDir.
	 */
	public static String getOozieLibraryDir() throws Exception{
		Properties prop = new Properties();
		FileInputStream inputStream = new FileInputStream(getEnvironmentSettingPath() + "/"
				+ getEnvironmentSettingId());
		prop.load(inputStream);
		inputStream.close();
		String dir = prop.getProperty("library_path");
		
		return dir ;
	}
	
	
	public static String getHadoopJobtracker() throws Exception{
		String url = getHadoopJobtrackerUrl().replaceAll("hdfs://", "");
		return url ;
	}
	
	public static String getHadoopNameNode() throws Exception{
		String url = getHadoopNameNodeUrl().replaceAll("hdfs://", "");
		return url ;
	}
	
	/**
	 * Hadoop, Sqoop and Oozie each have their own user key (hadoop_user, sqoop_user, oozie_user),
	 * so the three accounts can differ.
	 */
	public static String getHadoopUserName() throws Exception{
		Properties prop = new Properties();
		FileInputStream inputStream = new FileInputStream(getEnvironmentSettingPath() + "/"
				+ getEnvironmentSettingId());
		prop.load(inputStream);
		inputStream.close();
		String user = prop.getProperty("hadoop_user");
		
		return user ;
	}
	
	/**
	 * The extractor and the loader are read from two separate keys, sqoop_extractor and
	 * sqoop_loader, so each must be set on its own.
	 */
	public static String getSqoopExtractor() throws Exception{
		Properties prop = new Properties();
		FileInputStream inputStream = new FileInputStream(getEnvironmentSettingPath() + "/"
				+ getEnvironmentSettingId());
		prop.load(inputStream);
		inputStream.close();
		String extractor = prop.getProperty("sqoop_extractor");
		
		return extractor ;
	}
	
	public static String getSqoopLoader() throws Exception{
		Properties prop = new Properties();
		FileInputStream inputStream = new FileInputStream(getEnvironmentSettingPath() + "/"
				+ getEnvironmentSettingId());
		prop.load(inputStream);
		inputStream.close();
		String loader = prop.getProperty("sqoop_loader");
		
		return loader ;
	}
	
	public static String getSqoopUserName() throws Exception{
		Properties prop = new Properties();
		FileInputStream inputStream = new FileInputStream(getEnvironmentSettingPath() + "/"
				+ getEnvironmentSettingId());
		prop.load(inputStream);
		inputStream.close();
		String user = prop.getProperty("sqoop_user");
		
		return user ;
	}
	
	
	/**
	 * Plain and scheduled Oozie projects use two distinct keys, oozie_project_path and
	 * oozie_schedule_project_path.
	 */
	public static String getOozieProjectPath() throws Exception{
		Properties prop = new Properties();
		FileInputStream inputStream = new FileInputStream(getEnvironmentSettingPath() + "/"
				+ getEnvironmentSettingId());
		prop.load(inputStream);
		inputStream.close();
		String path = prop.getProperty("oozie_project_path");
		
		return path ;
	}
	public static String getOozieScheduleProjectPath() throws Exception{
		Properties prop = new Properties();
		FileInputStream inputStream = new FileInputStream(getEnvironmentSettingPath() + "/"
				+ getEnvironmentSettingId());
		prop.load(inputStream);
		inputStream.close();
		String path = prop.getProperty("oozie_schedule_project_path");
		
		return path ;
	}
	
	/**
	 * oozie_host is read on its own and is not derived from the oozie URL that getOozieUrl
	 * returns.
	 */
	public static String getOozieHost() throws Exception{
		Properties prop = new Properties();
		FileInputStream inputStream = new FileInputStream(getEnvironmentSettingPath() + "/"
				+ getEnvironmentSettingId());
		prop.load(inputStream);
		inputStream.close();
		String host = prop.getProperty("oozie_host");
		
		return host ;
	}
	
	public static String getOozieUser() throws Exception{
		Properties prop = new Properties();
		FileInputStream inputStream = new FileInputStream(getEnvironmentSettingPath() + "/"
				+ getEnvironmentSettingId());
		prop.load(inputStream);
		inputStream.close();
		String user = prop.getProperty("oozie_user");
		
		return user ;
	}
	
	/**
	 * Each tool's command and its path are kept as a pair of keys. This command key goes with the
	 * path key read by getOozieSchedulePantomjsPath.
	 */
	public static String getOozieSchedulePantomjsCommand() throws Exception{
		Properties prop = new Properties();
		FileInputStream inputStream = new FileInputStream(getEnvironmentSettingPath() + "/"
				+ getEnvironmentSettingId());
		prop.load(inputStream);
		inputStream.close();
		String command = prop.getProperty("oozie_schedule_pantomjs_command");
		
		return command ;
	}
	
	public static String getOozieSchedulePantomjsPath() throws Exception{
		Properties prop = new Properties();
		FileInputStream inputStream = new FileInputStream(getEnvironmentSettingPath() + "/"
				+ getEnvironmentSettingId());
		prop.load(inputStream);
		inputStream.close();
		String path = prop.getProperty("oozie_schedule_pantomjs_path");
		
		return path ;
	}
	
	/**
	 * The nodejs command key is paired with oozie_schedule_nodejs_path, which
	 * getOozieScheduleNodejsPath reads.
	 */
	public static String getOozieScheduleNodejsCommand() throws Exception{
		Properties prop = new Properties();
		FileInputStream inputStream = new FileInputStream(getEnvironmentSettingPath() + "/"
				+ getEnvironmentSettingId());
		prop.load(inputStream);
		inputStream.close();
		String command = prop.getProperty("oozie_schedule_nodejs_command");
		
		return command ;
	}
	public static String getOozieScheduleNodejsPath() throws Exception{
		Properties prop = new Properties();
		FileInputStream inputStream = new FileInputStream(getEnvironmentSettingPath() + "/"
				+ getEnvironmentSettingId());
		prop.load(inputStream);
		inputStream.close();
		String path = prop.getProperty("oozie_schedule_nodejs_path");
		
		return path ;
	}

	/**
	 * Prints two settings. A missing key prints null, and an unopenable file ends the run with an
	 * exception.
	 */
	public static void main(String[] args) throws Exception{
		 
		new EnvironmentInfo();
		System.out.println(EnvironmentInfo.getHadoopJobtrackerUrl());
		System.out.println(EnvironmentInfo.getSqoopConnectorId());
	}
}
