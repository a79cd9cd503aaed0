/*
 * Stand-in for the city guide server, which can't be had: a small working replacement on this machine.
 * It answers the version check with the version and download URL it was started with, and keeps the posted logs.
 * Run: java stubs/com/renvivik/server/CityGuideServer.java PORT VERSION URL
 */
package com.renvivik.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CityGuideServer {

	// 收到的日志：type + " " + 内容
	public static final List<String> logs = Collections.synchronizedList(new ArrayList<String>());

	public static HttpServer start(int port, final String version, final String url) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				String answer;
				if (ex.getRequestURI().getPath().equals("/version")) {
					answer = "{\"Version\":\"" + version + "\",\"Url\":\"" + url + "\"}";
				} else {
					String query = ex.getRequestURI().getQuery();
					logs.add(query.substring(query.indexOf('=') + 1) + " "
							+ new String(ex.getRequestBody().readAllBytes(), "UTF-8"));
					answer = "ok";
				}
				byte[] bytes = answer.getBytes("UTF-8");
				ex.sendResponseHeaders(200, bytes.length);
				OutputStream out = ex.getResponseBody();
				out.write(bytes);
				out.close();
			}
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]), args[1], args[2]);
		System.out.println("city guide server on port " + args[0]);
	}
}
