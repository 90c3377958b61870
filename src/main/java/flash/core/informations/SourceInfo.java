/*
 * Reads application and admin data-source settings from source.properties, which sits in the
 * Desktop folder of the account running the JVM. Each getter opens the file afresh with
 * try-with-resources, so the stream is closed even when load fails. It then returns one key's
 * value, or null if the key is absent, and prints a short tag with the path, file name and value
 * to standard output.
 */
package flash.core.informations;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

public class SourceInfo {
	
	/**
	 * This gives only the file name. getSourceSettingPath supplies the folder, and the getters put
	 * a slash between them.
	 */
	public static String getSourceSettingId (){
		String id = "source.properties";
		return id;	
	}

	/**
	 * The name of the encrypted admin "sources" file, which ConnectionInfo reads from the same folder.
	 */
	public static String getAdminSourceSettingId (){
		String id = "sources";
		return id;	
	}
	
	public static String getSourceSettingPath (){
		String path = System.getProperty("catalina.base");
		// The folder is built from user.name alone, for example /home/hadoop/Desktop, the same
		// folder that EnvironmentInfo uses.
		path = "/home/"+System.getProperty("user.name")+"/Desktop"; 
		return path;
	}
	
	public static String getAdminSource() throws Exception{
		
		Properties prop = new Properties();  
		String propPath = getSourceSettingPath();			
		String propId = getSourceSettingId();  
        try (InputStream input = new FileInputStream(propPath+"/"+propId)) {
        	prop.load(input);
        }
        String adminSource = prop.getProperty("source_setting_name");
        // The log line joins the path and file name with no slash, for example
        // ADS/home/hadoop/Desktopsource.properties followed by the value.
        System.out.println("ADS"+propPath+propId+adminSource);
		return adminSource;
	}
	
	public static String getAdminSourceUrl() throws Exception {
			
			Properties prop = new Properties();  
			String propPath = getSourceSettingPath();			
			String propId = getSourceSettingId();  
            
            try (InputStream input = new FileInputStream(propPath+"/"+propId)) {
            	prop.load(input);
            }
            String adminSourceUrl = prop.getProperty("source_setting_path");
            System.out.println("ADSU"+propPath+propId+adminSourceUrl);
			return adminSourceUrl;
	}
	
	public static String getApplicationTemplate() throws Exception {
		
		Properties prop = new Properties();  
		String propPath = getSourceSettingPath();			
		String propId = getSourceSettingId();  
        
        try (InputStream input = new FileInputStream(propPath+"/"+propId)) {
        	prop.load(input);
        }
        String applicationTemplate = prop.getProperty("application_template");
        System.out.println("APT"+propPath+propId+applicationTemplate);
		return applicationTemplate;
   }
	
public static String getApplicationSource() throws Exception {
		
		Properties prop = new Properties();  
		String propPath = getSourceSettingPath();			
		String propId = getSourceSettingId();  
        
        try (InputStream input = new FileInputStream(propPath+"/"+propId)) {
        	prop.load(input);
        }
        // This returns the application_db key, not a key named after the method.
        String applicationDb = prop.getProperty("application_db");
        System.out.println("APS"+propPath+propId+applicationDb);
		return applicationDb;
  }

public static String getApplicationUser() throws Exception {
	
	Properties prop = new Properties();  
	String propPath = getSourceSettingPath();			
	String propId = getSourceSettingId();  
    
    try (InputStream input = new FileInputStream(propPath+"/"+propId)) {
    	prop.load(input);
    }
    String applicationUser = prop.getProperty("application_user");
    System.out.println("APU"+propPath+propId+applicationUser);
	return applicationUser;
}

//get current platform user id
public static String getCurrentPlatformUser() throws Exception {
	
	Properties prop = new Properties();  
	String propPath = getSourceSettingPath();			
	String propId = getSourceSettingId();  
    
    try (InputStream input = new FileInputStream(propPath+"/"+propId)) {
    	prop.load(input);
    }
    String platformUser = prop.getProperty("platform_user");
    // This prints the same APU tag as getApplicationUser, so the output tag does not tell the two
    // calls apart.
    System.out.println("APU"+propPath+propId+platformUser);
	return platformUser;
}
}
