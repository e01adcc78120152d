package nl.elravo.utils;

import com.google.analytics.tracking.android.ExceptionParser;

/**
 * Builds one line: thread name, exception text, its frames and, when present, the cause's frames.
 */
public class AnalyticsExceptionParser implements ExceptionParser
{
	//De description die we willen gaan doorsturen aan google analytics bestaat uit de thread die boos is, de exception en de stacktrace van die exception
	@Override
	public String getDescription(String threadName, Throwable e)
	{
		StringBuilder sb = new StringBuilder();
		sb.append("Thread: "); 
		sb.append(threadName); 
      	sb.append(", Exception: "); 
      	sb.append(e.toString()); 
      	sb.append(", Stacktrace: "); 
      	sb.append(stackTraceToString(e)); 
      	
      	// Only the direct cause's frames are added; deeper causes in the chain are not included.
      	Throwable cause = e.getCause();
       	if (cause != null) 
       	{ 
       		sb.append(", Cause: "); 
           	sb.append(stackTraceToString(cause)); 
       	}
       	
       	return sb.toString();
	} 
	
	/**
	 * Frames are joined on one line, each prefixed by " - ", so an empty stack trace yields an
	 * empty string.
	 */
	private String stackTraceToString(Throwable e) 
	{ 
		StringBuilder sb = new StringBuilder(); 
		for (StackTraceElement element : e.getStackTrace()) 
		{ 
			sb.append(" - "); 
           	sb.append(element.toString()); 
		}
		return sb.toString(); 
	}
}
