package com.sysalio.lib.multiplayer;

import java.io.IOException;

/**
 * Class generada per provar el funcionament de Client
 * 
 * 
 */
public class XatClient {

	public static void main(String[] args) throws IOException {
		Client c = new Client();
		// XatServidor must already be waiting at this address, the first argument if given. Its
		// server sends first, so this client reads before it writes.
		c.connectar(args.length > 0 ? args[0] : "192.168.1.133");
		System.out.println(c.rebre());
		c.enviar("com estàs?");
		System.out.println(c.rebre());
	}
}
