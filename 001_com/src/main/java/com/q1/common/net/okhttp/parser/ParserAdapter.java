package com.q1.common.net.okhttp.parser;

/** Turns a response body into the callback's value. */
public interface ParserAdapter<T> {
    T parse(String body) throws Exception;
}
