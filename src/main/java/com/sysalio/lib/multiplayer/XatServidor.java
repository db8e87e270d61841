/*
 * Runs one test chat: prints the server address, waits for one client, sends "hola", prints the
 * reply line, then sends "bé" two seconds later.
 */
package com.sysalio.lib.multiplayer;

import java.io.IOException;

/**
 * Class generada per provar el funcionament de Servidor
 * 
 * 
 */
public class XatServidor {

	public static void main(String[] args) throws IOException {
		Servidor s = new Servidor();
		
		// Prints an empty line when no interface has the name that getIP looks up.
		System.out.println(s.getIP());
		s.esperarConnexio();

		
		
		try {
			s.enviar("hola");
			System.out.println(s.rebre());
			Thread.sleep(2000);
			s.enviar("bé");
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

	}

}
