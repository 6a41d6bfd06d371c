/*
 * Gives static access to named beans in the Spring application context held by AppSpringContext,
 * so code that Spring does not manage can reach DAOs, messaging, caching, command, security and
 * configuration services. Every getter takes the same two steps: look the bean up by its exact
 * name, then cast it to the return type. Nothing is cached here, so each call goes back to the
 * context.
 */
package com.ralnoro.ddcf.analytics.common;

import com.ralnoro.ddcf.analytics.common.cache.CacheHolder;
import com.ralnoro.ddcf.analytics.common.command.CommandQueueManager;
import com.ralnoro.ddcf.analytics.common.sasexec.RunJesJobAsImpersonatedUser;
import com.ralnoro.ddcf.analytics.common.typeahead.TypeAheadMatcher;
import com.ralnoro.ddcf.analytics.common.util.AppSpringContext;
import com.ralnoro.ddcf.analytics.common.util.ConfigProvider;
import com.ralnoro.ddcf.analytics.common.util.PlatformServicesAndPropertiesReferent;
import com.ralnoro.ddcf.analytics.common.util.user.UserAttributesManager;
import com.ralnoro.ddcf.analytics.dao.hibernate.CommandLogDAO;
import com.ralnoro.ddcf.analytics.dao.hibernate.PamUserAttributeDAO;
import com.ralnoro.ddcf.analytics.dao.hibernate.ReportingProjectDefinitionDAO;
import com.ralnoro.ddcf.analytics.dao.messaging.PAMActionScriptMessagingDAO;
import com.ralnoro.ddcf.analytics.services.command.ReportingProject.ReportingProjectDefinitionHelper;
import com.ralnoro.mfg.commons.client.admin.tablemeta.TableMetaService;
import com.ralnoro.svcs.authentication.helper.SpringSecurityContextFactory;
import com.ralnoro.svcs.events.client.senders.LocalEventSender;

import flex.messaging.MessageBroker;

import org.springframework.flex.messaging.MessageTemplate;

/**
 * PAMSpringBeanLocator.java - Locator for spring beans configured at the application context
 * 
 */
public class PAMSpringBeanLocator {
	/**
	 * This method returns the platform services and properties bean.
	 * 
	 */
	public static PlatformServicesAndPropertiesReferent getPlatformServicesBean(){
		// If no bean has this name, getBean throws rather than returning null, and a bean of
		// another type under this name fails at the cast with ClassCastException. The same holds
		// for every getter below.
		return (PlatformServicesAndPropertiesReferent)AppSpringContext.getApplicationContext().getBean("apaBeanPFSProperties");
	}
	/**
	 * This method returns the {@link PAMActionScriptMessagingDAO} bean.
	 * 
	 */
	public static PAMActionScriptMessagingDAO getMessagingDAO(){
		return (PAMActionScriptMessagingDAO)AppSpringContext.getApplicationContext().getBean("messagingDAO");
	}
	/**
	 * This method returns {@link MessageBroker} which is coupled with the BlazeDS flex messaging 
	 * 
	 */
	public static MessageBroker getMessagingBroker(){
		// The name, underscore included, must match the broker bean's registered name exactly.
		return (MessageBroker)AppSpringContext.getApplicationContext().getBean("_messageBroker");
	}
	
	public static MessageTemplate getActionScriptMessagingTemplate() { 
		// Renaming a bean in the configuration means changing its string here as well, because no
		// lookup by type stands behind it.
		return (MessageTemplate)AppSpringContext.getApplicationContext().getBean("actionScriptMessageTemplate");
	}


	
	public static CacheHolder getCacheHolder(){
		// Obtained by name like the others, not through injection, so it can be reached from
		// static or unmanaged code.
		return (CacheHolder)AppSpringContext.getApplicationContext().getBean("cacheHolder");
	}
	/**
	 * This method returns the {@link PamUserAttributeDAO} bean.
	 * 
	 */
	public static PamUserAttributeDAO getPamUserAttributeDAO(){
		return (PamUserAttributeDAO)AppSpringContext.getApplicationContext().getBean("pamUserAttributeDAO");
	}
	
	public static ConfigProvider getConfigProvider() {
		return (ConfigProvider)AppSpringContext.getApplicationContext().getBean("customAnalyticsConfigProvider");
	}
	
	public static UserAttributesManager getUserAttributesManager() {
		return (UserAttributesManager) AppSpringContext.getApplicationContext().getBean("userAttributesManager");
	}
	
	public static CommandQueueManager getCommandQueueManager() {
		return (CommandQueueManager) AppSpringContext.getApplicationContext().getBean("commandQueueManager");
	}
	
	public static TypeAheadMatcher getTypeAheadMatcher() {
		return (TypeAheadMatcher) AppSpringContext.getApplicationContext().getBean("typeAheadMatcher");
	}
	
	public static TableMetaService getTableMetaService() {
		return (TableMetaService) AppSpringContext.getApplicationContext().getBean("tableMetaService");
	}
	
	public static ReportingProjectDefinitionDAO getReportingProjectDefinitionDAO() {
		return (ReportingProjectDefinitionDAO) AppSpringContext.getApplicationContext().getBean("reportingProjectDefinitionDAO");
	}	
	
	public static ReportingProjectDefinitionHelper getReportingProjectDefinitionHelper(){
		return (ReportingProjectDefinitionHelper) AppSpringContext.getApplicationContext().getBean("reportingProjectDefinitionHelper");
	}
	
	public static SpringSecurityContextFactory getSecurityContextFactory() {
		return (SpringSecurityContextFactory) AppSpringContext.getApplicationContext().getBean("springSecurityContextFactory");		
	}
	

	public static LocalEventSender getLocalEventSender(){
		return (LocalEventSender) AppSpringContext.getApplicationContext().getBean("localEventSender");
	}
	
	public static RunJesJobAsImpersonatedUser getRunJesJobAsSecuredUser(){
		// The bean name and the return type are worded differently; only the name string decides
		// which bean is found.
		return (RunJesJobAsImpersonatedUser)AppSpringContext.getApplicationContext().getBean("runJesJobAsSecuredUser");
		}
	
	/**
	 * This method returns the Command Log DAO bean.
	 */
	public static CommandLogDAO getAPACommandLogDAO() {
		// Looks up the prefixed name apaCommandLogDAO, so a CommandLogDAO bean registered under
		// any other name is never returned here.
		return (CommandLogDAO) AppSpringContext.getApplicationContext().getBean("apaCommandLogDAO");
	}
	
	/**
	 * Get the pooled Workspace Server name configured as the logical server name bean
	 */
	public static String getPooledWorkspaceServerName() {
		// Here the bean is a plain String, so the context must define logicalServerName as a
		// string value, and any other type fails at the cast. Callers get the pooled server's
		// logical name, not a server object.
		return (String) AppSpringContext.getApplicationContext().getBean("logicalServerName");
	}
}
