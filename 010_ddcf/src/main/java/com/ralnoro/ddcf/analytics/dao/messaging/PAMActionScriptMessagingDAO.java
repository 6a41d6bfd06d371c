package com.ralnoro.ddcf.analytics.dao.messaging;

import flex.messaging.messages.AsyncMessage;

import java.util.Map;

import org.springframework.flex.messaging.MessageTemplate;

/**
 * Builds and routes Flex AsyncMessages to ActionScript clients. A message can be sent directly
 * with a destination, with one header or with a header map. It can also be prepared first with
 * prepareMessage and later filled with a body by sendMessage(AsyncMessage, Object). Headers are
 * set before routing; the body is attached at send time.
 */
public interface PAMActionScriptMessagingDAO {

	/**
	 * Set Action Script Message Template
	 * @param template
	 */
	
	void setActionScriptMessageTemplate(MessageTemplate template);
	
	/**
	 * Prepare Message for Action Script with custom headers and destination 
	 * @param messageDestination
	 * @param headersMap
	 * @return AsyncMessage
	 */
	AsyncMessage prepareMessage(String messageDestination,
			Map<String, Object> headersMap);
	
	/**
	 * Prepare Message for Action Script with specific header and destination
	 * @param messageDestination
	 * @param headerName
	 * @param headerValue
	 * @return AsyncMessage
	 */
	AsyncMessage prepareMessage(String messageDestination, String headerName, String headerValue);

	/**
	 * Send Action Script Message
	 * 
	 * @param destination
	 *            - Message Broker Channel
	 * @param messageBody
	 *            - Message body
	 */
	void sendMessage(String destination, Object messageBody);

	/**
	 * Send Action Script Message
	 * 
	 * @param asyncMessage
	 *            - Message
	 * @param messageBody
	 *            - Message body
	 */
	void sendMessage(AsyncMessage asyncMessage, Object messageBody);

	/**
	 * Send Action Script Message
	 * 
	 * @param destination
	 *            - Message Broker Channel
	 * @param headerName
	 *            - Message Header Name
	 * @param headerValue
	 *            - Message Header Value
	 * @param messageBody
	 *            - Message body
	 */
	void sendMessage(String destination, String headerName, String headerValue, Object messageBody);

	/**
	 * Send Action Script Message
	 * @param destination
	 *            - Message Broker channel
	 * @param headerInfo
	 *            - Message header information
	 * @param messageBody
	 *            - Message Body
	 */
	void sendMessage(String destination, Map<String, Object> headerInfo, Object messageBody);

}
