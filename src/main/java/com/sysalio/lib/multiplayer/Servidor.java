package com.sysalio.lib.multiplayer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;

/**
 * Classe realitzada per generar un servidor per construir una aplicació que pot
 * permetre enviar i rebre missatges a d'atres usuaris. Ideal per Xat.
 * 
 * Exemple per generar un servidor en un altre classe.
 * 
 * <pre>
 * Servidor s = new Servidor();
 * s.esperarConnexio();
 * System.out.println(s.rebre());
 * s.enviar("hola");
 * s.tancarConnexio();
 * </pre>
 * 
 * 
 */
public class Servidor {
	/**
	 * This must match Client's port.
	 */
	private static int PORT = 5000;
	/** El socket que escolta el servidor */
	private ServerSocket socketServidor;
	/** El socket del client que es conecta amb el servidor. */
	private Socket socketClient;
	/** Un sol lector per connexió, perquè el que llegeix de més quedi per al proper rebre. */
	private BufferedReader in;

	/**
	 * Inicia el servidor, l'obrir i esperar a que algun usuari
	 * s'hi connecti.
	 * S'ha de suposar que el PORT no està ocupat
	 * @throws IOException
	 *             si el PORT està ocupat o la connexió falla
	 */
	public void esperarConnexio() throws IOException {
		// accept blocks until one client connects, and only that one client is served. Calling
		// this again tries to bind the same port.
		socketServidor = new ServerSocket(PORT);
		socketClient = socketServidor.accept();
		in = new BufferedReader(new InputStreamReader(socketClient.getInputStream()));
	}

	/**
	 * Enviar un text al usuari que està conectat al servidor.
	 * 
	 * @param textEnviar
	 *            text a enviar al usuari (textEnviar)
	 *            Guarda en una Stream l'objecte del tipus String textEnviar i
	 *            l'envia.
	 */
	public void enviar(String textEnviar) {
		PrintWriter out;
		try {
			// Auto-flush is on, so the line goes out without an explicit flush.
			out = new PrintWriter(socketClient.getOutputStream(), true);
			out.println(textEnviar);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rebre un text del usuari
	 * 
	 * @return el text rebut
	 *         Llegeix una línia del text enviat pel client i la retorna.
	 */
	public String rebre() {
		String missatge = "";
		try {
			// Returns null once the client closes its side, and "" on an IOException.
			missatge = in.readLine();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return missatge;
	}
	
	/**
	 * Retorna la ip del servidor.
	 * 
	 * @return la ip del servidor
	 */
	public String getIP(){
		String ip = "";
		
		try {
			// If no interface has this name, getByName returns null and the ip stays "".
			NetworkInterface ni = NetworkInterface.getByName("net3");
			if (ni != null) {
				// This takes the first address listed, which may be IPv4 or IPv6. It throws if the
				// interface has no address.
				InetAddress ia = ni.getInetAddresses().nextElement();
				ip = ia.getHostAddress();
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}

		return ip;
	}
	
	/**
	 * Tancar conexió amb el usuari
	 */
	public void tancarConnexio() {
		try {
			// Both closes share one try, so if the first close throws, the client socket is left
			// open.
			socketServidor.close();
			socketClient.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}
}
