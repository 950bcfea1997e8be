package app.core;

/**
 * Used to log Application Logs
 *
 */
public abstract class AppLog {
	
	/**
	 * Debug text log hook; currently writes nothing.
	 */
	public static void log( String message){
		 }
	/**
	 * Exception log hook; currently writes nothing.
	 */
	public static void logError(Exception e) {
		   // The branch is empty, so the flag currently changes nothing.
		   if( AppConstants2.debugLogging){
			 
		   }
		 }
	
	
}
