/*
 * Sends messages to Flex destinations through a Spring Flex MessageTemplate. Each send creates an
 * AsyncMessage from the template, sets its destination, any headers and the body, then routes it
 * through the template's message broker. If no template was injected, it is fetched from
 * PAMSpringBeanLocator on first use. prepareMessage builds a message without sending it; the
 * caller passes it to sendMessage(AsyncMessage, Object) later to attach the body and route it.
 */
package com.ralnoro.ddcf.analytics.dao.messaging.impl;

import com.ralnoro.ddcf.analytics.common.PAMSpringBeanLocator;
import com.ralnoro.ddcf.analytics.dao.messaging.PAMActionScriptMessagingDAO;

import flex.messaging.messages.AsyncMessage;

import java.util.Map;

import org.springframework.flex.messaging.MessageTemplate;

public class PAMActionScriptMessagingDAOImpl implements
		PAMActionScriptMessagingDAO {

	private MessageTemplate template;

	public MessageTemplate getActionScriptMessageTemplateTemplate() {
		// Lazy lookup without synchronization; a template injected through the setter is used
		// instead of the located one.
		if (template == null) {
			template = PAMSpringBeanLocator.getActionScriptMessagingTemplate();
		}
		return template;
	}

	@Override
	public void setActionScriptMessageTemplate(MessageTemplate tp) {
		this.template = tp;
	}

	@Override
	public AsyncMessage prepareMessage(String destination,
			Map<String, Object> headersToBeAdded) {
		AsyncMessage message = getActionScriptMessageTemplateTemplate()
				.createMessage();
		message.setDestination(destination);
		// Every map entry becomes a message header; an empty map leaves only the destination set.
		for (Map.Entry<String, Object> entry : headersToBeAdded.entrySet()) {
			message.setHeader(entry.getKey(), entry.getValue());
		}
		return message;
	}

	@Override
	public AsyncMessage prepareMessage(String destination, String headerName,
			String headerName_Value) {
		AsyncMessage message = getActionScriptMessageTemplateTemplate()
				.createMessage();
		message.setDestination(destination);
		message.setHeader(headerName, headerName_Value);
		return message;
	}

	@Override
	public void sendMessage(String destination, Object messageBody) {
		AsyncMessage message = getActionScriptMessageTemplateTemplate()
				.createMessage();
		message.setDestination(destination);
		message.setBody(messageBody);
		// The message is handed straight to the broker with no endpoint rather than sent through
		// the template.
		getActionScriptMessageTemplateTemplate().getMessageBroker()
				.routeMessageToService(message, null);
	}

	@Override
	public void sendMessage(AsyncMessage message, Object messageBody) {
		// A null message is silently dropped, and nothing is sent.
		if (message != null) {
			message.setBody(messageBody);
			getActionScriptMessageTemplateTemplate().getMessageBroker()
					.routeMessageToService(message, null);
		}
	}

	@Override
	public void sendMessage(String destination, Map<String, Object> headerInfo,
			Object messageBody) {
		AsyncMessage message = getActionScriptMessageTemplateTemplate()
				.createMessage();
		message.setDestination(destination);
		for (Map.Entry<String, Object> entry : headerInfo.entrySet()) {
			message.setHeader(entry.getKey(), entry.getValue());
		}
		message.setBody(messageBody);
		getActionScriptMessageTemplateTemplate().getMessageBroker()
				.routeMessageToService(message, null);
	}

	@Override
	public void sendMessage(String destination, String header, String headerValue,
			Object messageBody) {
		AsyncMessage message = getActionScriptMessageTemplateTemplate()
				.createMessage();
		message.setDestination(destination);
		message.setBody(messageBody);
		message.setHeader(header, headerValue);
		getActionScriptMessageTemplateTemplate().getMessageBroker()
				.routeMessageToService(message, null);
	}

}
