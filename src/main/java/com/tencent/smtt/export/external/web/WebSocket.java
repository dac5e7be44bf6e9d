/*
 * Abstract socket client with a builder and a listener. WebSocketBuilder chains header, protocol,
 * timeout and compression options, each returning the builder, before build yields a WebSocket.
 * The socket is then driven by connect, send with a ByteBuffer, flush, close and isOpen, and
 * WebSocketListener receives open, text, binary, ping, failure and close events, each with a
 * ResourceInfo.
 */
package com.tencent.smtt.export.external.web;

import java.nio.ByteBuffer;

public abstract class WebSocket{



    public abstract void connect();

    public abstract void send(ByteBuffer buffer);

    public abstract void close();

    public abstract void flush();

    public abstract boolean isOpen();

    public abstract static class WebSocketBuilder{

        /**
         * Five consecutive values from 0 to 4, declared in the order NEW, CONNECTING, OPEN,
         * CLOSING, CLOSED.
         */
        public static final int STATUS_NEW = 0;

        public static final int STATUS_CONNECTING = 1;

        public static final int STATUS_OPEN = 2;

        public static final int STATUS_CLOSING = 3;

        public static final int STATUS_CLOSED = 4;


        public abstract WebSocketBuilder withHeader(String name, String value);

        public abstract WebSocketBuilder withProtocol(String protocol);

        public abstract WebSocketBuilder withTimeout(int timeout);

        public abstract WebSocketBuilder withCompression();

        public abstract WebSocket build();


    }

    public abstract static class WebSocketListener{

        /**
         * onOpen, onMessage and onBinaryMessage may throw any Exception; onFailure and onClose
         * cannot throw checked exceptions.
         */
        public abstract void onOpen(WebSocket webSocket, ResourceInfo response) throws Exception;

        public abstract void onFailure(WebSocket webSocket, ResourceInfo response, WebIoException exception);

        /**
         * The only listener method with a body, and it is empty, so subclasses need not override
         * it.
         */
        public void onPing(WebSocket webSocket, ResourceInfo response) {

        }

        public abstract void onMessage(WebSocket webSocket, ResourceInfo response, String message) throws Exception;

        public abstract void onBinaryMessage(WebSocket webSocket, ResourceInfo response, ByteBuffer buffer) throws Exception;

        public abstract void onClose(WebSocket webSocket, ResourceInfo response);
    }

}
