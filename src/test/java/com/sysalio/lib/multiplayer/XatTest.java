/*
 * Runs the chat between a server and a client in two ways: as the programs XatServidor and
 * XatClient in a shell under unshare, and in process with Servidor on its own thread. The first
 * test takes the client's output from the process stream and the server's from a file. The second
 * checks the failures first: no net3 address, and no listener to connect to. It then checks that
 * two lines sent in a row arrive in order on each side, and that a second Servidor's
 * esperarConnexio throws while the first is still open.
 */
package com.sysalio.lib.multiplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

/**
 * XatServidor and XatClient as the README runs them: in a network namespace of their own whose
 * loopback link is named net3, the interface Servidor.getIP reads.
 */
public class XatTest {

	@Test
	public void serverAndClientExchangeTheirLines() throws Exception {
		// Command prefix: a class name appended to it runs from target/classes with UTF-8 output,
		// so lines such as "bé" compare byte for byte.
		String java = System.getProperty("java.home") + "/bin/java -Dfile.encoding=UTF-8 -Dsun.stdout.encoding=UTF-8 -cp target/classes com.sysalio.lib.multiplayer.";
		File server = new File("target/xat-servidor.txt");
		// The script renames loopback to net3 and brings it up, or exits. It then starts the
		// server in the background and polls its output file up to 100 times at 0.1 s until the
		// file is non-empty. After one more second it runs the client and waits for the server.
		String script = "ip link set lo name net3 && ip link set net3 up || exit 1\n"
				+ java + "XatServidor > " + server + " &\n"
				+ "for i in $(seq 100); do [ -s " + server + " ] && break; sleep 0.1; done; sleep 1\n"
				+ java + "XatClient 127.0.0.1\n"
				+ "wait\n";
		// unshare -n gives the script a network namespace of its own, and stderr is merged so that
		// any error shows up in the compared text.
		Process xat = new ProcessBuilder("unshare", "-n", "sh", "-c", script).redirectErrorStream(true).start();
		// Reading to end of stream blocks until the shell and its children close their output, so
		// waitFor afterwards only collects the exit.
		String client = new String(xat.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		xat.waitFor(60, TimeUnit.SECONDS);

		assertEquals("hola\nbé\n", client);
		String[] serverLines = new String(Files.readAllBytes(server.toPath()), StandardCharsets.UTF_8).split("\n");
		// Index 1 skips the first line the server prints.
		assertEquals("com estàs?", serverLines[1]);
	}

	@Test(timeout = 20000)
	public void eachSideKeepsTheLinesOfABurstAndFailuresReachTheCaller() throws Exception {
		// This machine has no interface net3.
		assertEquals("", new Servidor().getIP());
		Client client = new Client();
		assertThrows(ConnectException.class, () -> client.connectar("127.0.0.1"));

		Servidor servidor = new Servidor();
		// esperarConnexio blocks until a client connects, so it runs on its own thread. An
		// IOException there becomes a RuntimeException on that thread only.
		Thread server = new Thread(() -> {
			try {
				servidor.esperarConnexio();
				servidor.enviar("u");
				servidor.enviar("dos");
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		});
		server.start();
		// The server thread may not be listening yet, so the client makes up to 51 attempts 100 ms
		// apart, about five seconds, and rethrows the last failure.
		for (int i = 0; ; i++) {
			try {
				client.connectar("127.0.0.1");
				break;
			} catch (ConnectException e) {
				if (i == 50) throw e;
				Thread.sleep(100);
			}
		}
		// Joining first means both lines were sent before the client reads, so the two rebre calls
		// read a burst.
		server.join(5000);
		assertEquals("u", client.rebre());
		assertEquals("dos", client.rebre());
		client.enviar("tres");
		client.enviar("quatre");
		// The pause lets both client lines arrive before the server reads them.
		Thread.sleep(200);
		assertEquals("tres", servidor.rebre());
		assertEquals("quatre", servidor.rebre());

		assertThrows(IOException.class, () -> new Servidor().esperarConnexio());
		servidor.tancarConnexio();
		client.tancarConnexio();
	}
}
