package com.sysalio.lib.multiplayer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;

/**
 * Classe usada per comunicar-se amb un servidor.
 * 
 */
public class Client {

	/**
	 * This must match the port Servidor listens on.
	 */
	private static int PORT = 5000;
	private Socket socketClient;
	/** Un sol lector per connexió, perquè el que llegeix de més quedi per al proper rebre. */
	private BufferedReader in;

	/**
	 * Conectar-se a l'ip donada.
	 * 
	 * @param ip
	 *            ip servidor per connectar-se
	 * @throws IOException
	 *             si el servidor no s'hi pot trobar o no respon
	 */
	public void connectar(String ip) throws IOException {
		socketClient = new Socket(ip, PORT);
		in = new BufferedReader(new InputStreamReader(socketClient.getInputStream()));
	}

	/**
	 * Tancat conexió amb el servidor.
	 */
	public void tancarConnexio() {
		try {
			socketClient.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Enviar un text a servidor.
	 * 
	 * @param textEnviar
	 *            text a enviar
	 */
	public void enviar(String textEnviar) {
		PrintWriter out;
		try {
			// Auto-flush is on, so println sends the line at once. Each call wraps the stream in a
			// new writer.
			out = new PrintWriter(socketClient.getOutputStream(), true);
			out.println(textEnviar);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rebre un text del servidor.
	 * 
	 * @return el text rebudt del servidor
	 */
	public String rebre() {
		String missatge = "";
		try {
			// Returns null when the server has closed the stream, and "" when an IOException
			// occurs.
			missatge = in.readLine();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return missatge;
	}
}
