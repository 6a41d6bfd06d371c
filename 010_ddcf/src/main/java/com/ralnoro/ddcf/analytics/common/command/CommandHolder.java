package com.ralnoro.ddcf.analytics.common.command;

/**
 * This provides mechanism to put reference of ContainerInterface object against thread, which can be used by other people to 
 * retrieve it against the threads.
 * 
 */
public class CommandHolder {
	
	/**
	 * Inheritable, so a thread created after setContainer starts with the same container reference
	 * as its parent thread.
	 */
	private static ThreadLocal<ContainerInterface> threadCI = new InheritableThreadLocal<ContainerInterface>();
	
	public static void setContainer(ContainerInterface ci){
		threadCI.set(ci);
	}
	
	public static ContainerInterface getContainer(){
		return threadCI.get();
	}
	
	public static void remove(){
		// remove() clears only the calling thread's value; child threads keep the reference they
		// inherited.
		threadCI.set(null);
		threadCI.remove();
	}

}
