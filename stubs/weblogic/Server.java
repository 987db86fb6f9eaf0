// Stand-in for the host program, WebLogic Server, which can't be had here and is not rebuilt:
// it serves the web application in src/main/webapp with Jetty, and nothing more.
package weblogic;

import org.eclipse.jetty.webapp.WebAppContext;

/** Starts the console's web application at context / on the port of the setting -Dport (default 7001). */
public class Server {

	public static void main(String[] args) throws Exception {
		start(Integer.getInteger("port", 7001)).join();
	}

	public static org.eclipse.jetty.server.Server start(int port) throws Exception {
		org.eclipse.jetty.server.Server server = new org.eclipse.jetty.server.Server(port);
		server.setHandler(new WebAppContext("src/main/webapp", "/"));
		server.start();
		return server;
	}
}
