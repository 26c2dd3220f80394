package com.baidu.bdgame.sdk.internal;

/** A server answer; HttpClient makes the kind each request id expects. */
public class Response {
}
