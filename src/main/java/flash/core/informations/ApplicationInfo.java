/*
 * Finds the folder holding the running code's location and cuts it at the last occurrence of a
 * marker segment, WEB-INF by default, to get the web application's root path. Both getters run the
 * same steps and write into one shared field, so the instance holds whichever result was computed
 * last.
 */
package flash.core.informations;

import java.io.File;
import java.net.URL;

public class ApplicationInfo {

	private String appRootPath;

	/**
	 * 获得应用的根目录
	 *
	 * @return 得到项目的起始路径（WEB-INF 之前的部分）
	 */
	public String getAppRootPath() {
		try {
			URL url = this.getClass().getProtectionDomain().getCodeSource().getLocation(); 
			File file = new File(url.toURI());
			// For a classes folder at /srv/app/WEB-INF/classes, the parent is /srv/app/WEB-INF,
			// lastIndexOf gives 9, and the result is /srv/app/.
			appRootPath = file.getParent();
			String subPath = "WEB-INF";
			int endLength = 0;
			/*
			 * 截取子路径之前的部分作为根目录
			 */
			try {
				endLength = appRootPath.lastIndexOf(subPath);
						} catch (StringIndexOutOfBoundsException e) {
							e.printStackTrace();
						}
			appRootPath = appRootPath.substring(0, endLength);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return appRootPath;
	}
	
	
	/**
	 * 获得应用的根目录
	 *  
	 * @param subPath 为项目的子路径，一般为WEB-INF
	 * @return 得到项目的起始路径
	 */
	public  String getAppRootPath (String subPath){

		try {
			URL url =  this.getClass().getProtectionDomain().getCodeSource().getLocation();
			File file = new File(url.toURI());
			appRootPath = file.getParent();
			int endLength = 0;
			/*
			 * 截取子路径之前的部分作为根目录
			 */
			try {
				endLength = appRootPath.lastIndexOf(subPath);
			} catch (StringIndexOutOfBoundsException e) {
				e.printStackTrace();
			}
			// If subPath is absent, lastIndexOf gives -1 and substring throws. The outer catch
			// prints the trace, and the uncut parent folder is returned.
			appRootPath = appRootPath.substring(0, endLength);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return appRootPath;
	}

	public static void main(String[] args) throws Exception {
		 
		ApplicationInfo applicationInfo = new ApplicationInfo();
		System.out.println(applicationInfo.getAppRootPath ("WEB-INF"));
	}

}
