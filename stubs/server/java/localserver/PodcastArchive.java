/*
 * Stand-in for the podcast download host (the url prefixes of setFileNames in PodcastActivityLib
 * and PodcastDownloadAndPlayerActivityLib). GET /podcast/<LANG>.zip answers the archive of one
 * language (EN, IT or DE), zipped on request from stubs/server/podcast: podcast.plist and
 * topic<id>/audio<n>.m4a, each folder entry before its files.
 */
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class PodcastArchive implements HttpHandler {

	public static final String PATH = "/podcast/";

	/** The files the archives are made of, under the project folder the tests run in. */
	static final File DIR = new File("stubs/server/podcast");

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String name = exchange.getRequestURI().getPath().substring(PATH.length());
		if (!Arrays.asList("EN.zip", "IT.zip", "DE.zip").contains(name)) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		add(zip, DIR, "");
		zip.close();
		exchange.getResponseHeaders().set("Content-Type", "application/zip");
		exchange.sendResponseHeaders(200, bytes.size());
		OutputStream out = exchange.getResponseBody();
		bytes.writeTo(out);
		out.close();
	}

	private static void add(ZipOutputStream zip, File dir, String prefix) throws IOException {
		File[] files = dir.listFiles();
		Arrays.sort(files);
		for (File file : files) {
			String entry = prefix + file.getName();
			if (file.isDirectory()) {
				zip.putNextEntry(new ZipEntry(entry + "/"));
				zip.closeEntry();
				add(zip, file, entry + "/");
			} else {
				zip.putNextEntry(new ZipEntry(entry));
				zip.write(Files.readAllBytes(file.toPath()));
				zip.closeEntry();
			}
		}
	}
}
