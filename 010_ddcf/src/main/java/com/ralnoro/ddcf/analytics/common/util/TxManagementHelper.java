/*
 * Static helpers over Spring's current transaction status: one marks the running transaction
 * rollback-only, and the other reports whether one exists. Outside a transaction Spring throws
 * NoTransactionException, which both methods swallow, so the first does nothing and the second
 * returns false.
 */
package com.ralnoro.ddcf.analytics.common.util;

import org.springframework.transaction.NoTransactionException;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

public class TxManagementHelper {
	
	public static void setRollbackTransaction()
	{
		try {
		    if (TransactionAspectSupport.currentTransactionStatus() != null)
		    	TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
		} catch (NoTransactionException noTx) {
		  // fall through if not in Tx 
		}
	}
	
	public static boolean getIsInTransaction()
	{
		try {
		    if (TransactionAspectSupport.currentTransactionStatus() != null)
		    	return true;
		} catch (NoTransactionException noTx) {
		  // fall through if not in Tx 
		}
		
		return false; 
	}

}
