/*
 * Times public methods of GenericHibernateDAOImpl and its subclasses when the target's class
 * carries MonitorMethod, and skips methods that carry MonitorMethod with exclude set. The elapsed
 * time is reported from a finally block, so a call is timed whether it returns or throws, but only
 * when the DAO supplies an execute-method housekeeper.
 */
package com.ralnoro.ddcf.analytics.common.aspect;

import com.ralnoro.ddcf.analytics.common.util.ExecuteMethodHousekeeper;
import com.ralnoro.ddcf.analytics.dao.hibernate.GenericHibernateDAO;
import com.ralnoro.ddcf.analytics.dao.hibernate.impl.GenericHibernateDAOImpl;

import java.lang.reflect.Method;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;
import org.springframework.core.annotation.Order;

@Aspect
@Order(2)
public class PAMDAOHouseKeepingAspect {
	@Pointcut("execution(public * com.ralnoro.ddcf.analytics.dao.hibernate.impl.GenericHibernateDAOImpl+.*(..))")
	private void anyDAOPublicMethod() {}
	
	@Around("@target(monitorMethod) && anyDAOPublicMethod()")
	public Object pamDAOMethodExecution(ProceedingJoinPoint pjp,MonitorMethod monitorMethod) throws Throwable {
		Object target = pjp.getTarget();
		GenericHibernateDAO daoObject = null;
		long startTime = 0;
		try{
			MethodSignature msig = (MethodSignature)pjp.getSignature();
			Method targetMethod = msig.getMethod();
			// Only the method-level annotation decides exclusion; the class-level one bound by the
			// pointcut just switches monitoring on.
			MonitorMethod annot = targetMethod.getAnnotation(MonitorMethod.class);
			boolean exclude = false;
			if (annot != null)
				exclude = annot.exclude();
			if (exclude)
				return pjp.proceed();
			if (target instanceof GenericHibernateDAOImpl){
				daoObject = (GenericHibernateDAO)target;
				startTime = System.currentTimeMillis();
			}
			return pjp.proceed();
		}finally{
			// daoObject stays null for excluded methods and non-DAO targets, and that keeps those
			// calls untimed.
			if (daoObject != null){
				ExecuteMethodHousekeeper execMethodHouseKeeper = daoObject.getExecMethodHouseKeeper();
				if (execMethodHouseKeeper != null){
					Signature signature = pjp.getSignature();
					String methodInfo = "[" + signature.toLongString() + "]";
					String moduleName = "DAO method execution timings:";
					// For example, a start of 1000 ms and an end of 1250 ms reports 250 ms.
					ExecuteMethodHousekeeper.dumpBasicStats(moduleName,methodInfo,System.currentTimeMillis() - startTime);
				}
			}
		}
	}

}
