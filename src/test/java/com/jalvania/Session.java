package com.jalvania;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import org.bukkit.Server;

/**
 * Runs the stand-in server with the built plug-in on a session, as the README's start command does,
 * and keeps what it printed.
 */
final class Session {

    final Path folder;
    final String output;

    Session(String config, Consumer<Server> vault, String... lines) throws IOException {
        folder = Files.createTempDirectory("jalvania");
        if (config != null) {
            Files.createDirectories(folder.resolve("plugins/JalvaNia"));
            // The server gives the plug-in the folder plugins/<name from plugin.yml>.
            Files.write(folder.resolve("plugins/JalvaNia/config.yml"), config.getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        PrintStream out = new PrintStream(bytes, true, "UTF-8");
        Server server = new Server(folder.toFile(), out);
        // Vault is set up before run, so the plug-in sees it when enabled.
        vault.accept(server);
        server.run(new BufferedReader(new StringReader(String.join("\n", lines))));
        // Read after run returns, so it includes the disable log.
        output = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    /** A session on a server with Vault and its providers. */
    Session(String config, String... lines) throws IOException {
        this(config, server -> server.addVault(true), lines);
    }

    /** What the server printed after the session's first such line, up to the next line. */
    String reply(String line) {
        List<String> printed = Arrays.asList(output.split("\\R"));
        // Only the first occurrence counts; repeated lines must be found in output directly.
        int at = printed.indexOf("> " + line);
        if (at < 0) {
            throw new IllegalArgumentException("no line " + line);
        }
        StringBuilder reply = new StringBuilder();
        for (String next : printed.subList(at + 1, printed.size())) {
            // Echoed session lines start with "> ", so the next one ends the reply.
            if (next.startsWith("> ")) {
                break;
            }
            reply.append(next).append('\n');
        }
        return reply.toString();
    }

    String config() throws IOException {
        return new String(Files.readAllBytes(folder.resolve("plugins/JalvaNia/config.yml")), StandardCharsets.UTF_8);
    }
}
