// Stand-in for the apps.example server, which can't be had here: it serves the games list
// (GET /APPS/CADEVLIB/moregames/games.txt) and the photos it names from a data folder, and keeps
// the exception reports (POST /APPS/EXCEPTION/send_exception.php), each followed by a line
// "====", answering in JSON.
// Run: java -cp target/classes apps.example.AppsServer [port [dataFolder [reportsFile]]]
// (80, stubs/apps/example and exceptions.txt by default).
package apps.example;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class AppsServer {

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
		File data = new File(args.length > 1 ? args[1] : "stubs/apps/example");
		File reports = new File(args.length > 2 ? args[2] : "exceptions.txt");
		start(port, data, reports);
		System.out.println("apps.example stand-in on port " + port);
	}

	public static HttpServer start(int port, final File data, final File reports) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/APPS/CADEVLIB/moregames/", (HttpExchange ex) -> {
			String path = ex.getRequestURI().getPath();
			File file = new File(data, path.substring(path.lastIndexOf('/') + 1));
			if (file.isFile()) {
				answer(ex, 200, Files.readAllBytes(file.toPath()));
			} else {
				answer(ex, 404, new byte[0]);
			}
		});
		server.createContext("/APPS/EXCEPTION/send_exception.php", (HttpExchange ex) -> {
			String form = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			String report = "";
			for (String param : form.split("&")) {
				if (param.startsWith("exception=")) {
					report = URLDecoder.decode(param.substring("exception=".length()), StandardCharsets.UTF_8);
				}
			}
			synchronized (reports) {
				try (FileWriter out = new FileWriter(reports, StandardCharsets.UTF_8, true)) {
					out.write(report + "\n====\n");
				}
			}
			System.out.println("exception report: " + report);
			answer(ex, 200, (report.isEmpty() ? "{\"success\":0}" : "{\"success\":1}").getBytes(StandardCharsets.UTF_8));
		});
		server.start();
		return server;
	}

	private static void answer(HttpExchange ex, int code, byte[] body) throws IOException {
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
