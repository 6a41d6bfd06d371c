/*
 * Holds a user context and a table postfix id per thread: each thread reads only the values it
 * set, and they stay until set again. DDCFEntityInterceptor reads the postfix when it rewrites
 * SQL.
 */
package com.ralnoro.ddcf.util;

import com.ralnoro.ddcf.exception.DDCFException;
import com.ralnoro.services.information.metadata.IdentityInterface;
import com.ralnoro.services.user.UserContextInterface;

import java.rmi.RemoteException;

public class ThreadLocalUtil {

	private static ThreadLocal<UserContextInterface> userContextThreadLocal = new ThreadLocal<UserContextInterface>();
	
	private static ThreadLocal<Integer> tablePostfixIdThreadLocal = new ThreadLocal<Integer>();
	
	public static synchronized UserContextInterface getUserContext()
	{
		return userContextThreadLocal.get();
	}
	
	public static synchronized void setUserContext(UserContextInterface userContext)
	{
		userContextThreadLocal.set(userContext);
	}
	
	/**
	 * Requires a user context on this thread; a RemoteException from getPerson is rethrown as a
	 * DDCFException carrying its message.
	 */
	public static synchronized IdentityInterface getLoggedInUser() throws DDCFException
	{
		try {
			return getUserContext().getPerson();
		} catch (RemoteException e) {
			throw new DDCFException(e.getMessage());
		}
	}
	
	public static synchronized Integer getTablePostfixId()
	{
		return tablePostfixIdThreadLocal.get();
	}
	
	public static synchronized void setTablePostfixId(Integer tablePostfixId)
	{
		tablePostfixIdThreadLocal.set(tablePostfixId);
	}
}
