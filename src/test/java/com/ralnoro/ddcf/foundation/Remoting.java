package com.ralnoro.ddcf.foundation;

import org.springframework.context.ApplicationContext;

import flex.messaging.MessageBroker;
import flex.messaging.endpoints.AbstractEndpoint;
import flex.messaging.messages.RemotingMessage;

/** Calls a remoting destination through the program's AMF endpoint, as the Flex client's messages do. */
final class Remoting {

    private static int messageId;

    private Remoting() {
    }

    /** The reply's body; a failed call throws the flex.messaging.MessageException the client gets. */
    static Object call(ApplicationContext context, String destination, String operation, Object... arguments) {
        RemotingMessage message = new RemotingMessage();
        message.setMessageId("test-" + (++messageId));
        message.setDestination(destination);
        message.setOperation(operation);
        message.setBody(arguments);
        MessageBroker broker = context.getBean("_messageBroker", MessageBroker.class);
        return ((AbstractEndpoint) broker.getEndpoint("ddcf-amf")).serviceMessage(message).getBody();
    }
}
